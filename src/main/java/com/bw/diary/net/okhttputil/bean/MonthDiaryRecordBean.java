/*
 * Extends BaseBean with a datelist whose entries each hold one date string.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.ArrayList;

public class MonthDiaryRecordBean extends BaseBean {

    public ArrayList<DatelistDTO> datelist;
    public static class DatelistDTO{
        public String date;
    }

}
