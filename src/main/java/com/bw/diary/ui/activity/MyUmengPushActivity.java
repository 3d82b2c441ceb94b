/*
 * Reuses UmengPushActivity, changing only the layout resource returned by getLayoutId.
 */
package com.bw.diary.ui.activity;

import com.bw.diary.R;
import com.bw.diary.utils.UmengPushActivity;

public class MyUmengPushActivity extends UmengPushActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.umeng_push_activity;
    }
}
