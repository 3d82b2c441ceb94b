/*
 * Holds a response with result, code and errormsg, a RewardBean describing an item, the letter id,
 * numbers, rewardType, desc and friendId; every int field reads 0 when its key is absent.
 */
package com.bw.diary.net.okhttputil.bean;

public class EmailGrabBean {

    public boolean result;
    public int code;
    public String errormsg;
    public RewardBean reward;
    public String letterid;
    public int numbers;
    public int rewardType;
    public String desc;
    public String friendId;

    public static class RewardBean {

        public int goodsObiectId;
        public int id;
        public Object image;
        public int letterCostNums;
        public String name;
        public int objectGoodsType;
        public int objectNums;
        public String updateTime;
    }
}
