/*
 * Models the response for one training camp's page. It holds status fields plus a traincamp object
 * with titles, images, day and participant counts, the current program, a cost block and the
 * user's enrolment. The cost block nests a costObject describing the goods spent. userTrain nests
 * the user's profile together with an experience value and a completion flag. Fields the response
 * leaves out keep their Java defaults of null, 0 or false unless code sets them.
 */
package com.bw.diary.net.okhttputil.bean;

//训练营内页
public class TrainCampBean {


    /**
     * code : 10000
     * errormsg : 操作成功
     * result : true
     * traincamp : {"title":"社交焦虑训练营","gifImage":null,"subtitle":"成为你想要的样子","currentProgramTitle":"生气时，你是怎么想的？","currentProgramId":"1011","trainDays":0,"trainCampId":6,"trainCampCost":{"traincamp_id":"6","costObjectNums":"123","costObject":{"id":2,"goodsType":2,"goodsObiectId":2,"objectNums":12000,"name":"信箱","image":null,"updateTime":"2020-04-25 22:48:43","letterCostNums":2}}}
     */

    public int code;
    public String errormsg;
    public boolean result;
    public TraincampBean traincamp;

    public static class TraincampBean {
        /**
         * title : 社交焦虑训练营
         * gifImage : null
         * subtitle : 成为你想要的样子
         * currentProgramTitle : 生气时，你是怎么想的？
         * currentProgramId : 1011
         * trainDays : 0
         * trainCampId : 6
         * trainCampCost : {"traincamp_id":"6","costObjectNums":"123","costObject":{"id":2,"goodsType":2,"goodsObiectId":2,"objectNums":12000,"name":"信箱","image":null,"updateTime":"2020-04-25 22:48:43","letterCostNums":2}}
         */

        public String title;
        public String shareimage;
        public String gifImage;
        public String subtitle;
        public String currentProgramTitle;
        /**
         * A string ("1011" in the sample), unlike the int trainCampId, so comparing it with
         * numeric ids needs parsing.
         */
        public String currentProgramId;
        public int trainDays;
        public String introduceImage;
        public String image;
        public int trainCampId;
        public int trainNumbers;

        /**
         * trainCampCost and userTrain are null when not set, so check them before reading nested
         * fields.
         */
        public TrainCampCostBean trainCampCost;

        public UserTrainBean userTrain;

        public static class TrainCampCostBean {
            /**
             * traincamp_id : 6
             * costObjectNums : 123
             * costObject : {"id":2,"goodsType":2,"goodsObiectId":2,"objectNums":12000,"name":"信箱","image":null,"updateTime":"2020-04-25 22:48:43","letterCostNums":2}
             */


            public String traincamp_id;
            /**
             * A string ("123" in the sample), while objectNums inside costObject is an int.
             */
            public String costObjectNums;
            public CostObjectBean costObject;

            public static class CostObjectBean {
                /**
                 * id : 2
                 * goodsType : 2
                 * goodsObiectId : 2
                 * objectNums : 12000
                 * name : 信箱
                 * image : null
                 * updateTime : 2020-04-25 22:48:43
                 * letterCostNums : 2
                 */

                public int id;
                public int objectGoodsType;
                public int goodsObiectId;
                public int objectNums;
                public String name;
                /**
                 * Declared as Object and null in the sample.
                 */
                public Object image;
                public String updateTime;
                public int letterCostNums;
            }
        }

        public static class UserTrainBean {
            /**
             * usertraincamp_id : 10
             * updateDate : 今日
             * trainExperienceOpen : true
             * userTrainExperience : null
             * userComplete : false
             */

            public TrainuserBean trainuser;
            public String usertraincamp_id;
            public String updateDate;
            public boolean trainExperienceOpen;
            /**
             * Declared as Object and null in the sample, whereas TrainCommentBean declares the
             * same key as String.
             */
            public Object userTrainExperience;
            public boolean userComplete;

            /**
             * Same field names as the user profiles in TrainCommentBean and TrainTopicBean, but
             * each is a separate type, so values do not convert between them.
             */
            public static class TrainuserBean {
                public String gender;
                public String avatar;
                public String wechat;
                public String mobile;
                public String name;
                /**
                 * Object here, while the matching profiles in TrainCommentBean and TrainTopicBean
                 * declare birthday as String.
                 */
                public Object birthday;
                public boolean birthdaySecrecy;
            }
        }
    }
}
