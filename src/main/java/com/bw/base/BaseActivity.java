package com.bw.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bw.base.action.ClickAction;
import com.bw.base.action.KeyboardAction;

/**
 * Activity base: onCreate runs initActivity, which sets the layout, then initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements ClickAction, KeyboardAction {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    /**
     * A layout id of 0 or less sets no content view.
     */
    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Reads a string extra of the starting intent; null when absent.
     */
    public String getString(String name) {
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? null : bundle.getString(name);
    }

    /**
     * Reads a boolean extra of the starting intent; no extras give the default.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? defaultValue : bundle.getBoolean(name, defaultValue);
    }
}
