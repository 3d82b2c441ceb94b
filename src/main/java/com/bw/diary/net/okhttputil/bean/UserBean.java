/*
 * Parses a user response made of the profile object, a token and a target string on top of
 * BaseBean. The profile mixes counts, flags and labels, most of them strings, with a level object,
 * two tag lists and a head widget. HeadWidget implements Serializable, while UserDTO does not.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean extends BaseBean {


    /**
     * target : com.bwba.placewall
     */


    public UserDTO user;
    public String token;
    public String target;

    public static class UserDTO {

        public String diaryDays;
        public String heartNums;
        /**
         * Initialised to "0", so it reads "0" instead of null until a value replaces it.
         */
        public String hasEvaluation="0";
        public String featherNums;
        public String wechat;
        public String mobile;
        public String constellation;
        public String que_mbti;
        public String points;
        /**
         * Reads false unless set.
         */
        public boolean is_scheduel_vip;
        public String role;
        public String userType;
        public String city;
        public String background;
        public String name;
        public String sign;
        public String avatar;
        public String avatarName;
        public String gender;
        public String birthday;
        public String level;
        public String level_name;
        /**
         * The field has the same name as its type, and inside UserDTO a bare levelNew in an
         * expression means the field, so levelNew.level reads the field's level.
         */
        public levelNew levelNew;
        public String realImage;
        public String likeNum;
        public List<Integer> vipType;
        /**
         * tags_new holds plain strings, while tags pairs each tag with its select flag.
         */
        public List<String> tags_new;
        public List<TagsDTO> tags;
        public String big_background;
        /**
         * These flags are strings with "1" meaning yes, so "1".equals(is_followed) both tests the
         * flag and handles null.
         */
        public String is_followed; // 是否关注   1是
        public String num_follow_me;// 关注我的数量
        public String num_my_follow;// 我的关注数量
        public String num_view_me;// 查看我的数量
        public String burialExcode;// 是否埋星 1是
        public String burialJoinTime;// 埋星时间
        /**
         * Reads false unless set.
         */
        public boolean birthdaySecrecy;// 生日是否保密 true false
        public String androidIshidden; // 隐藏购买 1隐藏 0显示
        public String isGiveCoupon; // 是否领取过6元专享券

        public HeadWidget head_widget;

        public static class levelNew {
            public String level; // 序号 0-6
            public String icon;
            public String name;
        }

        public static class TagsDTO {
            /**
             * tag : string
             * select : true
             */

            public String tag;
            public boolean select;

        }

    }

    /**
     * Declared on UserBean rather than inside UserDTO. It has the same four fields as
     * WidgetBean.WidgetData but is a separate type.
     */
    public static class HeadWidget implements Serializable{
        public String widget;
        public String widget_id;
        public String name;
        public String mode;
    }
}
