/*
 * Holds sign-in state (todaySigned, signDay, signType and cycleType) plus signReward, a list whose
 * entries each hold a signInfo list. Each SignInfoBean names a reward day, an item and a quantity,
 * and carries an ObjectBean with the item's images and names.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EmailSignBean {

    public int code;
    public String errormsg;
    public boolean result;
    public int cycleType;
    public int signDay;
    public int signType;
    public boolean todaySigned;
    public List<SignRewardBean> signReward;

    public static class SignRewardBean {
        public List<SignInfoBean> signInfo;

        public static class SignInfoBean {

            /**
             * cycleType appears both here and at the top level; they are separate fields, each
             * filled from its own JSON level.
             */
            public int cycleType;
            public int id;
            public String itemDes;
            public int itemId;
            public int itemQuantity;
            public ObjectBean object;
            public int rewardDay;
            public int rewardId;
            public int rewardType;


            public static class ObjectBean {

                public int goodsObiectId;
                public int id;
                public String image;
                public int letterCostNums;
                public String name;
                public int objectGoodsType;
                public int objectNums;
                public String signImage;
                public String signName;
                public String updateTime;
            }
        }
    }
}
