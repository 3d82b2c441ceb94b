/*
 * Parses the questions of a training program. Each entry gives the question count, the current
 * index, the ids of its program and camp, and the usertrainquestion items that make up the
 * exchange. Each item names its sender through userType and questionUser and may carry an image,
 * video or audio with a duration. An item also holds chooses, contents and buttons lists that
 * share one ButtonsBean shape. isPlay and currentPosition hold playback state on the item itself,
 * and the same item type is sent back inside TrainTopicSubmitBean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

//训练营内页
public class TrainTopicBean {


    /**
     * code : 10000
     * errormsg : 操作成功
     * result : true
     */

    public int code;
    public String errormsg;
    public boolean result;
    public List<QuestionsBean> questions;

    public static class QuestionsBean {
        /**
         * questionNums : 4
         * questionIdx : 0
         * questionIdxBelongProgram_id : 10
         */

        public int questionNums;
        public int questionIdx;
        public int questionIdxBelongProgram_id;//课程ID
        public int questionIdxBelongCamp_id;//训练营ID

        public List<UsertrainquestionBean> usertrainquestion;

        public static class UsertrainquestionBean {


            public QuestionUserBean questionUser;

            public int userType;//0-自己，3-导师，1-服务助理 2陪伴导师 4陪伴助理
            public String type;
            public String userTrainQuestionId;
            public String avatar;
            public String image;//底部的图片
            public String title;
            public int duration;//录音和视频片长
            public String video;
            public String audio;
            /**
             * isPlay and currentPosition start as false and 0 and are not filled from the
             * response. Because items are reused in TrainTopicSubmitBean.trainquestion, any values
             * set here travel with them.
             */
            public boolean isPlay;//是否播放中
            public int currentPosition;//录音进度
            public int questionIdx;

            /**
             * chooses, contents and buttons all use ButtonsBean, so a choice, a content line and a
             * button share the same fields.
             */
            public List<ButtonsBean> chooses;

            public List<ButtonsBean> contents;

            public List<ButtonsBean> buttons;

            public static class QuestionUserBean {

                public String gender;
                public String avatar;
                public String wechat;
                public String mobile;
                public String name;
                public String birthday;
                public boolean birthdaySecrecy;

            }

            public static class ButtonsBean {
                /**
                 * color : #572AA9
                 * click : wrong
                 * trainquestion :
                 * id : 53
                 * title : A 区分一下
                 * font : 山东讨论
                 * state : false
                 * fontsize : 10
                 */

                public String trainquestion;
                public int id;
                public String title;
                public String font;
                /**
                 * A String ("10" in the sample), so parse it before using it as a size.
                 */
                public String fontsize;
                /**
                 * Reads false unless set.
                 */
                public boolean state;
                public String click;
                public String color;//颜色

            }
        }
    }
}
