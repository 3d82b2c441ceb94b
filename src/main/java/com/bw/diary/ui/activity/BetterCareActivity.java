/*
 * Keeps five tab fragments in one container and switches tabs by hiding the current fragment and
 * showing the chosen one, creating and adding it the first time it is chosen. The fragments array
 * and current index are the shared state. showTab keeps them in step with the fragment manager
 * through the tags "tab0" to "tab4", which also let fragments restored after recreation be found
 * again. View-model events pick a tab or a community page, and a login drops every fragment and
 * rebuilds the shown tab. On resume, a pending push message opens either the notice list or a
 * post's detail.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.AppOldUserFragment;
import com.bw.diary.fragment.LianXiFragment;
import com.bw.diary.fragment.MeFragment;
import com.bw.diary.fragment.StudyNewFragment;
import com.bw.diary.fragment.TestFragment;
import com.bw.diary.im.chat.PenpaIListFragment;
import com.bw.diary.im.chat.entity.UMessageBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.GsonUtils;

/**
 * 首页：练习、社区（广场/小组）、学习、笔友、我的 五个标签。
 * customViewModel.home_group picks the tab by its index, group_type the community page
 * (1 square, 2 groups).
 */
public class BetterCareActivity extends AppActivity {

    /**
     * Slot i holds tab i's fragment, or null until that tab is first shown or after a login clears
     * it.
     */
    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;
    /**
     * -1 means no tab is shown, so showTab skips the hide step.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_better_care;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.tab_lianxi), findViewById(R.id.tab_test), findViewById(R.id.tab_study),
                findViewById(R.id.tab_penpal), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setTextColor(0xFF999999);
            tabs[i].setOnClickListener(v -> {
                // 我的 needs the signed-in user: a logged-out tap goes to login
                if (index == 4 && !PreferenceManager.getInstance().getLogin()) {
                    AppUtils.getLogin(this);
                    return;
                }
                showTab(index);
            });
        }
        // A login (or a questionnaire or purchase that changes the user) loads the tabs again as that user
        customViewModel.login_in.observe(this, in -> {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] != null) {
                    transaction.remove(fragments[i]);
                    fragments[i] = null;
                }
            }
            // Committed at once so the removals are done before showTab adds new fragments under
            // the same tags.
            transaction.commitNowAllowingStateLoss();
            int shown = current;
            // Reset to -1 so showTab neither returns early on the same index nor hides the removed
            // fragment. For example, with tab 2 shown, tab 2 is created afresh.
            current = -1;
            showTab(shown);
        });
        // After recreation the fragment manager has re-added the earlier tabs. They are found by
        // tag and hidden, so only the tab shown next is visible.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null) {
                restored.hide(fragments[i]);
            }
        }
        restored.commitNowAllowingStateLoss();
        // initView starts on tab 0 even after recreation.
        showTab(0);
        // showTab ignores null values and any value outside 0 to 4.
        customViewModel.home_group.observe(this, group -> showTab(group));
        customViewModel.group_type.observe(this, type -> {
            showTab(1);
            // fragments[1] is set by now, either just created by showTab(1) or already current.
            // Its view may still be null, so the click is then skipped. Type 2 clicks
            // layout_right, and any other type clicks layout_left.
            View page = fragments[1].getView() == null ? null
                    : fragments[1].getView().findViewById(type == 2 ? R.id.layout_right : R.id.layout_left);
            if (page != null) {
                page.performClick();
            }
        });
    }

    @Override
    protected void initData() {
        // 登录、问卷带来的是否领取过专享券，"1" 弹出老用户领券
        String isGiveCoupon = getString("isGiveCoupon");
        if ("1".equals(isGiveCoupon)) {
            AppOldUserFragment.newInstance(isGiveCoupon).show(getSupportFragmentManager(), "old_user");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 推送消息：urlType 2 打开通知列表，其余打开动态详情
        if (!TextUtils.isEmpty(App.UMessageMsg)) {
            UMessageBean uMessageBean = GsonUtils.jsonToBean(App.UMessageMsg, UMessageBean.class);
            // Cleared before the parse result is checked, so each message is handled at most once,
            // even one that cannot be parsed.
            App.UMessageMsg = "";
            if (uMessageBean == null || uMessageBean.getExtra() == null) {
                return;
            }
            if (uMessageBean.getExtra().urlType == 2) {
                startActivity(new Intent(this, NotifyListActivity.class));
            } else {
                startActivity(new Intent(this, DTDetailActivity.class).putExtra("isMood", "0").putExtra("id", uMessageBean.getExtra().blog_id));
            }
        }
    }

    /**
     * showTab passes only 0 to 4, so the default case serves index 4.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return LianXiFragment.newInstance();
            case 1:
                return TestFragment.newInstance();
            case 2:
                return StudyNewFragment.newInstance();
            case 3:
                return PenpaIListFragment.newInstance("");
            default:
                return MeFragment.newInstance();
        }
    }

    /**
     * Each tab's fragment is added once and then only shown or hidden.
     */
    private void showTab(Integer index) {
        // Integer lets LiveData values pass straight in. Picking the current tab again does
        // nothing, so a repeated value does not rebuild it.
        if (index == null || index < 0 || index >= fragments.length || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(0xFF999999);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        // Runs the switch synchronously and does not throw after state is saved, but such a change
        // can be lost if the activity is restored.
        transaction.commitNowAllowingStateLoss();
        tabs[index].setTextColor(0xFF31C5CA);
        current = index;
    }
}
