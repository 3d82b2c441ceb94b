/*
 * Plain list of answer strings, without BaseBean's result, code or errormsg fields.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class AnswerBean {
    public List<String> answerContent;
}
