/*
 * Reply with a code and a list of audience entries. Each entry has a user (name, avatar, mobile),
 * a remark, a joinType, and followed and select flags. remark, followed and select have setters
 * and can be changed on the object. DataBean and UserBean are Serializable, so an entry can be put
 * in a Bundle whole.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class AudienceListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private UserBean user;
        private String remark;
        /**
         * An int without a setter; its values are not defined here.
         */
        private int joinType;
        private boolean followed;
        /**
         * false unless the reply sets it. The setter lets it be toggled on the object.
         */
        private boolean select;

        public UserBean getUser() {
            return user;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getJoinType() {
            return joinType;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Must be Serializable because DataBean holds it. A field that is not serializable would
         * make writing the entry fail with NotSerializableException.
         */
        public static class UserBean implements Serializable {

            private String name;
            private String avatar;
            private String mobile;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
