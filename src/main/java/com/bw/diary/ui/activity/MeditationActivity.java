/*
 * Shows seven meditation pages in a ViewPager2 whose swiping is turned off, so pages change only
 * through a row of tab layouts inside a horizontal scroll view. Each change, whether from the
 * starting "type" extra, a tab click or the page-change callback, does the same steps: it scrolls
 * the tab strip to a fixed x offset, highlights one label and its underline through setSelect, and
 * selects the matching page. Pages 0 to 2 also show or hide the background image, while pages 3 to
 * 6 leave it alone. The activity listens on EventBus from the end of initView until onDestroy, and
 * a SendFxMxEvent loads a new background image.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.transition.Fade;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendFxMxEvent;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.MeditationBreathingFragment;
import com.bw.diary.ui.fragment.MeditationFxFragment;
import com.bw.diary.ui.fragment.MeditationInnerChildFragment;
import com.bw.diary.ui.fragment.MeditationQxglFragment;
import com.bw.diary.ui.fragment.MeditationVoiceFragment;
import com.bw.diary.ui.fragment.MeditationZzjhlFragment;
import com.bw.diary.ui.fragment.MeditationZzsmlFragment;
import com.bw.diary.utils.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 冥想
 */
public class MeditationActivity extends AppActivity {

    private ImageView bgimage;
    private HorizontalScrollView horizontal_scroll_view;
    private ViewPager2 viewPager2;
    /**
     * Tab containers, in page order from 0 to 6; clicking one selects its page.
     */
    private LinearLayout fx_llyt, breathing, voice, inner_child, qxgl_llyt, zzjh_llyt, zzsm_llyt;
    /**
     * Tab labels and their underline views; line1 to line7 pair with the labels in the same page
     * order, and setSelect recolours and toggles them together.
     */
    private TextView fx_tv, breathing_tv, voice_tv, inner_child_tv, qxgl_llyt_tv, zzjh_llyt_tv, zzsm_llyt_tv, line1, line2, line3, line4, line5, line6, line7;
    /**
     * Page index taken from the intent's "type" extra; it stays 0 when the extra is absent, as
     * with start(Context).
     */
    private int mType = 0;

