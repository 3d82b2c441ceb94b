/*
 * Displays the evaluation result layout only; initView and initData are empty, so it sets no views
 * and loads no data.
 */
package com.bw.diary.ui.activity;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

public class EvaluationResultActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_evaluation_result;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
