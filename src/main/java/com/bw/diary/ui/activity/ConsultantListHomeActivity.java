/*
 * Shows a paged list of consultants under a header that stretches as the user pulls down, with two
 * overlapping title bars that cross-fade as the page scrolls, and plays each consultant's voice
 * clip through one shared MediaPlayer. initView wires the views and listeners, then initData
 * requests the first page. Refresh resets page to 1 and load-more advances it, and
 * getPouroutConsultantList steps it back when a later page fails. The first successful response
 * creates the adapter and registers the voice-click callback, and later ones go to setNewData.
 * voice_play holds the URL loaded in the player and is cleared when playback completes, the screen
 * pauses or loading fails.
 */
package com.bw.diary.ui.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantHomeBean;
import com.bw.diary.ui.adapter.ConsultantHomeAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PullAnimatorUtil;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class ConsultantListHomeActivity extends AppActivity implements View.OnClickListener {

    private LinearLayout layout_head;
    private ImageView img_head, img_online_kefu;
    private GifImageView img_loading;
    private RelativeLayout layout_title, layout_title_other;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcy_consultant_list;
    private NestedScrollView nestedScrollView;
    private RelativeLayout rl_back, rl_back_title;
    private View mHeaderView, mRefreshView;
    /**
     * The header sizes stay 0 until the runnable posted by setHeader measures the header, so a
     * pull before layout passes zeros to the animator; the two refresh sizes come from the screen
     * width in initView.
     */
    private int mHeaderHeight = 0, mHeaderWidth = 0, mRefreshSize, mMaxRefreshPullHeight;
    private boolean mHeaderSizeReady;
    /**
     * 1-based page index sent with every list request; refresh sets it to 1, load-more increments
     * it and a failed later page decrements it again.
     */
    private int page = 1;
    private MediaPlayer mediaPlayer;
    private ConsultantHomeAdapter consultantHomeAdapter;
    /**
     * URL of the clip last handed to the player, or empty when none is loaded; a click on the URL
     * already held here starts nothing.
     */
    private String voice_play = "";
    /**
     * Adapter position of the last voice click, -1 before any click.
     */
    private int pos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consultant_list_home_new;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Example: a screen 1080 px wide gives a refresh view size of 72 px and a maximum pull
        // height of 360 px.
        mRefreshSize = ScreenUtils.getScreenWidth(this) / 15;
        mMaxRefreshPullHeight = ScreenUtils.getScreenWidth(this) / 3;

        mediaPlayer = new MediaPlayer();
        // Clearing voice_play when a clip ends lets the same clip be started again by another
        // click; -1 is passed to the adapter in place of a row position, as onPause also does.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                voice_play = "";
                if (consultantHomeAdapter != null) {
                    consultantHomeAdapter.notifyItem(-1);
                }
            }
        });

        rl_back_title = findViewById(R.id.rl_back_title);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_back_title.setOnClickListener(this);


        img_head = findViewById(R.id.img_head);
        GlideUtil.setImage(this, img_head, R.drawable.icon_consultant_bg);

        img_online_kefu = findViewById(R.id.img_online_kefu);
        // Sends a getMaiDian event with kid set to 3 before opening the chat screen.
        img_online_kefu.setOnClickListener(v -> {
            HashMap defaultParams = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
            defaultParams.put("kid", "3");
            AppNetApi.getMaiDian(defaultParams, null);

            ChatActivity.actionStart(this, "10112341111", 1, "", "", null, null);

        });


        img_loading = findViewById(R.id.img_loading);
        img_loading.setImageResource(R.drawable.icon_loading);


        layout_head = findViewById(R.id.layout_head);
        rcy_consultant_list = findViewById(R.id.rcy_consultant_list);


        layout_title = findViewById(R.id.layout_title);
        layout_title_other = findViewById(R.id.layout_title_other);

        layout_title.setOnClickListener(this);
        layout_title_other.setOnClickListener(this);

        // Both title bars occupy the same place; these alphas match scroll position 0, where only
        // layout_title is shown.
        layout_title_other.setAlpha(0f);
        layout_title.setAlpha(1f);


        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Refresh re-enables load-more because an empty page turns it off; load-more advances page
        // before the request is sent, and the response callback undoes that if the request fails.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getPouroutConsultantList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.setEnableLoadMore(true);
                getPouroutConsultantList();
            }
        });


        // Must run before the first pull so that onHeaderMoving receives the header's measured
        // size instead of zeros.
        setHeader(layout_head);
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Each drag step passes offset, the pixels pulled so far, to both animators: the
                // header is scaled against its measured size and the screen height, and the
                // refresh view against mRefreshSize and mMaxRefreshPullHeight.
                PullAnimatorUtil.pullAnimator(mHeaderView, mHeaderHeight, mHeaderWidth, offset, ScreenUtils.getScreenHeight(ConsultantListHomeActivity.this));
                PullAnimatorUtil.pullRefreshAnimator(mRefreshView, offset, mRefreshSize, mMaxRefreshPullHeight);

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });


        nestedScrollView = findViewById(R.id.nestedScrollView);
        // fling(0) halts any fling in progress and smoothScrollTo returns to the top, so the
        // scroll state agrees with the alphas set above.
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("222222222222222", 450 + "");
                // abs is the fade fraction from 0 to 1: scrollY 225 gives 0.5, making both bars
                // half transparent, and anything from 450 up gives 1.
                float abs = 0;
                if (scrollY >= 450) {
                    abs = 1;
                } else {
                    abs = scrollY / (450f * 1.0f);
                }

                // Visibility switches at 40 px, well before the fade ends at 450; at scrollY 100,
                // for example, layout_title is gone and layout_title_other shows with alpha about
                // 0.22.
                if (scrollY > 40) {
                    layout_title.setVisibility(View.GONE);
                    layout_title_other.setVisibility(View.VISIBLE);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    layout_title_other.setVisibility(View.GONE);
                }

                layout_title_other.setAlpha(abs);
                layout_title.setAlpha(1 - abs);
            }
        });

        // Only the layout manager is set here; the adapter is attached by the first successful
        // response.
        rcy_consultant_list.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
    }

    @Override
    protected void initData() {
        // Runs with page still 1, so this loads the first page.
        getPouroutConsultantList();

        HashMap defaultParams = AppNetApi.getMaiDianDefault("bettercare_healing_display");
        AppNetApi.getMaiDian(defaultParams, null);
    }

    /**
     * Asks for page number page with 10 items per page. Both callbacks finish both the refresh and
     * the load-more indicators because the same request serves both gestures. On failure or a code
     * other than 200, page is stepped back only when above 1, so the next load-more asks for the
     * same page again.
     */
    private void getPouroutConsultantList() {
        AppNetApi.getPouroutConsultantList(page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ConsultantHomeBean consultantHomeBean = GsonUtils.jsonToBean(response, ConsultantHomeBean.class);
                if (consultantHomeBean.getCode() == 200) {
                    // The adapter is created once, from the first page's data; every later
                    // response goes through setNewData instead.
                    if (consultantHomeAdapter == null) {
                        consultantHomeAdapter = new ConsultantHomeAdapter(ConsultantListHomeActivity.this, consultantHomeBean.getData(), ConsultantListHomeActivity.this);
                        rcy_consultant_list.setAdapter(consultantHomeAdapter);
                        consultantHomeAdapter.setMediaOnClickListener(new ConsultantHomeAdapter.MediaOnClickListener() {
                            @Override
                            public void media(ConsultantHomeBean.DataDTO item, int po) {
                                pos = po;
                                if (!voice_play.equals(item.getVoice())) {
                                    voice_play = item.getVoice();
                                    // reset puts the player back in its idle state, which
                                    // setDataSource requires; calling it on a player that is
                                    // prepared or playing throws IllegalStateException.
                                    if (mediaPlayer != null) {
                                        mediaPlayer.reset();
                                    } else {
                                        // The field is null only after onDestroy has released the
                                        // player.
                                        mediaPlayer = new MediaPlayer();
                                        mediaPlayer.reset();
                                    }

                                    try {
                                        mediaPlayer.setDataSource(item.getVoice());
                                        // prepareAsync buffers off the UI thread; playback
                                        // starts once the player is prepared.
                                        mediaPlayer.setOnPreparedListener(mp -> mp.start());
                                        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                            // Returning false from the error listener makes
                                            // MediaPlayer call the completion listener as well,
                                            // which clears voice_play so the clip can be retried.
                                            ToastUtils.showToast("播放失败");
                                            return false;
                                        });
                                        mediaPlayer.prepareAsync();

                                        // The row is notified as soon as loading starts, before
                                        // the clip is prepared.
                                        consultantHomeAdapter.notifyItem(po);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        voice_play = "";
                                        ToastUtils.showToast("播放失败");
                                    }
                                }
                            }
                        });
                    } else {
                        // Non-empty data is passed together with the current page number; an empty
                        // page is taken as the end of the list and turns load-more off until the
                        // next refresh.
                        if (consultantHomeBean.getData() != null && consultantHomeBean.getData().size() != 0) {
                            consultantHomeAdapter.setNewData(consultantHomeBean.getData(), page);
                        } else {
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                            ToastUtils.showToast("已经到底啦~");
                        }
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back buttons send a getMaiDian event with kid set to 2 before closing the screen.
        switch (v.getId()) {
            case R.id.rl_back:
            case R.id.rl_back_title:
                HashMap defaultParams = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                defaultParams.put("kid", "2");
                AppNetApi.getMaiDian(defaultParams, null);
                finish();
                break;
        }
    }


    /**
     * 设置头部
     */
    public ConsultantListHomeActivity setHeader(View view) {
        // post runs the measurement after the view has been laid out, because getHeight and
        // getWidth return 0 before then; the method returns this so calls can be chained.
        this.mHeaderView = view;
        view.post(new Runnable() {
            @Override
            public void run() {
                mHeaderHeight = mHeaderView.getHeight();
                mHeaderWidth = mHeaderView.getWidth();
                mHeaderSizeReady = true;

            }
        });
        return this;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping and resetting on pause means playback does not go on in the background, and
        // clearing voice_play means the same clip starts again on the next click; reset keeps the
        // player reusable, unlike the release in onDestroy.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            voice_play = "";
            if (consultantHomeAdapter != null) {
                consultantHomeAdapter.notifyItem(-1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // After release the player cannot be used again, so the field is set to null and the
            // voice-click handler creates a new player if it is called afterwards.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
