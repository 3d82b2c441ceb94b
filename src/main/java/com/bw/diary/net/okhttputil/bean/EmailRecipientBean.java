/*
 * Holds a list of recipient send configurations. Each one has names, images and texts, a
 * letterSendConfigId, and a LetterCostBean that pairs costNums, discount and discountCost with a
 * UsercostTypeBean naming the cost item.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EmailRecipientBean {

    public boolean result;
    public int code;
    public String errormsg;
    /**
     * The field is named letterSendCofnig, so under Gson's default naming only a JSON key of
     * exactly that spelling fills it; otherwise the list stays null.
     */
    public List<LetterSendCofnigBean> letterSendCofnig;

    public static class LetterSendCofnigBean {

        public String backImage;
        public String goodAt;
        public String image;
        public String introduction;
        public LetterCostBean letterCost;
        public int letterSendConfigId;
        public String name;
        public String receiverType;
        public String sendTo;

        public static class LetterCostBean {

            public int costNums;
            public int discount;
            public int discountCost;
            public String letterCostUser_id;
            public UsercostTypeBean usercostType;

            public static class UsercostTypeBean {

                public int goodsTypeId;
                public int id;
                public Object image;
                public String name;
                public String updateTime;
            }
        }
    }
}
