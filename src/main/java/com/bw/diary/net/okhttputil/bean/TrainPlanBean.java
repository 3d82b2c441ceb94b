/*
 * Parses a camp's training plan as a list of stages, each with an index, title, string id and list
 * of programs. Each program carries a title, index, string id and a usertrainprogram block. That
 * block tells whether the program is unlocked, whether it is complete, and gives the progress
 * record id. The sample shows that id as the number 1 for a started program and as the string "0"
 * for a locked one, and the field is a String.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

//训练营内页
public class TrainPlanBean {


    /**
     * code : 10000
     * errormsg : 操作成功
     * result : true
     * trainPrograms : [{"stageIdx":1,"title":"赢在第一课","trainprogram":[{"title":"聊聊什么是社交焦虑的症状","programIdx":1,"trainProgramId":"1001","usertrainprogram":{"userUnlock":true,"userComplete":true,"usertrainprogram_id":1}},{"title":"生气时，你是怎么想的？","programIdx":1,"trainProgramId":"1011","usertrainprogram":{"userUnlock":true,"userComplete":false,"usertrainprogram_id":2}}],"trainStageId":"1"},{"stageIdx":2,"title":"了解大脑的运作规则","trainprogram":[{"title":"破译思维的密码","programIdx":2,"trainProgramId":"1002","usertrainprogram":{"userUnlock":true,"userComplete":false,"usertrainprogram_id":3}},{"title":"情绪触发到大脑运转","programIdx":3,"trainProgramId":"1003","usertrainprogram":{"userUnlock":false,"userComplete":false,"usertrainprogram_id":"0"}}],"trainStageId":"2"}]
     */

    public int code;
    public String errormsg;
    public boolean result;
    /**
     * Null when not set, so check it before iterating stages.
     */
    public List<TrainProgramsBean> trainPrograms;

    public static class TrainProgramsBean {
        /**
         * stageIdx : 1
         * title : 赢在第一课
         * trainprogram : [{"title":"聊聊什么是社交焦虑的症状","programIdx":1,"trainProgramId":"1001","usertrainprogram":{"userUnlock":true,"userComplete":true,"usertrainprogram_id":1}},{"title":"生气时，你是怎么想的？","programIdx":1,"trainProgramId":"1011","usertrainprogram":{"userUnlock":true,"userComplete":false,"usertrainprogram_id":2}}]
         * trainStageId : 1
         */

        public int stageIdx;
        public String title;
        public String trainStageId;
        public List<TrainprogramBean> trainprogram;

        public static class TrainprogramBean {
            /**
             * title : 聊聊什么是社交焦虑的症状
             * programIdx : 1
             * trainProgramId : 1001
             * usertrainprogram : {"userUnlock":true,"userComplete":true,"usertrainprogram_id":1}
             */

            public String title;
            /**
             * Not unique: in the sample, both programs of stage 1 have programIdx 1, so
             * trainProgramId is what tells programs apart.
             */
            public int programIdx;
            public String trainProgramId;
            /**
             * May be null, so check it before reading userUnlock or userComplete.
             */
            public UsertrainprogramBean usertrainprogram;

            public static class UsertrainprogramBean {
                /**
                 * userUnlock : true
                 * userComplete : true
                 * usertrainprogram_id : 1
                 */

                public boolean userUnlock;
                /**
                 * Both flags read false unless set, which makes a program count as locked and
                 * incomplete.
                 */
                public boolean userComplete;
                public String usertrainprogram_id;
            }
        }
    }
}
