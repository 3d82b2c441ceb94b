/*
 * Holds an int code and one DataDTO that splits plan entries into an undone list of UndoneDTO and
 * a done list of DoneDTO, plus int counters and one RecommendDTO. Each list entry carries its own
 * list of nested ItemsDTO. DoneDTO and UndoneDTO declare the same eight fields and separate,
 * identical ItemsDTO classes, so a change to one shape has to be made in both. The only writable
 * state is DoneDTO's show flag; everything else is filled by reflection and read through getters.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PlanTaskByDateBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * undone and done hold different element types, so code walking both has to handle each
         * type on its own; each is null, not empty, when absent.
         */
        private List<UndoneDTO> undone;
        private List<DoneDTO> done;
        /**
         * isLocked, medNum and diaryNum are ints defaulting to 0, so a missing isLocked reads the
         * same as an explicit 0.
         */
        private int isLocked;
        private int medNum;
        private int diaryNum;
        private RecommendDTO recommend;

        public List<UndoneDTO> getUndone() {
            return undone;
        }

        public List<DoneDTO> getDone() {
            return done;
        }

        public int getIsLocked() {
            return isLocked;
        }

        public int getMedNum() {
            return medNum;
        }

        public int getDiaryNum() {
            return diaryNum;
        }

        public RecommendDTO getRecommend() {
            return recommend;
        }

        /**
         * Same fields as UndoneDTO plus the show flag, the one value in this bean a caller can
         * change after loading.
         */
        public static class DoneDTO {

            private List<ItemsDTO> items;
            private int isVip;
            private String name;
            /**
             * num is a string whereas totalNum and doneNum are ints, so only the latter two
             * compare directly, for example doneNum 2 against totalNum 5.
             */
            private String num;
            private int totalNum;
            private int doneNum;
            /**
             * An int rather than a boolean, so callers test it against a number; an absent value
             * reads as 0.
             */
            private int isDone;
            private String planId;
            /**
             * Defaults to false, so every entry starts with show off until setShow is called on
             * that instance.
             */
            private boolean show;

            public List<ItemsDTO> getItems() {
                return items;
            }

            public int getIsVip() {
                return isVip;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getDoneNum() {
                return doneNum;
            }

            public int getIsDone() {
                return isDone;
            }

            public String getPlanId() {
                return planId;
            }

            public boolean isShow() {
                return show;
            }

            public void setShow(boolean show) {
                this.show = show;
            }

            /**
             * A distinct class from UndoneDTO.ItemsDTO despite identical fields, so items from the
             * two lists are not interchangeable types.
             */
            public static class ItemsDTO {

                private String name;
                /**
                 * Returned as the stored list; null when absent.
                 */
                private List<String> tags;
                private int isDone;
                private int type;
                private String templateid;
                private String subTitle;
                private String diaryid;
                private String key;
                private String userPlanId;
                private String date;
                private String id;

                public String getName() {
                    return name;
                }

                public List<String> getTags() {
                    return tags;
                }

                public int getIsDone() {
                    return isDone;
                }

                public int getType() {
                    return type;
                }

                public String getTemplateid() {
                    return templateid;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getDiaryid() {
                    return diaryid;
                }

                public String getKey() {
                    return key;
                }

                public String getUserPlanId() {
                    return userPlanId;
                }

                public String getDate() {
                    return date;
                }

                public String getId() {
                    return id;
                }
            }
        }

        /**
         * Has no show field, unlike DoneDTO, so show state can be kept only on done entries.
         */
        public static class UndoneDTO {

            private List<ItemsDTO> items;
            private int isVip;
            private String name;
            private String num;
            private int totalNum;
            private int doneNum;
            private int isDone;
            private String planId;

            public List<ItemsDTO> getItems() {
                return items;
            }

            public int getIsVip() {
                return isVip;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public int getTotalNum() {
                return totalNum;
            }

            public int getDoneNum() {
                return doneNum;
            }

            public int getIsDone() {
                return isDone;
            }

            public String getPlanId() {
                return planId;
            }

            /**
             * Field-for-field the same as DoneDTO.ItemsDTO but a separate type; keep the two in
             * step when adding fields.
             */
            public static class ItemsDTO {

                private String name;
                private List<String> tags;
                private int isDone;
                private int type;
                private String templateid;
                private String subTitle;
                private String diaryid;
                private String key;
                private String userPlanId;
                private String date;
                private String id;

                public String getName() {
                    return name;
                }

                public List<String> getTags() {
                    return tags;
                }

                public int getIsDone() {
                    return isDone;
                }

                public int getType() {
                    return type;
                }

                public String getTemplateid() {
                    return templateid;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getDiaryid() {
                    return diaryid;
                }

                public String getKey() {
                    return key;
                }

                public String getUserPlanId() {
                    return userPlanId;
                }

                public String getDate() {
                    return date;
                }

                public String getId() {
                    return id;
                }
            }
        }

        /**
         * Single recommendation whose num and id are strings; the whole object is null when
         * absent.
         */
        public static class RecommendDTO {

            private String name;
            private String num;
            private String id;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getId() {
                return id;
            }
        }
    }
}
