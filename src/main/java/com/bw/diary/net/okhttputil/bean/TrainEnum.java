/*
 * Holds the training question type codes as String constants from "1" to "11", one per kind of
 * question content.
 */
package com.bw.diary.net.okhttputil.bean;

public class TrainEnum {

    /**
     * These are Strings, so they match a string value with equals, and an int such as 8 must first
     * become "8" through String.valueOf.
     */
    public final static String eBWTrainingQuestionTypeContent = "1";
    public final static String eBWTrainingQuestionTypeButton = "2";
    public final static String eBWTrainingQuestionTypePhoto = "3";
    public final static String eBWTrainingQuestionTypeUserPhoto = "4";
    public final static String eBWTrainingQuestionTypeInputResult = "5";
    public final static String eBWTrainingQuestionTypeMoreChoose = "6";
    public final static String eBWTrainingQuestionTypeNext = "7";
    public final static String eBWTrainingQuestionTypeContentAndButton = "8";
    public final static String eBWTrainingQuestionTypeRecord = "9";
    public final static String eBWTrainingQuestionTypeSingleChoose = "10";
    public final static String eBWTrainingQuestionTypeVideo = "11";


}
