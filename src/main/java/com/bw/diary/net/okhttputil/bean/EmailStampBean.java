/*
 * Holds a LetterCostBean with costNums, discount and discountCost, and objectsAll, a list of
 * items. Here id, goodsTypeId, goodsObiectId and objectGoodsType are Strings, unlike the int
 * fields of the same names in EmailRecipientBean and EmailGrabBean, so values can't pass between
 * these classes without conversion.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EmailStampBean {

    public int code;
    public String errormsg;
    public boolean result;
    public LetterCostBean letterCost;
    public List<ObjectsAllBean> objectsAll;

    public static class LetterCostBean {

        public int costNums;
        public int discount;
        public int discountCost;
        public String letterCostUser_id;
        public UsercostTypeBean usercostType;

        public static class UsercostTypeBean {

            public String goodsTypeId;
            public String id;
            public String image;
            public String name;
            public String updateTime;
        }
    }

    public static class ObjectsAllBean {

        public String goodsObiectId;
        public String id;
        public String image;
        public int letterCostNums;
        public String name;
        public String objectGoodsType;
        public int objectNums;
        public String updateTime;
    }
}
