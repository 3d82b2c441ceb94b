/*
 * Shows five consultation list pages in a swipeable ViewPager2, with a row of five tabs in a
 * horizontal strip kept in step with the current page. initView binds the views, fills a
 * FragmentStateAdapter2 with five fragments, then wires tab taps to switch pages and a page-change
 * callback to restyle the tabs after a swipe. Both paths apply the same styling: the chosen tab
 * gets the rounded background drawable and white text, the other four lose their background and
 * get grey text, and the strip scrolls to a fixed offset. The back control finishes the activity,
 * and window animations are turned off on entry and on destroy.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.ConsultTab1Fragment;
import com.bw.diary.ui.fragment.ConsultTab2Fragment;
import com.bw.diary.ui.fragment.ConsultTab3Fragment;
import com.bw.diary.ui.fragment.ConsultTab4Fragment;
import com.bw.diary.ui.fragment.ConsultTabAllFragment;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ConsultAdvisoryProgrammeActivity extends AppActivity {
	private HorizontalScrollView horizontal_scroll_view;
	private LinearLayout tab1, tab2, tab3, tab4, tab5;
	private TextView tab_tv1, tab_tv2, tab_tv3, tab_tv4, tab_tv5;
	List<Fragment> fragments = new ArrayList<>();
	private ViewPager2 viewPager2;

	/**
	 * Non-Activity contexts such as an application or service have no task to join, so
	 * FLAG_ACTIVITY_NEW_TASK is added there; without it startActivity throws for those contexts.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ConsultAdvisoryProgrammeActivity.class);
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override protected int getLayoutId() {
		return R.layout.consult_advisory_programme_activity;
	}

	@Override protected void initData() {
	}

	@Override protected void initView() {
		// Zero for both animation resources suppresses the window transition as this screen opens.
		overridePendingTransition(0, 0);
		horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);
		tab1 = findViewById(R.id.tab1);
		tab2 = findViewById(R.id.tab2);
		tab3 = findViewById(R.id.tab3);
		tab4 = findViewById(R.id.tab4);
		tab5 = findViewById(R.id.tab5);
		tab_tv1 = findViewById(R.id.tab_tv1);
		tab_tv2 = findViewById(R.id.tab_tv2);
		tab_tv3 = findViewById(R.id.tab_tv3);
		tab_tv4 = findViewById(R.id.tab_tv4);
		tab_tv5 = findViewById(R.id.tab_tv5);
		viewPager2 = findViewById(R.id.view_pager);
		// Gestures can change the page as well as tab taps, so tab styling has to be applied by
		// the page-change callback below, not only by the click handlers.
		viewPager2.setUserInputEnabled(true);
		// Insertion order fixes page indices: the "all" fragment is page 0 and ConsultTab1..4 are
		// pages 1..4, so tab N (tab1..tab5) maps to page N-1. Each fragment receives its own index
		// as a string.
		FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this);
		adapter.addFragment(new ConsultTabAllFragment("0"));
		adapter.addFragment(new ConsultTab1Fragment("1"));
		adapter.addFragment(new ConsultTab2Fragment("2"));
		adapter.addFragment(new ConsultTab3Fragment("3"));
		adapter.addFragment(new ConsultTab4Fragment("4"));
		viewPager2.setAdapter(adapter);
		// Passing false jumps straight to the first page with no smooth-scroll animation.
		viewPager2.setCurrentItem(0, false);
		// Each tab handler clears all five tabs, highlights only the tapped one, scrolls the strip
		// and then selects the matching page. The x offsets in pixels are 0 for tab1, 100 for tab2
		// and 200 for tabs 3 to 5; HorizontalScrollView clamps scrollTo to its content width, so
		// on a strip narrower than that it stops at the end.
		tab1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				horizontal_scroll_view.scrollTo(0, 0);
				tab1.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
				tab2.setBackground(null);
				tab3.setBackground(null);
				tab4.setBackground(null);
				tab5.setBackground(null);
				tab_tv1.setTextColor(Color.parseColor("#ffffffff"));
				tab_tv2.setTextColor(Color.parseColor("#ff999999"));
				tab_tv3.setTextColor(Color.parseColor("#ff999999"));
				tab_tv4.setTextColor(Color.parseColor("#ff999999"));
				tab_tv5.setTextColor(Color.parseColor("#ff999999"));
				// This call animates to the page; when the page actually changes, onPageSelected
				// repeats the same styling, so a styling change made here must also be made in the
				// matching callback branch.
				viewPager2.setCurrentItem(0);
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The strip is moved 100 pixels so the second tab sits further into view.
				horizontal_scroll_view.scrollTo(100, 0);
				tab1.setBackground(null);
				tab2.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
				tab3.setBackground(null);
				tab4.setBackground(null);
				tab5.setBackground(null);
				tab_tv1.setTextColor(Color.parseColor("#ff999999"));
				tab_tv2.setTextColor(Color.parseColor("#ffffffff"));
				tab_tv3.setTextColor(Color.parseColor("#ff999999"));
				tab_tv4.setTextColor(Color.parseColor("#ff999999"));
				tab_tv5.setTextColor(Color.parseColor("#ff999999"));
				viewPager2.setCurrentItem(1);
			}
		});
		tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				horizontal_scroll_view.scrollTo(200, 0);
				tab1.setBackground(null);
				tab2.setBackground(null);
				tab3.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
				tab4.setBackground(null);
				tab5.setBackground(null);
				tab_tv1.setTextColor(Color.parseColor("#ff999999"));
				tab_tv2.setTextColor(Color.parseColor("#ff999999"));
				tab_tv3.setTextColor(Color.parseColor("#ffffffff"));
				tab_tv4.setTextColor(Color.parseColor("#ff999999"));
				tab_tv5.setTextColor(Color.parseColor("#ff999999"));
				viewPager2.setCurrentItem(2);
			}
		});
		tab4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tabs 3, 4 and 5 share the 200-pixel offset, the largest one used.
				horizontal_scroll_view.scrollTo(200, 0);
				tab1.setBackground(null);
				tab2.setBackground(null);
				tab3.setBackground(null);
				tab4.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
				tab5.setBackground(null);
				tab_tv1.setTextColor(Color.parseColor("#ff999999"));
				tab_tv2.setTextColor(Color.parseColor("#ff999999"));
				tab_tv3.setTextColor(Color.parseColor("#ff999999"));
				tab_tv4.setTextColor(Color.parseColor("#ffffffff"));
				tab_tv5.setTextColor(Color.parseColor("#ff999999"));
				viewPager2.setCurrentItem(3);
			}
		});
		tab5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				horizontal_scroll_view.scrollTo(200, 0);
				tab1.setBackground(null);
				tab2.setBackground(null);
				tab3.setBackground(null);
				tab4.setBackground(null);
				tab5.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
				tab_tv1.setTextColor(Color.parseColor("#ff999999"));
				tab_tv2.setTextColor(Color.parseColor("#ff999999"));
				tab_tv3.setTextColor(Color.parseColor("#ff999999"));
				tab_tv4.setTextColor(Color.parseColor("#ff999999"));
				tab_tv5.setTextColor(Color.parseColor("#ffffffff"));
				viewPager2.setCurrentItem(4);
			}
		});
		// Keeps tabs in step with swipes. Example: a swipe from page 0 to page 1 reports position
		// 1, so the strip scrolls to x = 100, tab2 gets the background and white text, and the
		// rest turn grey. A position outside 0..4 matches no branch and leaves the tabs unchanged;
		// with five pages it cannot occur.
		viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					horizontal_scroll_view.scrollTo(0, 0);
					tab1.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
					tab2.setBackground(null);
					tab3.setBackground(null);
					tab4.setBackground(null);
					tab5.setBackground(null);
					tab_tv1.setTextColor(Color.parseColor("#ffffffff"));
					tab_tv2.setTextColor(Color.parseColor("#ff999999"));
					tab_tv3.setTextColor(Color.parseColor("#ff999999"));
					tab_tv4.setTextColor(Color.parseColor("#ff999999"));
					tab_tv5.setTextColor(Color.parseColor("#ff999999"));
					viewPager2.setCurrentItem(0);
				}
				if (position == 1) {
					horizontal_scroll_view.scrollTo(100, 0);
					tab1.setBackground(null);
					tab2.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
					tab3.setBackground(null);
					tab4.setBackground(null);
					tab5.setBackground(null);
					tab_tv1.setTextColor(Color.parseColor("#ff999999"));
					tab_tv2.setTextColor(Color.parseColor("#ffffffff"));
					tab_tv3.setTextColor(Color.parseColor("#ff999999"));
					tab_tv4.setTextColor(Color.parseColor("#ff999999"));
					tab_tv5.setTextColor(Color.parseColor("#ff999999"));
					viewPager2.setCurrentItem(1);
				}
				if (position == 2) {
					horizontal_scroll_view.scrollTo(200, 0);
					tab1.setBackground(null);
					tab2.setBackground(null);
					tab3.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
					tab4.setBackground(null);
					tab5.setBackground(null);
					tab_tv1.setTextColor(Color.parseColor("#ff999999"));
					tab_tv2.setTextColor(Color.parseColor("#ff999999"));
					tab_tv3.setTextColor(Color.parseColor("#ffffffff"));
					tab_tv4.setTextColor(Color.parseColor("#ff999999"));
					tab_tv5.setTextColor(Color.parseColor("#ff999999"));
					viewPager2.setCurrentItem(2);
				}
				if (position == 3) {
					horizontal_scroll_view.scrollTo(200, 0);
					tab1.setBackground(null);
					tab2.setBackground(null);
					tab3.setBackground(null);
					tab4.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
					tab5.setBackground(null);
					tab_tv1.setTextColor(Color.parseColor("#ff999999"));
					tab_tv2.setTextColor(Color.parseColor("#ff999999"));
					tab_tv3.setTextColor(Color.parseColor("#ff999999"));
					tab_tv4.setTextColor(Color.parseColor("#ffffffff"));
					tab_tv5.setTextColor(Color.parseColor("#ff999999"));
					viewPager2.setCurrentItem(3);
				}
				if (position == 4) {
					horizontal_scroll_view.scrollTo(200, 0);
					tab1.setBackground(null);
					tab2.setBackground(null);
					tab3.setBackground(null);
					tab4.setBackground(null);
					tab5.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
					tab_tv1.setTextColor(Color.parseColor("#ff999999"));
					tab_tv2.setTextColor(Color.parseColor("#ff999999"));
					tab_tv3.setTextColor(Color.parseColor("#ff999999"));
					tab_tv4.setTextColor(Color.parseColor("#ff999999"));
					tab_tv5.setTextColor(Color.parseColor("#ffffffff"));
					viewPager2.setCurrentItem(4);
				}
			}
		});
		// Closing the activity here returns to whatever screen launched it.
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Zero animation values again suppress the transition as the screen goes away, matching the
	 * call in initView.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();
		overridePendingTransition(0, 0);
	}

	@Override protected void onResume() {
		super.onResume();
	}

	/**
	 * Closes the screen when the clicked view is the back control.
	 */
	@SingleClick
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}
}
