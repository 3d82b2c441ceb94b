/*
 * Holds a group of evaluations: groupName, the result, code and errormsg fields, and a list of
 * EvaluatesBean. Each EvaluatesBean gives an evaluation's texts, question count, isFree flag and
 * numbers, a CostBean with costObjectNums, discount, discountPrice and the cost item, and a
 * UserEvaluateBean with the user's completion flag and profile. The nested classes implement
 * Serializable while EvaluationListBean does not, so single evaluations can go through Java
 * serialization but the whole response can't.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluationListBean {

    public String groupName;
    public boolean result;
    public int code;
    public String errormsg;
    public List<EvaluatesBean> evaluates;

    public static class EvaluatesBean implements Serializable{

        public String evaluateId;
        public String title;
        public String subtitle;
        public String image;
        public String introduce;
        public int questionNumbers;
        public boolean isFree;
        public int numbers;
        public CostBean cost;
        /**
         * cost and userEvaluate are null when their keys are absent, so check them before reading
         * userComplete or the price fields.
         */
        public UserEvaluateBean userEvaluate;
        public static class CostBean implements Serializable{

            public int costObjectNums;
            public int discount;
            public int discountPrice;
            public EvaluateCostBean evaluateCost;
            public int evaluate_id;

            public static class EvaluateCostBean implements Serializable{

                public int goodsObiectId;
                public int id;
                public Object image;
                public int letterCostNums;
                public String name;
                public int objectGoodsType;
                public int objectNums;
                public Object signImage;
                public String updateTime;
            }
        }

        public static class UserEvaluateBean implements Serializable{

            public String userEvaluateId;
            public boolean userComplete;
            public BelongUserBean belongUser;
            public String updateTime;

            public static class BelongUserBean implements Serializable{

                public String avatar;
                public Object birthday;
                public boolean birthdaySecrecy;
                public String gender;
                public String mobile;
                public String name;
                public String wechat;
            }
        }
    }
}
