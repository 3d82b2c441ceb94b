package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bw.diary.ui.activity.HomeOldActivity;

/**
 * The square (community posts, square.HomeFragment) with the bottom bar: the screen of
 * HomeOldActivity.
 */
public class MainActivity extends HomeOldActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
