/*
 * Bare activity that only inflates the test scroll layout; its view and data setup hooks do
 * nothing.
 */
package com.bw.diary.test;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

public class TestScrollviewActivity extends AppActivity {



    @Override
    protected int getLayoutId() {
        return R.layout.layout_test_scroll;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
