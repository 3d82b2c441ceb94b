/*
 * Carries one font-color option: a name, a color value and a background index as strings, plus
 * isSelect and isVip flags that are false on a new instance.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class DiaryWriteFontColorBean implements Serializable {
    public String FortName;
    public String colorValue;
    public String backgroundIdx;
    public boolean isSelect;
    public boolean isVip;
}
