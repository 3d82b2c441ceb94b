package com.bw.diary.net.okhttputil.bean;

/**
 * The training-camp list reply: the same keys as TrainingCampGroupBean, under the name its callers use.
 */
public class TrainingCampBean extends TrainingCampGroupBean {
}
