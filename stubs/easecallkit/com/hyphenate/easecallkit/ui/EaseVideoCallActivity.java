// Stand-in for EaseCallKit's EaseVideoCallActivity (the call screen): a replacement written for this
// project. Calls cannot connect here, so only the flag the app sets before a call is kept.
package com.hyphenate.easecallkit.ui;

public class EaseVideoCallActivity {
    static String homeCounselorList = "";

    /** Marks the next call as one of a counselling order ("1") or not (""). */
    public static void setHomeCounselorList(String value) {
        homeCounselorList = value == null ? "" : value;
    }
}
