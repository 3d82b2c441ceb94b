/*
 * Four-tab record history screen in which a ViewPager2 hosts four fragments. A row of four tab
 * labels mirrors the current page: the selected label is black and the others are grey. Sync runs
 * both ways, since a tab click sets the pager's page and the page-change callback recolours the
 * labels for taps and swipes alike. On each resume the screen also observes a shared tips value
 * that shows or hides a banner. initData is empty, so all content comes from the fragments.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.RecordTab1Fragment;
import com.bw.diary.ui.fragment.RecordTab2Fragment;
import com.bw.diary.ui.fragment.RecordTab3Fragment;
import com.bw.diary.ui.fragment.RecordTab4Fragment;

public class RecordHistoryActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private LinearLayout tab1,tab2,tab3,tab4;
    private ViewPager2 viewPager2;
    private TextView tab_tv1,tab_tv2,tab_tv3,tab_tv4;
    private RelativeLayout layout_tips;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecordHistoryActivity.class);
        // 如果不是在 Activity 类的对象中startActivity则需要加入一个Flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.record_history_activity;
    }

    @Override
    protected void initView() {
        // Lets content draw under the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        tab4 = findViewById(R.id.tab4);
        tab_tv1 = findViewById(R.id.tab_tv1);
        tab_tv2 = findViewById(R.id.tab_tv2);
        tab_tv3 = findViewById(R.id.tab_tv3);
        tab_tv4 = findViewById(R.id.tab_tv4);
        layout_tips = findViewById(R.id.layout_tips);
        viewPager2 = findViewById(R.id.view_pager);
        // Swiping is enabled, so the page can change without a tab click. That is why
        // onPageSelected also recolours the labels.
        viewPager2.setUserInputEnabled(true);
        // Fragments are added in order, and their index is the page position used by the tab
        // clicks and by onPageSelected, so tab1 to tab4 map to positions 0 to 3. Each fragment's
        // constructor gets a string equal to its own position.
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this);
        adapter.addFragment(new RecordTab1Fragment("0"));
        adapter.addFragment(new RecordTab2Fragment("1"));
        adapter.addFragment(new RecordTab3Fragment("2"));
        adapter.addFragment(new RecordTab4Fragment("3"));
        viewPager2.setAdapter(adapter);
        // Opens on the first page without a scroll animation.
        viewPager2.setCurrentItem(0,false);

        // Colours are ARGB ints: 0xff000000 is opaque black for the selected label and 0xff999999
        // is opaque grey for the rest. Clicking tab1 sets page 0 with a smooth scroll, and
        // onPageSelected then applies the same colours again.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_tv1.setTextColor(0xff000000);
                tab_tv2.setTextColor(0xff999999);
                tab_tv3.setTextColor(0xff999999);
                tab_tv4.setTextColor(0xff999999);
                viewPager2.setCurrentItem(0);
            }
        });

        // Same pattern as tab1: tab2's label turns black and the pager goes to page 1.
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_tv1.setTextColor(0xff999999);
                tab_tv2.setTextColor(0xff000000);
                tab_tv3.setTextColor(0xff999999);
                tab_tv4.setTextColor(0xff999999);
                viewPager2.setCurrentItem(1);
            }
        });
        // Same pattern: tab3's label turns black and the pager goes to page 2.
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_tv1.setTextColor(0xff999999);
                tab_tv2.setTextColor(0xff999999);
                tab_tv3.setTextColor(0xff000000);
                tab_tv4.setTextColor(0xff999999);
                viewPager2.setCurrentItem(2);
            }
        });

        // Same pattern: tab4's label turns black and the pager goes to page 3.
        tab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_tv1.setTextColor(0xff999999);
                tab_tv2.setTextColor(0xff999999);
                tab_tv3.setTextColor(0xff999999);
                tab_tv4.setTextColor(0xff000000);
                viewPager2.setCurrentItem(3);
            }
        });

        // Runs on every page change, whether it comes from a tab click or a swipe, so the labels
        // match the page either way. Each setCurrentItem call here targets the position that was
        // just selected. The four checks cannot overlap, and a position outside 0 to 3 changes
        // nothing.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    tab_tv1.setTextColor(0xff000000);
                    tab_tv2.setTextColor(0xff999999);
                    tab_tv3.setTextColor(0xff999999);
                    tab_tv4.setTextColor(0xff999999);
                    viewPager2.setCurrentItem(0);
                }

                if(position == 1){
                    tab_tv1.setTextColor(0xff999999);
                    tab_tv2.setTextColor(0xff000000);
                    tab_tv3.setTextColor(0xff999999);
                    tab_tv4.setTextColor(0xff999999);
                    viewPager2.setCurrentItem(1);
                }

                if(position == 2){
                    tab_tv1.setTextColor(0xff999999);
                    tab_tv2.setTextColor(0xff999999);
                    tab_tv3.setTextColor(0xff000000);
                    tab_tv4.setTextColor(0xff999999);
                    viewPager2.setCurrentItem(2);
                }

                if(position == 3){
                    tab_tv1.setTextColor(0xff999999);
                    tab_tv2.setTextColor(0xff999999);
                    tab_tv3.setTextColor(0xff999999);
                    tab_tv4.setTextColor(0xff000000);
                    viewPager2.setCurrentItem(3);
                }

            }
        });
    }

    /**
     * Left empty: the fragments load their own content.
     */
    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces this observer, with this activity as the lifecycle owner.
        // A value whose string form is "2" hides the tips banner, and any other value shows it.
        // Posted values must be non-null because toString() is called on them.
        customViewModel.tips.removeObservers(this);
        customViewModel.tips.observe(this, new Observer() {
            @Override
            public void onChanged(Object obj) {

                if(obj.toString().equals("2")){
                    layout_tips.setVisibility(View.GONE);
                }else{
                    layout_tips.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The back button closes the screen.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
