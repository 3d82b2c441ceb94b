/*
 * Holds a status code and a list of diary entries. Each entry has text, an update time, a picture
 * list, ids, a share picture, and two nested records: a template and a group. Fields are private
 * with getters only, so unset values stay null or 0, and each nested record must be null-checked
 * before use.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.ArrayList;
import java.util.List;

public class UserDiaryListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private TemplateBean template;
        private String text;
        private String updateAt;
        /**
         * pics is declared as ArrayList rather than List, so getPics hands back the concrete list,
         * which callers can pass where an ArrayList is required. It is null when unset.
         */
        private ArrayList<String> pics;
        private String id;
        /**
         * groupId is a plain String kept beside the group record; nothing here checks that the two
         * match.
         */
        private String groupId;
        private String sharePic;
        private GroupBean group;

        public TemplateBean getTemplate() {
            return template;
        }

        public String getText() {
            return text;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public ArrayList<String> getPics() {
            return pics;
        }

        public String getId() {
            return id;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getSharePic() {
            return sharePic;
        }

        public GroupBean getGroup() {
            return group;
        }

        public static class TemplateBean {

            private String title;
            private int groupType;
            private String icon;
            private String id;
            private int type;

            public String getTitle() {
                return title;
            }

            public int getGroupType() {
                return groupType;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }
        }

        public static class GroupBean {

            private String name;
            private String leader;

            public String getName() {
                return name;
            }

            public String getLeader() {
                return leader;
            }
        }
    }
}
