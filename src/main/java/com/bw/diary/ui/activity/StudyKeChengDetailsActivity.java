package com.bw.diary.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bw.diary.net.okhttputil.api.AppNetApi;

/**
 * A video course opened from a plan's schedule: the screen of StudyDetailsActivity, reporting the
 * watched seconds and whether the section was finished to coursePlayKecheng.
 */
public class StudyKeChengDetailsActivity extends StudyDetailsActivity {

    public static void start(Context context, String cid, String scheduelPlanId, String id) {
        Intent intent = new Intent(context, StudyKeChengDetailsActivity.class);
        putExtras(intent, cid, scheduelPlanId);
        intent.putExtra("id", id);
        start(context, intent);
    }

    @Override
    protected void reportPlay(String sid, int seconds, boolean done) {
        AppNetApi.coursePlayKecheng(sid, "0", seconds + "", scheduelPlanId, done ? "1" : "0", new EmptyCallBack());
    }
}
