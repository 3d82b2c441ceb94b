/*
 * Shows three lists of the user's group notes as fragments in a ViewPager2, labelled 未结束 (not
 * ended), 已结束 (ended) and 已创建 (created), under a header row of three tabs. Each tab has a
 * clickable container, a text label and an underline image. The selected tab gets dark text and a
 * visible underline, and the other two get grey text and a hidden underline. Tab clicks move the
 * pager, and the pager's page-change callback repaints the tabs, so a click and a swipe end in the
 * same highlight state. The order in which fragments are added fixes the position each tab maps
 * to.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.CompleteFragment;
import com.bw.diary.ui.fragment.CreatedFragment;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.NotEndFragment;

public class MyGroupNotesActivity extends AppActivity {
    /**
     * Views for the three tabs. Each tab has a container, a label and an underline, and all of
     * them are looked up once in initView before any listener uses them.
     */
    private TextView no_end_tv;
    private TextView complete_tv;
    private TextView created_tv;
    private LinearLayout no_end;
    private LinearLayout complete;
    private LinearLayout created;
    private ImageView no_end_line;
    private ImageView complete_line;
    private ImageView created_line;

    private ViewPager2 viewPager2;

    /**
     * Entry point for other screens. A non-Activity context has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added; without it Android refuses to start the activity from such
     * a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyGroupNotesActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_group_notes_activity;
    }

    @Override
    protected void initView() {

        // The back button closes this screen.
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

        no_end = findViewById(R.id.no_end);
        complete = findViewById(R.id.complete);
        created = findViewById(R.id.created);
        no_end_tv = findViewById(R.id.no_end_tv);
        complete_tv = findViewById(R.id.complete_tv);
        created_tv = findViewById(R.id.created_tv);
        no_end_line = findViewById(R.id.no_end_line);
        complete_line = findViewById(R.id.complete_line);
        created_line = findViewById(R.id.created_line);
        viewPager2 = findViewById(R.id.view_pager);
        // Swiping is allowed here, so page changes can come from the pager itself and not only
        // from the tab clicks; the callback registered below keeps the tabs in step for both.
        viewPager2.setUserInputEnabled(true);
        // Fragments are added in position order: 0 not ended, 1 ended, 2 created. The click
        // handlers and onPageSelected hard-code these indices, so reordering the addFragment calls
        // means changing all of them together.
        FragmentStateAdapter2 adapter2 = new FragmentStateAdapter2(this);
        adapter2.addFragment(NotEndFragment.newInstance("未结束"));
        adapter2.addFragment(CompleteFragment.newInstance("已结束"));
        adapter2.addFragment(CreatedFragment.newInstance("已创建"));
        viewPager2.setAdapter(adapter2);
        // Opens on the first page, and false skips the scroll animation.
        viewPager2.setCurrentItem(0, false);

        no_end.setOnClickListener(v -> {
            // 0xff333333 is the opaque dark grey used for the selected label, and 0xff666666 is
            // the lighter grey used for the other two.
            no_end_tv.setTextColor(0xff333333);
            complete_tv.setTextColor(0xff666666);
            created_tv.setTextColor(0xff666666);
            no_end_line.setVisibility(View.VISIBLE);
            complete_line.setVisibility(View.GONE);
            created_line.setVisibility(View.GONE);

            // Moving the pager also fires onPageSelected, which applies this same highlight a
            // second time.
            viewPager2.setCurrentItem(0);
        });

        complete.setOnClickListener(v -> {
            no_end_tv.setTextColor(0xff666666);
            complete_tv.setTextColor(0xff333333);
            created_tv.setTextColor(0xff666666);
            no_end_line.setVisibility(View.GONE);
            complete_line.setVisibility(View.VISIBLE);
            created_line.setVisibility(View.GONE);
            viewPager2.setCurrentItem(1);
        });

        created.setOnClickListener(v -> {
            no_end_tv.setTextColor(0xff666666);
            complete_tv.setTextColor(0xff666666);
            created_tv.setTextColor(0xff333333);
            no_end_line.setVisibility(View.GONE);
            complete_line.setVisibility(View.GONE);
            created_line.setVisibility(View.VISIBLE);
            viewPager2.setCurrentItem(2);
        });

        // Runs for both swipes and tab clicks. For positions 0, 1 or 2 it selects that tab and
        // clears the other two; any other position leaves the tabs untouched.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    no_end_tv.setTextColor(0xff333333);
                    complete_tv.setTextColor(0xff666666);
                    created_tv.setTextColor(0xff666666);
                    no_end_line.setVisibility(View.VISIBLE);
                    complete_line.setVisibility(View.GONE);
                    created_line.setVisibility(View.GONE);
                }
                if(position==1){
                    no_end_tv.setTextColor(0xff666666);
                    complete_tv.setTextColor(0xff333333);
                    created_tv.setTextColor(0xff666666);
                    no_end_line.setVisibility(View.GONE);
                    complete_line.setVisibility(View.VISIBLE);
                    created_line.setVisibility(View.GONE);
                }
                if(position==2){
                    no_end_tv.setTextColor(0xff666666);
                    complete_tv.setTextColor(0xff666666);
                    created_tv.setTextColor(0xff333333);
                    no_end_line.setVisibility(View.GONE);
                    complete_line.setVisibility(View.GONE);
                    created_line.setVisibility(View.VISIBLE);
                }
                viewPager2.setCurrentItem(position);
            }
        });
    }

    /**
     * No data is loaded at the activity level.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
