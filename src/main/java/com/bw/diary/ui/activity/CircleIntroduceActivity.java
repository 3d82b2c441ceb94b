/*
 * Shows one circle's introduction. start puts the circle id into the intent, initView reads it
 * back and wires the views, and initData then requests the circle through AppNetApi.getCircleById.
 * A successful response fills in the icon, name, member line, HTML profile and recent-member list.
 * A profile longer than five lines starts collapsed, and the expand and collapse labels toggle it,
 * with at most one label visible at a time.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CircleIntroduceBean;
import com.bw.diary.ui.adapter.CircleIntroduceAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 圈子介绍
 */
public class CircleIntroduceActivity extends AppActivity {

    private RecyclerView recyclerView;
    private CircleIntroduceAdapter mCircleIntroduceAdapter;
    private TextView mTvComment, mTvPutaway, mTvExpand;
    private ImageView circle_im;
    private TextView name;
    private TextView sign;
    /**
     * Tracks whether the profile is collapsed. It is set with each toggle and passed to
     * setSingleLine, where false lifts the one-line limit.
     */
    Boolean flag = true;
    private RelativeLayout mRlBack;
    private String mQuery = "";
    /**
     * Circle id read from the "circleId" extra in initView. It is null if the activity was started
     * without that extra, and it is passed to the request unchanged.
     */
    private String mCircleId;

    /**
     * @param content 发起跳转的上下文
     * @param cirId 跳转时传递的数据 若有多个 可以使用map或设个实体类集合
     */
    public static void start(Context content, String cirId) {
        Intent mIntent = new Intent(content, CircleIntroduceActivity.class);
        mIntent.putExtra("circleId", cirId);
        //非activity启动activity需要添加此flag
        if (!(content instanceof Activity)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        content.startActivity(mIntent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.circle_introduce_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mCircleId = getIntent().getStringExtra("circleId");
        mTvComment = findViewById(R.id.tv_comment);
        mTvExpand = findViewById(R.id.tv_expand);
        mTvPutaway = findViewById(R.id.tv_putaway);
        circle_im = findViewById(R.id.circle_im);
        name = findViewById(R.id.name);
        sign = findViewById(R.id.sign);

        // Expanding clears the ellipsis and calls setSingleLine(false), which resets the maximum
        // line count set by collapsing. It then swaps the labels so only collapse is offered.
        mTvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                mTvComment.setEllipsize(null);
                mTvComment.setSingleLine(flag);
                mTvExpand.setVisibility(View.GONE);
                mTvPutaway.setVisibility(View.VISIBLE);
            }
        });


        // Collapsing clamps the profile back to exactly five lines and swaps the labels so only
        // expand is offered.
        mTvPutaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = true;
                mTvComment.setLines(5);
                mTvPutaway.setVisibility(View.GONE);
                mTvExpand.setVisibility(View.VISIBLE);
            }
        });


        recyclerView = this.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mCircleIntroduceAdapter = new CircleIntroduceAdapter();
        recyclerView.setAdapter(mCircleIntroduceAdapter);
    }


    @Override
    protected void initData() {
        getCircleById();
    }


    /**
     * Loads the circle for mCircleId. A failure only hides the dialog, and any response code other
     * than 200 leaves every view as it was.
     */
    public void getCircleById() {
        AppNetApi.getCircleById(mCircleId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                CircleIntroduceBean circleIntroduceBean = GsonUtils.jsonToBean(response, CircleIntroduceBean.class);
                if (circleIntroduceBean.getCode() == 200) {

                    GlideUtil.loadImg(getContext(), circleIntroduceBean.getData().getIcon(), 8, circle_im);
                    name.setText(circleIntroduceBean.getData().getName());
                    sign.setText(NumUtils.formatBigNum("" + circleIntroduceBean.getData().getMemberNum()) + circleIntroduceBean.getData().getSubtile());
                    // The profile arrives as HTML, so it is converted to styled text rather than
                    // shown with its tags.
                    mTvComment.setText(Html.fromHtml(circleIntroduceBean.getData().getProfile()));

                    // Posted so the line count is read after layout. Before the first layout
                    // getLineCount returns 0, and the long-profile case would never be chosen.
                    mTvComment.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a profile wrapping to 8 lines is clamped to 5 with
                            // expand shown, while one of 3 lines is left whole with both labels
                            // hidden.
                            if (mTvComment.getLineCount() > 5) {
                                flag = true;
                                mTvComment.setLines(5);
                                mTvPutaway.setVisibility(View.GONE);
                                mTvExpand.setVisibility(View.VISIBLE);
                            } else {
                                flag = false;
                                mTvComment.setEllipsize(null);
                                mTvComment.setSingleLine(flag);
                                mTvExpand.setVisibility(View.GONE);
                                mTvPutaway.setVisibility(View.GONE);
                            }
                        }
                    });

                    // A null or empty member list leaves the adapter with whatever it held before.
                    if (circleIntroduceBean.getData().getLatestMembers() != null && circleIntroduceBean.getData().getLatestMembers().size() > 0) {
                        mCircleIntroduceAdapter.setNewData(circleIntroduceBean.getData().getLatestMembers());
                    }
                }

            }
        });
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }


    /**
     * dp转像素
     *
     * @param context
     * @param dpValue dp值
     * @return 像素值
     */
    public static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels with the display density, rounding half away from zero so negative
        // values mirror positive ones. With density 2.0, 3.3 dp gives (int)(6.6 + 0.5) = 7, and
        // -3.3 dp gives -7.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue < 0 ? -(int) (-dpValue * scale + 0.5f) : (int) (dpValue * scale + 0.5f);
    }
}