    /**
     * Opens the screen on page 0, because no "type" extra is set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MeditationActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen on the page whose index is type; the value is expected to be 0 to 6.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MeditationActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.meditation_activity;
    }

    @Override
    protected void initView() {
        // Resets the shared static App.UMessageMsg field every time this screen is built.
        App.UMessageMsg = "";

        // Asks for dark status-bar icons and lets the layout draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));
        mType = getIntent().getIntExtra("type", 0);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        bgimage = findViewById(R.id.bgimage);
        fx_llyt = findViewById(R.id.fx_llyt);
        breathing = findViewById(R.id.breathing);
        voice = findViewById(R.id.voice);
        inner_child = findViewById(R.id.inner_child);
        qxgl_llyt = findViewById(R.id.qxgl_llyt);
        zzjh_llyt = findViewById(R.id.zzjh_llyt);
        zzsm_llyt = findViewById(R.id.zzsm_llyt);


        fx_tv = findViewById(R.id.fx_tv);
        breathing_tv = findViewById(R.id.breathing_tv);
        voice_tv = findViewById(R.id.voice_tv);
        inner_child_tv = findViewById(R.id.inner_child_tv);
        qxgl_llyt_tv = findViewById(R.id.qxgl_llyt_tv);
        zzjh_llyt_tv = findViewById(R.id.zzjh_llyt_tv);
        zzsm_llyt_tv = findViewById(R.id.zzsm_llyt_tv);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        line5 = findViewById(R.id.line5);
        line6 = findViewById(R.id.line6);
        line7 = findViewById(R.id.line7);
        horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);

        viewPager2 = findViewById(R.id.view_pager);
        // Swiping is off, so onPageSelected fires only for setCurrentItem calls made by this
        // class.
        viewPager2.setUserInputEnabled(false);

        //创建适配器
        FragmentStateAdapter2 fragmentStateAdapter2 = new FragmentStateAdapter2(this);
        // The order of addFragment sets the page indexes (0 品香观心, 1 呼吸练习, 2 白噪音, 3 内在小孩,
        // 4 情绪管理, 5 正念饮食, 6 自助睡眠) that mType, the tab handlers and onPageSelected all rely on.
        fragmentStateAdapter2.addFragment(MeditationFxFragment.newInstance("品香观心", "0"));
        fragmentStateAdapter2.addFragment(MeditationBreathingFragment.newInstance("呼吸练习", "0"));
        fragmentStateAdapter2.addFragment(MeditationVoiceFragment.newInstance("白噪音"));
        fragmentStateAdapter2.addFragment(MeditationInnerChildFragment.newInstance("内在小孩", "0"));
        fragmentStateAdapter2.addFragment(MeditationQxglFragment.newInstance("情绪管理", "0"));
        fragmentStateAdapter2.addFragment(MeditationZzjhlFragment.newInstance("正念饮食", "0"));
        fragmentStateAdapter2.addFragment(MeditationZzsmlFragment.newInstance("自助睡眠", "0"));
        viewPager2.setAdapter(fragmentStateAdapter2);
        // Jumps to the page at once, with no scroll animation; the branches below then set the tab
        // strip and the highlight to match.
        viewPager2.setCurrentItem(mType, false);// 设置viewpage当前页面

        // These checks do the highlighting for the first page because the page-change callback is
        // registered only later and does not see this first selection. A type outside 0 to 6
        // matches no branch, so no tab is highlighted. Example: start(context, 4) makes mType 4,
        // scrolls the strip to x 700, highlights qxgl_llyt_tv with line5 and selects page 4.
        if (mType == 0) {
            bgimage.setVisibility(View.VISIBLE);
            horizontal_scroll_view.scrollTo(0, 0);
            setSelect(fx_tv, line1);
            viewPager2.setCurrentItem(0);
        }
        if (mType == 1) {
            horizontal_scroll_view.scrollTo(0, 0);
            setSelect(breathing_tv, line2);
            viewPager2.setCurrentItem(1);
            bgimage.setVisibility(View.GONE);
        }
        if (mType == 2) {
            horizontal_scroll_view.scrollTo(0, 0);
            setSelect(voice_tv, line3);
            viewPager2.setCurrentItem(2);
            bgimage.setVisibility(View.GONE);
        }
        // Tabs 3 to 6 sit further right in the strip, so it is scrolled by 500, 700 or 900 pixels
        // to bring them into view; these branches do not touch bgimage, so it keeps its layout
        // visibility.
        if (mType == 3) {
            horizontal_scroll_view.scrollTo(500, 0);
            setSelect(inner_child_tv, line4);
            viewPager2.setCurrentItem(3);
        }
        if (mType == 4) {
            horizontal_scroll_view.scrollTo(700, 0);
            setSelect(qxgl_llyt_tv, line5);
            viewPager2.setCurrentItem(4);
        }
        if (mType == 5) {
            horizontal_scroll_view.scrollTo(900, 0);
            setSelect(zzjh_llyt_tv, line6);
            viewPager2.setCurrentItem(5);
        }
        if (mType == 6) {
            horizontal_scroll_view.scrollTo(900, 0);
            setSelect(zzsm_llyt_tv, line7);
            viewPager2.setCurrentItem(6);
        }

        // Tabs 0 to 2 scroll the strip back to the start; the first tab shows the background image
        // and the next two hide it.
        fx_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(0, 0);
                bgimage.setVisibility(View.VISIBLE);
                setSelect(fx_tv, line1);
                viewPager2.setCurrentItem(0);
            }
        });
        breathing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(0, 0);
                bgimage.setVisibility(View.GONE);
                setSelect(breathing_tv, line2);
                viewPager2.setCurrentItem(1);
            }
        });
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(0, 0);
                setSelect(voice_tv, line3);
                bgimage.setVisibility(View.GONE);
                viewPager2.setCurrentItem(2);
            }
        });

        // Tabs 3 to 6 leave bgimage as the last page left it. For example, going 0 then 3 keeps it
        // visible, while going 1 then 3 keeps it hidden.
        inner_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(500, 0);
                setSelect(inner_child_tv, line4);
                viewPager2.setCurrentItem(3);
            }
        });
        qxgl_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(700, 0);
                setSelect(qxgl_llyt_tv, line5);
                viewPager2.setCurrentItem(4);
            }
        });
        zzjh_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(900, 0);
                setSelect(zzjh_llyt_tv, line6);
                viewPager2.setCurrentItem(5);
            }
        });
        zzsm_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontal_scroll_view.scrollTo(900, 0);
                setSelect(zzsm_llyt_tv, line7);
                viewPager2.setCurrentItem(6);
            }
        });
        // Keeps the strip offset, highlight and background in step with the selected page. It
        // covers changes made elsewhere with setCurrentItem, since swiping cannot cause any.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // Same offsets, highlight and background rules as the tab handlers, one branch per
                // page index.
                if (position == 0) {
                    horizontal_scroll_view.scrollTo(0, 0);
                    setSelect(fx_tv, line1);
                    viewPager2.setCurrentItem(0);
                    bgimage.setVisibility(View.VISIBLE);
                }
                if (position == 1) {
                    horizontal_scroll_view.scrollTo(0, 0);
                    setSelect(breathing_tv, line2);
                    viewPager2.setCurrentItem(1);
                    bgimage.setVisibility(View.GONE);
                }
                if (position == 2) {
                    horizontal_scroll_view.scrollTo(0, 0);
                    setSelect(voice_tv, line3);
                    viewPager2.setCurrentItem(2);
                    bgimage.setVisibility(View.GONE);
                }
                // As in the click handlers, pages 3 to 6 do not change bgimage.
                if (position == 3) {
                    horizontal_scroll_view.scrollTo(500, 0);
                    setSelect(inner_child_tv, line4);
                    viewPager2.setCurrentItem(3);
                }
                if (position == 4) {
                    horizontal_scroll_view.scrollTo(600, 0);
                    setSelect(qxgl_llyt_tv, line5);
                    viewPager2.setCurrentItem(4);
                }
                if (position == 5) {
                    horizontal_scroll_view.scrollTo(900, 0);
                    setSelect(zzjh_llyt_tv, line6);
                    viewPager2.setCurrentItem(5);
                }
                if (position == 6) {
                    horizontal_scroll_view.scrollTo(900, 0);
                    setSelect(zzsm_llyt_tv, line7);
                    viewPager2.setCurrentItem(6);
                }
            }

        });

        // Registration comes last, after bgimage is assigned, so a delivered event always finds
        // the view ready.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Puts every label in grey 0xFF999999 and every underline to INVISIBLE, which keeps its layout
     * space, then makes the chosen label black and shows its underline. The reset must run first,
     * or it would undo the chosen tab's state.
     */
    private void setSelect(TextView text, TextView line) {
        fx_tv.setTextColor(0xFF999999);
        breathing_tv.setTextColor(0xFF999999);
        voice_tv.setTextColor(0xFF999999);
        inner_child_tv.setTextColor(0xFF999999);
        qxgl_llyt_tv.setTextColor(0xFF999999);
        zzjh_llyt_tv.setTextColor(0xFF999999);
        zzsm_llyt_tv.setTextColor(0xFF999999);

        text.setTextColor(0xFF000000);
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.INVISIBLE);
        line3.setVisibility(View.INVISIBLE);
        line4.setVisibility(View.INVISIBLE);
        line5.setVisibility(View.INVISIBLE);
        line6.setVisibility(View.INVISIBLE);
        line7.setVisibility(View.INVISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * MAIN thread mode runs this on the UI thread, so it may change views even when the event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SendFxMxEvent event) {
        // The image is shown before loading, so the new background appears even on pages 1 and 2,
        // which hide it.
        bgimage.setVisibility(View.VISIBLE);
        // Loads the event's fxBgId into the background, with R.drawable.fxmx_bg passed as the
        // other drawable argument.
        GlideUtil.setImage(bgimage, event.fxBgId, R.drawable.fxmx_bg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus keeps a reference to this
        // finished activity and could still deliver events to its views.
        EventBus.getDefault().unregister(this);
    }
}
