/*
 * Callback that receives a confirmed selection as a String array.
 */
package com.bw.diary.ui.dialog;

public interface ChooseCityInterface {
    void sure(String[] params);
}
