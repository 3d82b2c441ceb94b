/*
 * Shows the details of one medal passed in through the "medal" intent extra as a serialized
 * UserMedalListBean.DataBean. initView reads that bean, and initData picks one of three layouts by
 * its unlocked_state: 0 for locked, 1 or 2 for in progress, 3 for full. For a locked medal, the
 * tv_jiesuo button sends the user to another screen chosen by jumpTo, sets navigation flags on the
 * shared AppActivity.customViewModel and closes this screen. The share button opens
 * MedalShareFragment with the same bean.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.MedalShareFragment;
import com.bw.diary.net.okhttputil.bean.UserMedalListBean;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;

public class MedalActivity extends AppActivity implements View.OnClickListener {
    /**
     * Filled in initView from the intent, and read later by initData, the share button and
     * onClick, so initView has to run before those.
     */
    public UserMedalListBean.DataBean dataBean;
    private ImageView img;
    private ImageView img_style;
    private TextView title;
    private TextView subTitle;
    private TextView content;
    private TextView tv_jiesuo;
    private TextView share_medal;
    private TextView content_next;
    private TextView tv_full_one;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medal;
    }

    @Override
    protected void initView() {
        // 布局延伸到状态栏下，亮色状态栏（深色字体）
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {
            dataBean = (UserMedalListBean.DataBean) getIntent().getSerializableExtra("medal");
        }
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
        });

        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.subTitle);
        content = findViewById(R.id.content);
        content_next = findViewById(R.id.content_next);
        tv_jiesuo = findViewById(R.id.tv_jiesuo);
        tv_jiesuo.setOnClickListener(this);
        img = findViewById(R.id.img);
        img_style = findViewById(R.id.img_style);
        tv_full_one = findViewById(R.id.tv_full_one);
        share_medal = findViewById(R.id.share_medal);
        // The fragment gets the current dataBean and is shown with the tag "medal".
        share_medal.setOnClickListener(v -> {
            MedalShareFragment.newInstance(dataBean).show(getSupportFragmentManager(),"medal");

        });
    }

    @Override
    protected void initData() {
        // Every text below goes through TextUtils.isEmpty, so a null or empty field becomes ""
        // rather than being passed to setText as null.
        title.setText(TextUtils.isEmpty(dataBean.getName()) ? "" : dataBean.getName());
        subTitle.setText(TextUtils.isEmpty(dataBean.subhead) ? "" : dataBean.subhead);
        // Locked medal: share is hidden, tv_jiesuo shows buttonText as an action button, img shows
        // the icon_medal_style drawable and img_style shows the medal's own icon.
        if (dataBean.unlocked_state == 0) {
            share_medal.setVisibility(View.GONE);
            content.setText(TextUtils.isEmpty(dataBean.unlockedText) ? "" : dataBean.unlockedText);
            content_next.setVisibility(View.GONE);
            tv_full_one.setVisibility(View.GONE);
            tv_jiesuo.setVisibility(View.VISIBLE);
            tv_jiesuo.setText(TextUtils.isEmpty(dataBean.buttonText) ? "" : dataBean.buttonText);
            GlideUtil.setImage(this, img, R.drawable.icon_medal_style);
            GlideUtil.setImage(this, img_style, dataBean.getIcon());
        } else if (dataBean.unlocked_state == 1 || dataBean.unlocked_state == 2) {
            share_medal.setVisibility(View.VISIBLE);
            content.setText(TextUtils.isEmpty(dataBean.currentText) ? "" : dataBean.currentText);
            content_next.setText(TextUtils.isEmpty(dataBean.nextText) ? "" : dataBean.nextText);
            tv_jiesuo.setText(TextUtils.isEmpty(dataBean.exp) ? "" : dataBean.exp);
            tv_jiesuo.setVisibility(View.VISIBLE);
            content_next.setVisibility(View.VISIBLE);
            tv_full_one.setVisibility(View.GONE);
            GlideUtil.setImage(this, img_style, dataBean.getIcon());
            GlideUtil.setImage(this, img, R.drawable.icon_medal_style_bg);
        } else if (dataBean.unlocked_state == 3) {
            share_medal.setVisibility(View.VISIBLE);
            content.setText(TextUtils.isEmpty(dataBean.fullText2) ? "" : dataBean.fullText2);
            // The four margins are given in dp and turned into pixels for the current screen
            // density before they are applied to content.
            DensityUtils.setMargins(content, DensityUtils.dp2px(this, 22), DensityUtils.dp2px(this, 7), DensityUtils.dp2px(this, 22), DensityUtils.dp2px(this, 32));
            tv_jiesuo.setVisibility(View.GONE);
            content_next.setText(TextUtils.isEmpty(dataBean.fullText3) ? "" : dataBean.fullText3);
            content_next.setVisibility(View.VISIBLE);
            tv_full_one.setVisibility(View.VISIBLE);
            tv_full_one.setText(TextUtils.isEmpty(dataBean.fullText1) ? "" : dataBean.fullText1);
            GlideUtil.setImage(this, img_style, dataBean.getIcon());
            GlideUtil.setImage(this, img, R.drawable.icon_medal_style_bg);
        }
    }

    /**
     * Only tv_jiesuo is handled, and only for a non-null bean in state 0; in states 1 and 2 the
     * button shows exp but tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jiesuo:
                if (dataBean != null && dataBean.unlocked_state == 0) {
                    // Cases 1, 2 and 5 open BetterCareActivity and then set fields on the static
                    // customViewModel. Cases 1 and 2 differ in group type (2 against 1), and case
                    // 2 also sets refresh_hudong to 1. Case 5 sets home group 2 instead of 1.
                    switch (dataBean.jumpTo) {
                        case 1:
                            startActivity(new Intent(this, BetterCareActivity.class));
                            AppActivity.customViewModel.setHome_Group(1);
                            AppActivity.customViewModel.setGroup_type(2);
                            break;
                        case 2:
                            startActivity(new Intent(this, BetterCareActivity.class));
                            AppActivity.customViewModel.setHome_Group(1);
                            AppActivity.customViewModel.setGroup_type(1);
                            AppActivity.customViewModel.setRefresh_hudong(1);
                            break;
                        case 3:
                            // Opens the personal home page for the logged-in user's mobile number,
                            // read through UserHelper.
                            Personal2HomeActivity.start(this, UserHelper.getUserMobile(this));
                            break;
                        case 4:
                            // DiaryHomeActivity receives the extra "type" as the string "2", not
                            // as an int.
                            startActivity(new Intent(getActivity(), DiaryHomeActivity.class).putExtra("type","2"));
                            break;
                        case 5:
                            startActivity(new Intent(this, BetterCareActivity.class));
                            AppActivity.customViewModel.setHome_Group(2);
                            break;
                        case 6:
                            startActivity(new Intent(this, PaperBooksActivity.class));
                            break;
                    }
                    // Runs for every jumpTo in state 0, including values with no case, so an
                    // unknown jumpTo just closes the screen.
                    finish();
                }
                break;
        }
    }
}
