/*
 * Parses the training camp list, grouped by type: each group has an id, image, name and its own
 * list of camps. Each camp carries display text, images, day and participant counts, a string id,
 * and cost and user-train objects. The classes for those last two objects declare no fields, so
 * they hold no response data.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class TrainListBean {

    public int code;
    public String errormsg;
    public boolean result;
    public List<TraincampsBean> traincamps;

    public static class TraincampsBean {
        public int trainTypeId;
        /**
         * Declared as Object, unlike the String image of each camp.
         */
        public Object image;
        public String name;
        public List<TraincampBean> traincamp;

        public static class TraincampBean {

            public String title;
            public String subtitle;
            public String image;
            public String gifImage;
            public String introduceImage;
            public int trainDays;
            public int trainNumbers;
            /**
             * A String here but an int in TrainCampBean.TraincampBean.
             */
            public String trainCampId;
            public TrainCampCostBean trainCampCost;
            public UserTrainBean userTrain;

            /**
             * Not part of the response shape in the comments, so it stays 0 until code sets it.
             */
            public int parentPosition;

            public static class UserTrainBean {
            }

            public static class TrainCampCostBean {
                /*   "trainCampCost": {
                "traincamp_id": "8",
                "costObjectNums": "123",
                "costObject": {
                    "id": 2,
                    "objectGoodsType": 2,
                    "goodsObiectId": 2,
                    "objectNums": 12000,
                    "name": "信箱",
                    "image": null,
                    "updateTime": "2020-04-25 22:48:43",
                    "letterCostNums": 2
                }
            },*/
            }
        }
    }
}
