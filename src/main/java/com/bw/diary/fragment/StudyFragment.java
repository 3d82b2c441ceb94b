/*
 * Builds the study screen's header and switches between two content tabs. initView first runs
 * initViews, which looks up the header views and sets click handlers that open the search,
 * purchased-course and paper-books activities. It then adds StudyLeftFragment into layout_frame.
 * After that, the layout_tuijian and layout_zhineng taps reach onClick, which hides one child
 * fragment and shows the other in a single child-fragment transaction, creating each one on first
 * use. The same taps restyle the two tab labels and their underline views. The child fragment
 * fields are shared by initView and onClick, and initViews must have run before onClick touches
 * the label views.
 */
package com.bw.diary.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.ui.activity.MyBuyCourseActivity;
import com.bw.diary.ui.activity.PaperBooksActivity;
import com.bw.diary.ui.activity.SearchCourseListActivity;
import com.bw.diary.ui.activity.SearchKeChengActivity;
import com.bw.diary.ui.adapter.StudyAdapter;
import com.bw.diary.ui.adapter.StudyRecommendAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.google.android.material.appbar.AppBarLayout;

public class StudyFragment extends AppFragment implements View.OnClickListener {

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    private RelativeLayout layout_search_kecheng;
    private RelativeLayout layout_search_study;
    private RelativeLayout chat_llyt;
    private RelativeLayout layout_tuijian,layout_zhineng;
    private RelativeLayout layout_study_title;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout app_bar;

    private View view_one,view_two;
    private TextView tv_one,tv_two;

    /**
     * Null until the tab is first created. After that, the same instance is reused so that tab
     * switches hide and show it rather than adding another copy to layout_frame.
     */
    private StudyLeftFragment studyLeftFragment;
    private StudyRightFragment studyRightFragment;

    private StudyAdapter adapter;

    private StudyRecommendAdapter studyRecommendAdapter;

    public View view;

    private LinearLayout layout_recommend;

    private TextView empty_data;
    private ImageView img_course_search;
    private ImageView img_companion;

    private ImageView img_study_title_bg;

    /**
     * Resolves views from the layout given by getLayoutId. Only layout_search_kecheng,
     * layout_tuijian and layout_zhineng are routed to onClick; the other views get their own
     * inline listeners.
     */
    private void initViews() {
        img_study_title_bg=findViewById(R.id.img_study_title_bg);
        layout_study_title=findViewById(R.id.layout_study_title);
        layout_study_title.setOnClickListener(v -> {
            LogUtils.e("111");
        });
        layout_search_kecheng=findViewById(R.id.layout_search_kecheng);
        layout_search_kecheng.setOnClickListener(this);
        chat_llyt=findViewById(R.id.chat_llyt);
        chat_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view_one=findViewById(R.id.view_one);
        view_two=findViewById(R.id.view_two);
        tv_one=findViewById(R.id.tv_one);
        tv_two=findViewById(R.id.tv_two);
        layout_tuijian=findViewById(R.id.layout_tuijian);
        layout_tuijian.setOnClickListener(this);

        layout_zhineng=findViewById(R.id.layout_zhineng);
        layout_zhineng.setOnClickListener(this);
        findViewById(R.id.title_search_input).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchCourseListActivity.class));

        });
        findViewById(R.id.layout_course_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyBuyCourseActivity.class));
            }
        });
        findViewById(R.id.layout_img_companion).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), PaperBooksActivity.class));

        });
        // Loads the header background only while the fragment has an activity and is added,
        // because GlideUtil is given that activity as its context.
        if (getActivity()!=null&&isAdded()) {
            GlideUtil.setImage(getActivity(),img_study_title_bg,"https://cdn.example/media/png/20241227-182135.png");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_study_new;
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initViews();
        // The null check keeps a repeated initView from adding a second left fragment into
        // layout_frame.
        if (studyLeftFragment==null){
            studyLeftFragment=StudyLeftFragment.newInstance();
            // commitNow runs the add synchronously, so the left fragment is already attached when
            // a later tab tap hides or shows it.
            getChildFragmentManager().beginTransaction().add(R.id.layout_frame,studyLeftFragment).commitNow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_search_kecheng:
                startActivity(new Intent(getActivity(), SearchKeChengActivity.class));

                break;
            case R.id.layout_tuijian:
                // The left fragment is normally set by initView, so this branch mostly just swaps
                // visibility; the create path covers the case where the field is still null.
                if (studyLeftFragment==null){
                    studyLeftFragment=StudyLeftFragment.newInstance();
                    getChildFragmentManager().beginTransaction().add(R.id.layout_frame,studyLeftFragment).commitNow();
                }else {
                    FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
                    // The right fragment exists only after the second tab was opened once, so it
                    // is hidden only when present.
                    if (studyRightFragment!=null)fragmentTransaction.hide(studyRightFragment);
                    fragmentTransaction.show(studyLeftFragment);
                    fragmentTransaction.commitNow();
                }
                // Marks the first tab as selected: its underline is visible and its label is dark,
                // bold and uses the sp_16 size. The other label gets the lighter colour, normal
                // weight and sp_15 size.
                view_one.setVisibility(View.VISIBLE);
                view_two.setVisibility(View.GONE);
                tv_one.setTextColor(Color.parseColor("#333333"));
                tv_two.setTextColor(Color.parseColor("#666666"));
                tv_one.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_two.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to
                // avoid scaling the value a second time.
                tv_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
                tv_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                break;
            case R.id.layout_zhineng:
                // On first use the left fragment is hidden and the right one is added in the same
                // transaction, so only one of them is visible after the commit.
                if (studyRightFragment==null){
                    studyRightFragment=StudyRightFragment.newInstance();
                    FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
                    if (studyLeftFragment!=null)fragmentTransaction.hide(studyLeftFragment);
                    fragmentTransaction.add(R.id.layout_frame,studyRightFragment).commitNow();
                }else {
                    FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
                    if (studyLeftFragment!=null)fragmentTransaction.hide(studyLeftFragment);
                    fragmentTransaction.show(studyRightFragment);
                    fragmentTransaction.commitNow();
                }
                // Mirrors the first tab's styling with the roles swapped, so the second label
                // becomes dark, bold and sp_16.
                view_one.setVisibility(View.GONE);
                view_two.setVisibility(View.VISIBLE);
                tv_one.setTextColor(Color.parseColor("#666666"));
                tv_two.setTextColor(Color.parseColor("#333333"));
                tv_one.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_two.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_one.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
                tv_two.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));

                break;
        }
    }
}
