/*
 * Lets the user pick one meditation item from five category pages and share it as a custom message
 * into a conversation. initView builds a tab strip of five labels with underline markers and a
 * ViewPager2 of five fragments, then keeps the two in step. Tapping a tab or swiping to a page
 * scrolls the strip, calls setSelect to highlight that tab and shows the matching page. Every
 * fragment reports the item the user taps through its POSClickListener into the shared mId field.
 * The share button sends whatever mId holds to conversationId and closes the screen when the
 * server answers with code 200.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.MeditationBreathingFragment;
import com.bw.diary.ui.fragment.MeditationInnerChildFragment;
import com.bw.diary.ui.fragment.MeditationQxglFragment;
import com.bw.diary.ui.fragment.MeditationZzjhlFragment;
import com.bw.diary.ui.fragment.MeditationZzsmlFragment;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

//自定义内容分享
public class MeditationShareActivity extends AppActivity {

    /**
     * Pages of the pager, one per category; the order they are added to the adapter fixes the page
     * index each tab switches to.
     */
    private MeditationBreathingFragment meditationBreathingFragment;
    private MeditationInnerChildFragment meditationInnerChildFragment;
    private MeditationQxglFragment meditationQxglFragment;
    private MeditationZzjhlFragment meditationZzjhlFragment;
    private MeditationZzsmlFragment meditationZzsmlFragment;
    private ViewPager2 viewPager2;
    /**
     * Tab containers in strip order, index 0 to 4; each click listener below maps one of them to a
     * page.
     */
    private LinearLayout breathing, inner_child, qxgl_llyt, zzjh_llyt, zzsm_llyt;
    /**
     * Underline markers, one per tab in the same order; setSelect shows one and hides the other
     * four.
     */
    private TextView line1, line2, line3, line4, line5;
    /**
     * Tab labels, grey when idle and black when selected.
     */
    private TextView breathing_tv, inner_child_tv, qxgl_llyt_tv, zzjh_llyt_tv, zzsm_llyt_tv;
    /**
     * Starting tab index read from the "type" extra; 0 to 4 picks breathing, inner child, qxgl,
     * zzjh or zzsm.
     */
    private int mType = 0;
    private HorizontalScrollView horizontal_scroll_view;
    /**
     * Id of the last item picked in any page; empty means nothing is picked yet, which blocks
     * sharing. Switching tabs does not clear it, so an id picked on an earlier page stays until
     * another item is tapped.
     */
    private String mId = "";
    /**
     * Target conversation of the share request, read from the "user_to" extra.
     */
    private String conversationId;

    /**
     * Opens the screen on the first tab, since a missing "type" extra reads back as 0. A context
     * that is not an Activity has no task to start into, so the new-task flag is added for it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MeditationShareActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the plain start, but type chooses the opening tab by its index from 0 to 4.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MeditationShareActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.meditation_share_activity;
    }

    @Override
    protected void initView() {
        //全屏布局，浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Enter and exit both fade over 2000 milliseconds.
        Transition transition = new Fade().setDuration(2000);
        getWindow().setEnterTransition(transition);
        getWindow().setExitTransition(new Fade().setDuration(2000));

        mType = getIntent().getIntExtra("type", 0);
        conversationId = getIntent().getStringExtra("user_to");

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guard so the request never goes out with an empty id; the user is asked to pick
                // content instead.
                if (TextUtils.isEmpty(mId)) {
                    ToastUtils.showToast("请选择分享内容");
                    return;
                }
                // Sends the picked id as an "assistantMeditation" custom message to the
                // conversation.
                AppNetApi.sendCustomMessage("assistantMeditation",mId,conversationId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String message = e.getMessage();
                        ToastUtils.showToast("分享失败，请重试");
                    }
                    @Override
                    public void onResponse(String s) {
                        SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                        // Only code 200 closes the screen; any other code leaves it open with no
                        // message, so the user can tap share again.
                        if (successBean.getCode() == 200) {
                            finish();
                        }
                    }
                });
            }
        });


        breathing = findViewById(R.id.breathing);
        inner_child = findViewById(R.id.inner_child);
        qxgl_llyt = findViewById(R.id.qxgl_llyt);
        zzjh_llyt = findViewById(R.id.zzjh_llyt);
        zzsm_llyt = findViewById(R.id.zzsm_llyt);

        breathing_tv = findViewById(R.id.breathing_tv);
        inner_child_tv = findViewById(R.id.inner_child_tv);
        qxgl_llyt_tv = findViewById(R.id.qxgl_llyt_tv);
        zzjh_llyt_tv = findViewById(R.id.zzjh_llyt_tv);
        zzsm_llyt_tv = findViewById(R.id.zzsm_llyt_tv);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);

        horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);


        viewPager2 = findViewById(R.id.view_pager);
        // 设置是否允许滑动
        viewPager2.setUserInputEnabled(true);

        // Each fragment gets its title and writes the tapped item's id into mId through its
        // listener, so the share button sends the most recent pick from whichever page it came
        // from.
        meditationBreathingFragment = MeditationBreathingFragment.newInstance("呼吸练习", "1");
        meditationBreathingFragment.setPOSClickListener(new MeditationBreathingFragment.POSClickListener() {
            @Override
            public void Pos(String id) {
                mId = id;
            }
        });
        meditationInnerChildFragment = MeditationInnerChildFragment.newInstance("内在小组系列", "1");
        meditationInnerChildFragment.setPOSClickListener(new MeditationInnerChildFragment.POSClickListener() {
            @Override
            public void Pos(String id) {
                mId = id;
            }
        });
        meditationQxglFragment = MeditationQxglFragment.newInstance("情绪管理", "1");
        meditationQxglFragment.setPOSClickListener(new MeditationQxglFragment.POSClickListener() {
            @Override
            public void Pos(String id) {
                mId = id;
            }
        });
        meditationQxglFragment = MeditationQxglFragment.newInstance("情绪管理", "1");
        meditationQxglFragment.setPOSClickListener(new MeditationQxglFragment.POSClickListener() {
            @Override
            public void Pos(String id) {
                mId = id;
            }
        });
        meditationZzjhlFragment = MeditationZzjhlFragment.newInstance("正念饮食", "1");
        meditationZzjhlFragment.setPOSClickListener(new MeditationZzjhlFragment.POSClickListener() {
            @Override
            public void Pos(String id) {
                mId = id;
            }
        });
        meditationZzsmlFragment = MeditationZzsmlFragment.newInstance("自助睡眠", "1");
        meditationZzsmlFragment.setPOSClickListener(new MeditationZzsmlFragment.POSClickListener() {
            @Override
            public void Pos(String id) {
                mId = id;
            }
        });

        // Pages are added in tab order, so page index and tab index match: 0 breathing, 1 inner
        // child, 2 qxgl, 3 zzjh, 4 zzsm.
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(MeditationShareActivity.this);
        adapter.addFragment(meditationBreathingFragment);
        adapter.addFragment(meditationInnerChildFragment);
        adapter.addFragment(meditationQxglFragment);
        adapter.addFragment(meditationZzjhlFragment);
        adapter.addFragment(meditationZzsmlFragment);

        viewPager2.setAdapter(adapter);


        // Jumps to the starting page without animation so the screen opens directly on it.
        viewPager2.setCurrentItem(mType, false);

        // Syncs the strip with the starting tab; for example type 2 scrolls the strip to x 500,
        // highlights the qxgl label with line3 and stays on page 2. A type outside 0 to 4 matches
        // none of these branches, so setSelect is never called and no tab is highlighted.
        if (mType == 0) {
            horizontal_scroll_view.scrollTo(0, 0);
            setSelect(breathing_tv, line1);
            viewPager2.setCurrentItem(0);
        }
        if (mType == 1) {
            horizontal_scroll_view.scrollTo(0, 0);
            setSelect(inner_child_tv, line2);
            viewPager2.setCurrentItem(1);
        }
        if (mType == 2) {
            horizontal_scroll_view.scrollTo(500, 0);
            setSelect(qxgl_llyt_tv, line3);
            viewPager2.setCurrentItem(2);
        }
        if (mType == 3) {
            horizontal_scroll_view.scrollTo(800, 0);
            setSelect(zzjh_llyt_tv, line4);
            viewPager2.setCurrentItem(3);
        }
        if (mType == 4) {
            horizontal_scroll_view.scrollTo(800, 0);
            setSelect(zzsm_llyt_tv, line5);
            viewPager2.setCurrentItem(4);
        }

        // Each tab tap scrolls the strip to a fixed x offset for that tab (0, 100, 500, 800, 800),
        // highlights it and switches the page with a smooth scroll.
        breathing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(0, 0);
                setSelect(breathing_tv, line1);
                viewPager2.setCurrentItem(0);
            }
        });
        inner_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(100, 0);
                setSelect(inner_child_tv, line2);
                viewPager2.setCurrentItem(1);
            }
        });
        qxgl_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(500, 0);
                setSelect(qxgl_llyt_tv, line3);
                viewPager2.setCurrentItem(2);
            }
        });
        zzjh_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(800, 0);
                setSelect(zzjh_llyt_tv, line4);
                viewPager2.setCurrentItem(3);
            }
        });
        zzsm_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(800, 0);
                setSelect(zzsm_llyt_tv, line5);
                viewPager2.setCurrentItem(4);
            }
        });
        // Swiping is enabled, so this callback keeps the strip in step when the page changes by
        // hand or by a tab tap; for example a swipe to page 3 scrolls to x 800, highlights the
        // zzjh label and shows line4.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    horizontal_scroll_view.scrollTo(0, 0);
                    setSelect(breathing_tv, line1);
                    viewPager2.setCurrentItem(0);
                }
                if (position == 1) {
                    horizontal_scroll_view.scrollTo(100, 0);
                    setSelect(inner_child_tv, line2);
                    viewPager2.setCurrentItem(1);
                }
                if (position == 2) {
                    horizontal_scroll_view.scrollTo(500, 0);
                    setSelect(qxgl_llyt_tv, line3);
                    viewPager2.setCurrentItem(2);
                }
                if (position == 3) {
                    horizontal_scroll_view.scrollTo(800, 0);
                    setSelect(zzjh_llyt_tv, line4);
                    viewPager2.setCurrentItem(3);
                }
                if (position == 4) {
                    horizontal_scroll_view.scrollTo(800, 0);
                    setSelect(zzsm_llyt_tv, line5);
                    viewPager2.setCurrentItem(4);
                }
                viewPager2.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Resets all five labels to grey and hides all five markers first, then marks only the given
     * pair; the reset must come first or it would undo the highlight. Callers pass a label and
     * marker of the same tab.
     */
    private void setSelect(TextView textView, TextView line) {
        breathing_tv.setTextColor(0xFF999999);
        inner_child_tv.setTextColor(0xFF999999);
        qxgl_llyt_tv.setTextColor(0xFF999999);
        zzjh_llyt_tv.setTextColor(0xFF999999);
        zzsm_llyt_tv.setTextColor(0xFF999999);

        textView.setTextColor(0xFF000000);

        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        line4.setVisibility(View.INVISIBLE);
        line5.setVisibility(View.INVISIBLE);

        line.setVisibility(View.VISIBLE);
    }
}
