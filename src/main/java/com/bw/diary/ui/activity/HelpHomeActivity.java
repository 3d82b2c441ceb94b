package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The growth-plan tab of the bottom bar (rb_czjh): the screen of MyCalendarActivity.
 */
public class HelpHomeActivity extends MyCalendarActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
