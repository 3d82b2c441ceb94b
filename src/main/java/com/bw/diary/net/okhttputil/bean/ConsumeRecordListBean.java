/*
 * Holds a list of consumption records together with refund reasons, an evaluation flag and
 * evaluation tags. code and data are private with getters, while is_evaluation, refund_reason and
 * evaluation are public fields read directly. Each nested type is Serializable but the outer class
 * is not, so records, reasons and the evaluation can be serialized on their own.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class ConsumeRecordListBean {

    private int code;
    public boolean is_evaluation;
    private List<DataDTO> data;
    public List<Refund_reason> refund_reason;
    public Evaluation evaluation;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * A text-and-id pair held in public fields with no getters.
     */
    public static class Refund_reason implements Serializable {

        public String text;
        public String id;
    }

    public static class DataDTO implements Serializable {

        private String name;
        private String text;
        private String icon;
        private String consultant_id;
        private String orderId;
        /**
         * An int, while type and status are Strings, so one record mixes both kinds of code.
         */
        private int consume_type;
        private String status;
        private String price;
        private String prompt;
        /**
         * An int status, distinct from the String status field; nothing here relates the two.
         */
        private int orderStatus;
        private String parent_id;
        private String type;
        private String times;
        private String order_number;
        private String parent_price;
        private String trackingNumber;
        /**
         * An int, while price and parent_price are Strings, so totals need both parsing and int
         * arithmetic.
         */
        private int amount;
        private String orderTime;

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getConsultant_id() {
            return consultant_id;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getConsume_type() {
            return consume_type;
        }

        public String getStatus() {
            return status;
        }

        public String getPrice() {
            return price;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getType() {
            return type;
        }

        public String getTimes() {
            return times;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getParent_price() {
            return parent_price;
        }

        public String getTrackingNumber() {
            return trackingNumber;
        }

        public int getAmount() {
            return amount;
        }

        public String getOrderTime() {
            return orderTime;
        }
    }

    public static class Evaluation implements Serializable {

        /**
         * A public array that is null until filled; every reader gets the same array, not a copy.
         */
        public String[] tags;
    }
}
