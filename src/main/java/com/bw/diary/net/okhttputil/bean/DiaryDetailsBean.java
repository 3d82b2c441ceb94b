/*
 * Response wrapping one DiaryListBean.DiarysDTO in diarys, with BaseBean status fields.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class DiaryDetailsBean extends BaseBean implements Serializable {
    public DiaryListBean.DiarysDTO diarys;
}
