/*
 * Wraps one diarys entry, typed as DiaryListNewBean.DiarysDTO, on top of BaseBean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class DiaryDetailsNewBean extends BaseBean implements Serializable {

    public DiaryListNewBean.DiarysDTO diarys;

}
