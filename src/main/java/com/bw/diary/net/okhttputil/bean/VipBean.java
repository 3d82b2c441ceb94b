/*
 * Parses benefit goods as two lists, charge and member, that share the ChargeBean shape. Each item
 * gives ids, name, price, image, counts, type codes, discount text and price, a first-month flag
 * with accessors, and a list of interests. Each interest has an image, description, type code, id,
 * name, count and enable flag.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

//权益信息bean
public class VipBean  {

    public int code;
    public String errormsg;
    public boolean result;
    public GoodsBean goods;

    public static class GoodsBean {

        public List<ChargeBean> charge;
        public List<ChargeBean> member;

        public static class ChargeBean {
            /**
             * id : 20
             * name : 1个月
             * updateTime : 2020-03-26 13:53:26
             * price : 12
             * numbers : 0
             * goodstype : 2
             * goodsobject : 3
             * goodsid : 2
             * desc : 赠送15个行为打卡币，15个幸运币
             */

            public String id;
            public String name;
            public String updateTime;
            /**
             * A String ("12" in the sample), so arithmetic needs parsing, for example through new
             * BigDecimal(price).
             */
            public String price;//会员价
            public String image;
            public int numbers;
            public int goodstype;
            public int goodsobject;
            public String goodsid;
            public String desc; //死信箱=死信箱随机交换，星星=星星随机交换，会员=？ ?公开今天日记=发布日记即可获得对应的对应星星，逐梦书籍=购买书籍赠送XXX星星，训练营=加入训练营即可获得对应的XXX星星补贴
            public String discount;//会员折扣 变成-中间价格-划线 使用createOrderDiscount成为正常折扣
            /**
             * Public and also wrapped by isFirstMonth and setFirstMonth, so field and accessors
             * always see the same value.
             */
            public boolean firstMonth; //是否是第一个月
            public String discountPrice;//对应peice， 11.9
            public List<InterestBean> interest;//详细介绍

            public boolean isFirstMonth() {
                return firstMonth;
            }

            public void setFirstMonth(boolean firstMonth) {
                this.firstMonth = firstMonth;
            }

            public static class InterestBean {
                /**
                 * image :
                 * desc :
                 * goodsobject : 1
                 * id : 1
                 * name :  体验行为计划坚持打卡
                 * numbers : 1000
                 */

                public String image;
                public String desc;
                public int goodsobject;
                public int id;
                public String name;
                public int numbers;
                /**
                 * Not in the sample, so it reads false unless set.
                 */
                public boolean enable;

            }
        }
    }


}
