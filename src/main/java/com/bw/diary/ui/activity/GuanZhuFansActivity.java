/*
 * Hosts two fragments for the user id from the "userid" extra in a swipeable ViewPager2 and keeps
 * a two-tab header in step with the page shown. initView reads the extras, wires the tab layouts
 * and builds the adapter. initData then applies the start tab's styling, jumps to the "position"
 * extra and registers the page callback, so it depends on the views initView found. A tab is shown
 * as selected by a visible underline view and a label colour of 0xff333333 instead of 0xff999999.
 * Header taps and swipes both end in that same styling.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.FansFragment;
import com.bw.diary.fragment.GuanZhuFragment;
import com.bw.diary.fragment.ItemFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuFansActivity extends AppActivity implements View.OnClickListener {

    /**
     * Page order matters: index 0 is the GuanZhuFragment page and index 1 the FansFragment page,
     * and the tab handling below hard-codes those two indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tv_guanzhu, tv_fans;
    private View view_guanzhu, view_fans;
    private RelativeLayout layout_guanzhu, layout_fans;
    private ItemFragmentAdapter itemFragmentAdapter;
    private ViewPager2 viewpager;
    /**
     * Replaced from the launching intent in initView, and a missing extra makes it null. That
     * value is then handed to both fragments.
     */
    public String userid = "";
    /**
     * Start page from the "position" extra, defaulting to 0. Any value other than 0 is styled as
     * the second tab.
     */
    public int currentPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_guanzhu_fans;
    }

    @Override
    protected void initView() {

        // Lets the layout extend under the status bar and asks for dark status bar icons to suit a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        userid = getIntent().getStringExtra("userid");
        currentPos = getIntent().getIntExtra("position", 0);

        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        layout_guanzhu = findViewById(R.id.layout_guanzhu);
        layout_fans = findViewById(R.id.layout_fans);
        layout_guanzhu.setOnClickListener(this);
        layout_fans.setOnClickListener(this);
        view_guanzhu = findViewById(R.id.view_guanzhu);
        view_fans = findViewById(R.id.view_fans);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tv_fans = findViewById(R.id.tv_fans);

        fragments.add(GuanZhuFragment.newInstance(userid));
        fragments.add(FansFragment.newInstance(userid));

        viewpager = findViewById(R.id.viewpager);
        itemFragmentAdapter = new ItemFragmentAdapter(this, fragments);
        // A limit equal to the page count (2) keeps both fragments alive once created, so
        // switching tabs does not rebuild either page.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setUserInputEnabled(true);
        viewpager.setAdapter(itemFragmentAdapter);
    }

    @Override
    protected void initData() {
        // Example: position 1 shows view_fans and colours tv_fans 0xff333333 and tv_guanzhu
        // 0xff999999, while position 0 does the reverse.
        if (currentPos == 0) {
            view_guanzhu.setVisibility(View.VISIBLE);
            view_fans.setVisibility(View.GONE);
            view_guanzhu.setVisibility(View.VISIBLE);
            view_fans.setVisibility(View.GONE);
            tv_guanzhu.setTextColor(0xff333333);
            tv_fans.setTextColor(0xff999999);
        } else {
            view_fans.setVisibility(View.VISIBLE);
            view_guanzhu.setVisibility(View.GONE);
            view_guanzhu.setVisibility(View.GONE);
            view_fans.setVisibility(View.VISIBLE);
            tv_guanzhu.setTextColor(0xff999999);
            tv_fans.setTextColor(0xff333333);
        }

        viewpager.setCurrentItem(currentPos, true);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Runs for swipes and for programmatic page changes made after registration. Position
            // 0 styles the first tab and every other position styles the second; the
            // setCurrentItem call here targets the page that was just selected.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    viewpager.setCurrentItem(position, true);
                    view_guanzhu.setVisibility(View.VISIBLE);
                    view_fans.setVisibility(View.GONE);
                    tv_guanzhu.setTextColor(0xff333333);
                    tv_fans.setTextColor(0xff999999);
                } else {
                    viewpager.setCurrentItem(position, true);
                    view_guanzhu.setVisibility(View.GONE);
                    view_fans.setVisibility(View.VISIBLE);
                    tv_guanzhu.setTextColor(0xff999999);
                    tv_fans.setTextColor(0xff333333);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }


    /**
     * Header taps: when setCurrentItem actually changes the page, it also reaches onPageSelected
     * above, which applies the same styling again. Both places must therefore agree on colours and
     * underline views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_guanzhu:
                viewpager.setCurrentItem(0, true);
                view_guanzhu.setVisibility(View.VISIBLE);
                view_fans.setVisibility(View.GONE);
                view_guanzhu.setVisibility(View.VISIBLE);
                view_fans.setVisibility(View.GONE);
                tv_guanzhu.setTextColor(0xff333333);
                tv_fans.setTextColor(0xff999999);
                break;
            case R.id.layout_fans:
                viewpager.setCurrentItem(1, true);
                view_fans.setVisibility(View.VISIBLE);
                view_guanzhu.setVisibility(View.GONE);
                view_guanzhu.setVisibility(View.GONE);
                view_fans.setVisibility(View.VISIBLE);
                tv_guanzhu.setTextColor(0xff999999);
                tv_fans.setTextColor(0xff333333);
                break;
        }
    }
}
