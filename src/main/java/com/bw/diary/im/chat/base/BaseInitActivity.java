package com.bw.diary.im.chat.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * A chat screen built in steps: the layout of getLayoutId, then initIntent, initView,
 * initListener and initData.
 */
public abstract class BaseInitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initIntent(getIntent());
        initView(savedInstanceState);
        initListener();
        initData();
    }

    protected abstract int getLayoutId();

    protected void initIntent(Intent intent) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }
}
