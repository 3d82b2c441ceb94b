/*
 * Shows introductory text about making pen friends, fetched from the server, and a paged set of
 * letter examples. initView wires the views and listeners. initData requests the data and, on a
 * 200 code, fills the text views, installs the pager adapter and builds one indicator dot per
 * example. onPageSelected keeps exactly one dot enabled by tracking mCurrentIndex. onClick either
 * finishes the screen or opens EmailSettleStampActivity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MakePenfriendBean;
import com.bw.diary.ui.adapter.MakePenfriendAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class MakePenfriendActivity extends AppActivity implements ViewPager.OnPageChangeListener {
    /**
     * Starting an activity from a non-Activity context (such as an application or service context)
     * requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MakePenfriendActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RelativeLayout mRlBack;
    private ImageView mTvExit;
    private TextView mConsultantTitleTv;
    private TextView mConsultantProfileTv;
    private TextView mCardTitleTv;
    private TextView mCardContentTv;
    private TextView mCommentsContentTv;
    private ViewPager mViewpager;
    private LinearLayout llContainer;
    /**
     * Index of the indicator dot that is currently enabled; it starts at 0 to match the first dot
     * that initData enables after the dots are built.
     */
    private int mCurrentIndex = 0;
    private ImageView mTvWriteLetters;
    private MakePenfriendAdapter adapter;
    private MakePenfriendBean makePenfriendBean;


    @Override
    protected void initView() {
        mConsultantTitleTv = findViewById(R.id.consultant_title_tv);
        mConsultantProfileTv = findViewById(R.id.consultant_profile_tv);
        mCardTitleTv = findViewById(R.id.card_title_tv);
        mCardContentTv = findViewById(R.id.card_content_tv);
        mCommentsContentTv = findViewById(R.id.comments_content_tv);

        mRlBack = findViewById(R.id.rl_back);
        mTvExit = findViewById(R.id.tv_exit);
        mRlBack.setOnClickListener(this);
        mTvExit.setOnClickListener(this);

        mViewpager = findViewById(R.id.viewpager);
        llContainer = findViewById(R.id.ll_container);
        mViewpager.addOnPageChangeListener(this);

        mTvWriteLetters = findViewById(R.id.tv_write_letters);
        mTvWriteLetters.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The failure toast uses the exception message, falling back to toString() when
        // getMessage() returns null, so the toast never gets null text.
        AppNetApi.getMakeFriendsData(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
                Toast.makeText(MakePenfriendActivity.this, message != null ? message : e.toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                makePenfriendBean = GsonUtils.jsonToBean(response, MakePenfriendBean.class);
                // Only a 200 code fills the screen; any other code leaves the views and the pager
                // empty without telling the user.
                if (makePenfriendBean.getCode()==200){
                    mConsultantTitleTv.setText(makePenfriendBean.getMake_frineds().getTitle());
                    mConsultantProfileTv.setText(makePenfriendBean.getMake_frineds().getContent());
                    mCardTitleTv.setText(makePenfriendBean.getSend_letter_why().getTitle());
                    mCardContentTv.setText(makePenfriendBean.getSend_letter_why().getContent());
                    mCommentsContentTv.setText(makePenfriendBean.getSend_letter_why().getProfile());

                    adapter = new MakePenfriendAdapter(getContext(),makePenfriendBean.getLetter_examples());
                    mViewpager.setAdapter(adapter);
                    // One dot is built per letter example, so the dot count always equals the
                    // adapter's page count.
                    getData(makePenfriendBean.getLetter_examples().size());
                    // The first dot is enabled by hand because the pager starts on page 0 and
                    // onPageSelected is not called for that initial page.
                    llContainer.getChildAt(0).setEnabled(true);
                }

            }
        });
    }
    /**
     * Appends length dots to llContainer, each 16x16 pixels with a 10 pixel gap before every dot
     * except the first; with 3 examples the dots start at 0, 26 and 52 pixels.
     */
    private void getData(int length) {
        for (int i = 0; i < length; i++) {

            View view = new View(this);
            view.setBackgroundResource(R.drawable.bg_indicator);
            // Dots start disabled; the enabled state is what marks the current page.
            view.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);

            if (i != 0) {
                params.leftMargin = 10;
            }
            llContainer.addView(view, params);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Disables the previously selected dot, then enables the new one; moving from page 0 to
        // page 2 turns dot 0 off and dot 2 on and stores 2 for the next change.
        llContainer.getChildAt(mCurrentIndex).setEnabled(false);
        llContainer.getChildAt(position).setEnabled(true);
        mCurrentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back area and the exit icon simply close the screen.
            case R.id.rl_back:
            case R.id.tv_exit:
                finish();
                break;
            case R.id.tv_write_letters:
                // Passes fixed arguments to EmailSettleStampActivity, not values from the fetched
                // data.
                EmailSettleStampActivity.start(getContext(),"10000000000","");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.make_penfriend_activity;
    }
}
