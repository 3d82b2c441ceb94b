/*
 * Builds the body for submitting answers: the question index, the program id as a string, and the
 * answered items, using the item type from TrainTopicBean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class TrainTopicSubmitBean {

    public int questionIdx; // 问题按顺序的下标
    public String trainprogram_id;//当前课程的id
    public List<TrainTopicBean.QuestionsBean.UsertrainquestionBean> trainquestion;

}
