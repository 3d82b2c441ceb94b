/*
 * Parses a list of training-camp experience entries. Each entry pairs the writer's profile with
 * the enrolment id, an update date, whether the experience is open, its text and a completion
 * flag.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

//训练营内页
public class TrainCommentBean {
    public int code;
    public String errormsg;
    public boolean result;
    public List<TrainExperienceBean> trainExperience;

    public static class TrainExperienceBean {
        public TrainuserBean trainuser;
        public String usertraincamp_id;
        public String updateDate;
        public boolean trainExperienceOpen;
        /**
         * A String here, unlike the Object field of the same name in TrainCampBean.UserTrainBean.
         */
        public String userTrainExperience;
        public boolean userComplete;

        public static class TrainuserBean {
            public String gender;
            public String avatar;
            public String wechat;
            public String mobile;
            public String name;
            public String birthday;
            public boolean birthdaySecrecy;
        }
    }
}
