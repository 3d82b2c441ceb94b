package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The self-help tab of the bottom bar (rb_interaction): the screen of SelfHelpHome3Activity.
 */
public class SelfHelpHomeActivity extends SelfHelpHome3Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SelfHelpHomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
