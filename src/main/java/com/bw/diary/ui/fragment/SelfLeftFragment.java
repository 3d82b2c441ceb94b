/*
 * Shows a paged, pull-to-refresh feed of posts with a banner for the latest group, shortcut tiles
 * and an inline comment bar, and reports scrolls and taps as events through AppNetApi.getMaiDian.
 * onCreateView wires views and listeners in initViews, then requests the group banner and the
 * first page of posts. Refresh resets page to 1 and load-more advances it; both go through
 * getInblogList, which builds the adapter on the first non-empty result and afterwards hands each
 * page to it. Tapping a post's comment field opens the bar through showCommentDialog. closePopup
 * hides the bar and clears its text whenever SoftKeyboardStateHelper, the window layout listener
 * or the adapter reports the keyboard closing. LiveData on AppActivity.customViewModel, observed
 * from the first onResume, can force a refresh, hide the group banner or open the membership
 * screen.
 */
package com.bw.diary.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.dialog.MoodCardFragment;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.LatestGroupBean;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.DTListBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.DiaryHomeActivity;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.PlayVideoActivity;
import com.bw.diary.ui.activity.RainbowCardActivity;
import com.bw.diary.ui.adapter.HuZhuGuangChangAdapter;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.SoftKeyboardStateHelper;
import com.bw.diary.utils.UserHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * Also serves as the click listener for the tiles registered with setOnClickListener(this) in
 * initViews.
 */
public class SelfLeftFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; showCommentDialog looks up the send and emoji buttons from it
     * on every call.
     */
    private View view;
    private HuZhuGuangChangAdapter huZhuGuangChangAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rcy_hudong;
    /**
     * Cleared whenever page 1 is requested; posts reach the adapter straight from each response
     * rather than through this list.
     */
    private ArrayList<DTListBean.InblogsBean> list = new ArrayList<>();
    /**
     * One-based feed page: refresh sets it to 1, load-more raises it by one, and a failed load
     * steps it back. Its value is also sent with every scroll event.
     */
    private int page = 1;
    private ImageView zanwu, img_to_write;
    private GifImageView gifImageView;

    private RelativeLayout layout_daily, layout_rainbow_card, layout_group_show;

    private TextView tv_group, tv_group_title;

    /**
     * Last parsed group response. The banner click handlers read this field when tapped, not when
     * they were set, so a newer response changes what an existing handler does.
     */
    private LatestGroupBean latestGroupBean;

    private ImageView img_last_group_bg, img_group_close, img_tips;

    private LottieAnimationView lottieAnimationView;
    private EditText commentText;

    private RelativeLayout rl;

    private FrameLayout fl_emj_content;

    /**
     * Watches the layout_key view and calls back when the soft keyboard opens or closes.
     */
    SoftKeyboardStateHelper softKeyboardStateHelper;

    /**
     * Kept in a field because it is registered on the activity's decor view, and onDestroyView
     * needs the same instance to remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * An instance field, so it outlives a destroyed view for as long as this fragment object
     * lives; the observers are registered once per fragment object, not once per view.
     */
    private boolean observersAdded = false;

    String img = "https://cdn.example/media/questionnaire/mbti/ESFP_5.png";

    /**
     * Starts at 1 and rises by one on each pull-to-refresh that passes the network check, so it
     * counts refreshes plus one. It is sent with each scroll event.
     */
    private int frequency = 1;


    /**
     * Sets no arguments; the fragment reads all of its state from the network and from
     * AppActivity.customViewModel.
     */
    public static SelfLeftFragment newInstance() {
        SelfLeftFragment fragment = new SelfLeftFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Changes the soft-input mode of the whole host activity window, not only this fragment,
        // and nothing here restores it. With ADJUST_RESIZE the window shrinks when the keyboard
        // opens, so bottom views stay visible above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.fragment_self_left, container, false);
        // Must run before the two requests below, because their callbacks write to views and
        // fields that initViews looks up.
        initViews();
        getLatestGroup();

        if (isAdded()) {
            getInblogList("0");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The listener lives on the activity's decor view, which outlives this fragment's view.
        // Left attached, it would keep calling closePopup on views that belong to a destroyed
        // layout.
        if (globalLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDestroyView();
    }

    public void initViews() {
        // The helper is built on layout_key; its closed callback below is one of the paths that
        // hide the comment bar.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(view.findViewById(R.id.layout_key));


        gifImageView = view.findViewById(R.id.img_loading);

        gifImageView.setImageResource(R.drawable.icon_loading);

        img_to_write = view.findViewById(R.id.img_to_write);

        zanwu = view.findViewById(R.id.zanwu);

        rl = view.findViewById(R.id.rl);

        commentText = view.findViewById(R.id.edit);

        rcy_hudong = view.findViewById(R.id.rcy_hudong);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // When offline, the code shows a toast and stops the indicator. It makes no
                // request and sends no event, so page and frequency stay unchanged.
                if (!NetworkUtils.getNetworkStatus(getActivity())) {
                    ToastUtils.showToast("请检查网络环境");
                    refreshLayout.finishRefresh();
                    return;
                }
                // Closes the indicator after at most 2000 ms; getInblogList's callback closes it
                // sooner as soon as the reply arrives.
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                // Page must be 1 before the request so that getInblogList clears the list and asks
                // for the first page.
                page = 1;
                frequency++;
                getInblogList("0");
                //获取群组信息
                if (PreferenceManager.getInstance().getGroupQuick() == 0) {
                    getLatestGroup();
                }
                // Sent after page was reset, so a refresh always reports page "1" together with
                // the new frequency.
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_sliding");
                maiDian.put("frequency", frequency + "");
                maiDian.put("page", page + "");
                AppNetApi.getMaiDian(maiDian, null);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!NetworkUtils.getNetworkStatus(getActivity())) {
                    ToastUtils.showToast("请检查网络环境");
                    refreshLayout.finishLoadMore();
                    return;
                }
                refreshlayout.finishLoadMore(2000);
                // The page count advances on every load-more, but a request is made only up to
                // page 20. For example, page starts at 1, so the nineteenth load-more asks for
                // page 20 and the twentieth sets page to 21 and makes no request. That indicator
                // then closes only through the 2000 ms delay.
                page++;
                if (page <= 20) {
                    getInblogList("0");
                }

                // Reports the page number after the increment, even when no request was made
                // because page is past 20.
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_sliding");
                maiDian.put("frequency", frequency + "");
                maiDian.put("page", page + "");
                AppNetApi.getMaiDian(maiDian, null);
            }
        });



        // This lambda is the write button's listener. The img_to_write case in onClick performs
        // the same start and event.
        img_to_write.setOnClickListener(v -> {
            DiaryWriteActivity.start(getActivity(), "", 1, 1, "", "0", "0","",null);
            HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
            maiDian.put("kid", "5");
            AppNetApi.getMaiDian(maiDian, null);
        });

        layout_rainbow_card = view.findViewById(R.id.layout_rainbow_card);
        layout_rainbow_card.setOnClickListener(this);

        layout_daily = view.findViewById(R.id.layout_daily);
        layout_daily.setOnClickListener(this);

        layout_group_show = view.findViewById(R.id.layout_group_show);
        tv_group_title = view.findViewById(R.id.tv_group_title);
        tv_group = view.findViewById(R.id.tv_group);

        lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottieLike);
        img_tips = view.findViewById(R.id.img_tips);
        img_group_close = view.findViewById(R.id.img_group_close);


        // Stores GroupQuick as 1, which stops refresh from reloading the banner, then hides the
        // banner at once.
        img_group_close.setOnClickListener(v -> {
            PreferenceManager.getInstance().setGroupQuick(1);
            layout_group_show.setVisibility(View.GONE);
            HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
            maiDian.put("kid", "4");
            AppNetApi.getMaiDian(maiDian, null);
        });


        // When the keyboard is reported closed, the comment bar is hidden and its draft text is
        // discarded.
        softKeyboardStateHelper.addSoftKeyboardStateListener(
                new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        //监听输入法打开
                        LogUtils.e("keyboardHeightInPx----------------" + keyboardHeightInPx);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        //监听输入法关闭
                        LogUtils.e("onSoftKeyboardClosed----------------------------------");
                        closePopup();
                    }
                });

        final View rootView = getActivity().getWindow().getDecorView();

        // A second detector of keyboard state: it runs on every layout pass of the whole window
        // and hides the comment bar once the keyboard is judged closed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1, a height no real measurement yields, so the first layout pass always
            // evaluates. With the keyboard closed at that point, it calls closePopup and hides the
            // comment bar.
            private int mPreviousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The part of the screen below the visible frame. For example, a 2400 px screen
                // with r.bottom 2400 gives 0, and with r.bottom 1500 it gives 900.
                int keyboardHeight = screenHeight - r.bottom;

                // Acts only when the measured height changes, so ordinary re-layouts with the
                // keyboard in the same state do not repeatedly clear the comment text.
                if (keyboardHeight != mPreviousKeyboardHeight) {
                    mPreviousKeyboardHeight = keyboardHeight;
                    // The threshold is 15% of the screen height. On a 2400 px screen that is 360,
                    // so 900 counts as shown and 0 as closed, which triggers closePopup.
                    boolean isKeyboardShown = keyboardHeight > screenHeight * 0.15; // 根据屏幕高度动态阈值设置键盘高度

                    if (!isKeyboardShown) {
                        closePopup();
                    }
                }
            }
        });

        img_last_group_bg = view.findViewById(R.id.img_last_group_bg);

        if (getActivity() != null && isAdded()) {
            GlideUtil.setImage(getActivity(), img_last_group_bg, "https://media.example/media/png/20240719-160242.png");
        }

        // Sends a scroll event each time the view is built. On first creation it carries frequency
        // 1 and page 1; after the view is rebuilt it carries whatever values the fields hold.
        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_sliding");
        maiDian.put("frequency", frequency + "");
        maiDian.put("page", page + "");
        AppNetApi.getMaiDian(maiDian, null);
    }


    @Override
    public void onResume() {
        super.onResume();

        // These observers use the fragment as lifecycle owner and are added on the first resume
        // only. LiveData hands its current value to a new active observer, so a value already set
        // fires these handlers when they are first added.
        if (observersAdded) {
            return;
        }
        observersAdded = true;
        // Any value scrolls the list to the top and starts an automatic refresh.
        // SmartRefreshLayout then runs the onRefresh listener set in initViews, with the same
        // network check and page reset.
        AppActivity.customViewModel.dataSync.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                rcy_hudong.smoothScrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        });
        AppActivity.customViewModel.refresh_hudong.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The cast unboxes the value, so this LiveData must hold an Integer; a null value
                // would throw. Only 1 triggers the scroll and refresh.
                if ((int) o == 1) {
                    rcy_hudong.smoothScrollToPosition(0);
                    refreshLayout.autoRefresh();
                }
            }
        });

        AppActivity.customViewModel.group_end.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Value 1 has the same effect as the banner's close button, storing GroupQuick 1
                // and hiding the banner, but sends no event.
                if ((int) o == 1) {

                    PreferenceManager.getInstance().setGroupQuick(1);
                    layout_group_show.setVisibility(View.GONE);
                }
            }
        });

        AppActivity.customViewModel.member_type.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Every value posted here opens the membership purchase screen with fixed "vip"
                // and "vip_source" extras.
                startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "1"));
            }
        });

    }

    /**
     * Passing "1" forces page 1, and page 1 clears the local list first. A failed call stops the
     * refresh and load indicators and steps a raised page back. A response that is empty or lacks "result" is ignored once
     * the indicators stop.
     */
    public void getInblogList(String str) {
        if (str.equals("1"))
            page = 1;
        if (page == 1) {
            list.clear();
        }
        // Captures the page this call asks for. The failure callback can then tell whether a
        // refresh or another load-more has changed page since.
        final int requestedPage = page;
        // The first argument is always "0" here; only the page number varies between calls.
        AppNetApi.getInblogList("0", page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this call.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The page is stepped back only when it is still the one this call raised. For
                // example, if loading page 3 fails, page returns to 2, so the next load-more asks
                // for 3 again. If a refresh has meanwhile set page to 1, the value is left alone.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Only bodies containing "result" are parsed. Any other body, including an empty
                // one, changes nothing beyond the stopped indicators.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTListBean dtListBean = GsonUtils.jsonToBean(response, DTListBean.class);
                    if (dtListBean == null || !dtListBean.isResult()) {
                        return;
                    }
                    // An empty first page swaps the list for the zanwu placeholder. An empty later
                    // page changes nothing on screen, and the raised page number stays as it is.
                    if (null == dtListBean.getInblogs() || dtListBean.getInblogs().size() < 1) {
                        if (page == 1) {
                            zanwu.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // A non-empty result restores the list and hides the placeholder, undoing what
                    // an earlier empty first page set.
                    zanwu.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (huZhuGuangChangAdapter == null) {
                        // The host activity is cast to AppActivity, so the fragment must live in
                        // an AppActivity or this throws ClassCastException. The adapter gets the
                        // child fragment manager.
                        huZhuGuangChangAdapter = new HuZhuGuangChangAdapter(getActivity(), dtListBean.getInblogs(), (AppActivity) getActivity(), getChildFragmentManager(), null);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rcy_hudong.setLayoutManager(linearLayoutManager);
                        rcy_hudong.setAdapter(huZhuGuangChangAdapter);
                    } else {
                        // Later results are passed with the current page number, and the adapter
                        // uses it to combine the new posts with those already shown.
                        huZhuGuangChangAdapter.setNotifyData(dtListBean.getInblogs(), page, null);
                    }
                    // These three listeners are set again after every non-empty result, each
                    // replacing the previous one on the adapter.
                    huZhuGuangChangAdapter.setPlayVideoOnCickListener(path -> {
                        Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    });
                    huZhuGuangChangAdapter.setEdittextOnCLickListener(new HuZhuGuangChangAdapter.EdittextOnCLickListener() {
                        @Override
                        public void edit(DTListBean.InblogsBean data, int pos) {
                            // The adapter reports which post and list position the comment is for;
                            // both are carried into sendPLNew when the user taps send.
                            showCommentDialog(data, pos);
                        }
                    });
                    huZhuGuangChangAdapter.setKeyBoardCLickListener(new HuZhuGuangChangAdapter.KeyBoardCLickListener() {
                        @Override
                        public void keyboard() {
                            // A keyboard event inside the list closes the comment bar the same way
                            // the two keyboard detectors do.
                            closePopup();
                        }
                    });

                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1007 and 9009 are handled; any other result is ignored.
        switch (requestCode) {
            case 1007:
                // For these result codes, data must be non-null, since its extras are read without
                // a check. An empty "pos" is skipped, but a non-numeric one makes parseInt throw.
                if (resultCode == 200) {
                    String pos = data.getStringExtra("pos");
                    if (!TextUtils.isEmpty(pos)) {
                        huZhuGuangChangAdapter.setJubao(Integer.parseInt(pos));
                    }
                } else if (resultCode == 203) {
                    // Result 203 passes the "mobile" extra, possibly null, straight to setLahei.
                    String mobile = data.getStringExtra("mobile");
                    huZhuGuangChangAdapter.setLahei(mobile);
                } else if (resultCode == 204) {
                    // Result 204 carries a serialized list, a position, a count and a flag.
                    // Missing num_hug and is_hug default to 0 and false, but "pos" has no empty
                    // check, so it must be a numeric string.
                    ArrayList list = (ArrayList) data.getSerializableExtra("data");
                    String pos = data.getStringExtra("pos");
                    int num_hug = data.getIntExtra("num_hug", 0);
                    boolean is_hug = data.getBooleanExtra("is_hug", false);
                    huZhuGuangChangAdapter.setDianZan(list, Integer.parseInt(pos), num_hug, is_hug);
                }
                break;
            case 9009:
                // Request 9009 only writes a log line and changes nothing.
                LogUtils.e("90099009900990099009900990099009");

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the tapped view; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.img_to_write:
                DiaryWriteActivity.start(getActivity(), "", 1, 1, "", "0", "0","",null);
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                maiDian.put("kid", "5");
                AppNetApi.getMaiDian(maiDian, null);
                break;
            case R.id.layout_rainbow_card:
                startActivity(new Intent(getActivity(), RainbowCardActivity.class));
                break;
            case R.id.layout_daily:
                // Shown with the child fragment manager under the tag "mood_card", so the dialog
                // belongs to this fragment rather than to the activity.
                MoodCardFragment dialog = MoodCardFragment.newInstance("");
                dialog.show(getChildFragmentManager(), "mood_card");

                break;
            case R.id.layout_riqian:
                startActivity(new Intent(getActivity(), DiaryHomeActivity.class).putExtra("type", "1"));
                // overridePendingTransition(0, 0) turns off the enter and exit animations for the
                // activity just started.
                getActivity().overridePendingTransition(0, 0);
                HashMap maiDian2 = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                maiDian2.put("kid", "8");
                AppNetApi.getMaiDian(maiDian2, null);
                break;

        }
    }

    //获取最新一期群组
    public void getLatestGroup() {
        // The empty string is the only argument. On failure nothing happens, and the banner keeps
        // whatever state it already had.
        AppNetApi.getLatestGroup("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                // Stored in the field, not a local variable, because the click handlers set below
                // read it later.
                latestGroupBean = GsonUtils.jsonToBean(response, LatestGroupBean.class);


                // The banner is filled only when the code is 200 and the group name is non-empty;
                // every other case hides the banner.
                if (latestGroupBean.getCode() == 200) {

                    if (!TextUtils.isEmpty(latestGroupBean.getData().getName())) {
                        tv_group_title.setText(latestGroupBean.getData().getName());
                        // Status 1 shows the animation and the "加入" label; any other status shows
                        // the tips icon and a label chosen by isJoined.
                        if (latestGroupBean.getData().getStatus() == 1) {

                            lottieAnimationView.setVisibility(View.VISIBLE);
                            img_tips.setVisibility(View.GONE);
                            tv_group.setText("加入");
                            tv_group.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.isFastDoubleClick())
                                        return;
                                    // Proceeds only when the consultant's user field is non-empty;
                                    // otherwise the tap sends no event and opens nothing.
                                    if (!TextUtils.isEmpty("" + latestGroupBean.getData().getId()) && !TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                        maiDian.put("kid", "11");
                                        AppNetApi.getMaiDian(maiDian, null);
                                        // If the consultant's user equals the signed-in user's
                                        // mobile, or the user has already joined, checkEnterRoom
                                        // is called. Everyone else goes to the group details
                                        // screen.
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            // Reply code 200 opens the group chat with the group
                                            // id and joinType as strings. Code 202 shows the
                                            // update dialog with v_control. Any other code, and
                                            // any failure beyond the toast, leaves the screen
                                            // unchanged.
                                            AppNetApi.checkEnterRoom("" + latestGroupBean.getData().getId(), "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (bean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (bean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        bean.getCode();
                                                    }

                                                }
                                            });
                                        } else if (latestGroupBean.getData().getIsJoined() == 1) {
                                            AppNetApi.checkEnterRoom("" + latestGroupBean.getData().getId(), "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (bean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (bean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        bean.getCode();
                                                    }

                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                        }
                                    }

                                }
                            });

                            // Tapping the banner itself runs the same steps as tapping its join
                            // button, so both stay in step for status 1.
                            layout_group_show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.isFastDoubleClick())
                                        return;
                                    if (!TextUtils.isEmpty("" + latestGroupBean.getData().getId()) && !TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                        maiDian.put("kid", "11");
                                        AppNetApi.getMaiDian(maiDian, null);
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom("" + latestGroupBean.getData().getId(), "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (bean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (bean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        bean.getCode();
                                                    }

                                                }
                                            });
                                        } else if (latestGroupBean.getData().getIsJoined() == 1) {
                                            AppNetApi.checkEnterRoom("" + latestGroupBean.getData().getId(), "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (bean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (bean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        bean.getCode();
                                                    }

                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                        }
                                    }

                                }
                            });

                        } else {
                            // The tips icon replaces the animation, and the label depends on
                            // isJoined: 1 gives "已报名", anything else "报名".
                            lottieAnimationView.setVisibility(View.GONE);
                            img_tips.setVisibility(View.VISIBLE);
                            tv_group.setText(latestGroupBean.getData().getIsJoined() == 1 ? "已报名" : "报名");

                            tv_group.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.isFastDoubleClick())
                                        return;

                                    // The label is read at tap time, so the event is sent only
                                    // while the not-joined label "报名" is showing.
                                    if (tv_group.getText().toString().equals("报名")) {
                                        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                        maiDian.put("kid", "3");
                                        AppNetApi.getMaiDian(maiDian, null);
                                    }

                                    if (!TextUtils.isEmpty("" + latestGroupBean.getData().getId()) && !TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                        // In this branch only the consultant is checked into the
                                        // room. Joined and not-joined users both go to the group
                                        // details screen.
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom("" + latestGroupBean.getData().getId(), "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (bean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (bean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        bean.getCode();
                                                    }

                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                        }
                                    }


                                }
                            });

                            // The banner tap mirrors the button handler above, including the
                            // label-based event.
                            layout_group_show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.isFastDoubleClick())
                                        return;

                                    if (tv_group.getText().toString().equals("报名")) {
                                        HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                        maiDian.put("kid", "3");
                                        AppNetApi.getMaiDian(maiDian, null);
                                    }

                                    if (!TextUtils.isEmpty("" + latestGroupBean.getData().getId()) && !TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom("" + latestGroupBean.getData().getId(), "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (bean.getCode() == 200) {
                                                        Intent intent = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent.putExtra("joinType", bean.getJoinType() + "");
                                                        getContext().startActivity(intent);
                                                    } else if (bean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + bean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        bean.getCode();
                                                    }

                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // A code-200 reply with an empty group name hides the banner.
                        layout_group_show.setVisibility(View.GONE);
                    }

                } else {
                    // A code other than 200 hides the banner.
                    layout_group_show.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the comment bar over the feed for one post and raises the keyboard. The bar is closed
     * again by closePopup from the send button or any keyboard-closed signal.
     */
    private void showCommentDialog(DTListBean.InblogsBean data, int pos) {
        rl.setVisibility(View.VISIBLE);
        TextView mSendTextView = view.findViewById(R.id.send);
        ImageView emjBtn = view.findViewById(R.id.emoji);
        commentText.setHint("说点什么…");
        LogUtils.e("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");

        // The send listener is replaced on every opening, so it always targets the post and
        // position passed to the latest call.
        mSendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contentString = commentText.getText().toString().trim();

                // Trimmed text is checked, so input of only spaces is refused with a toast and the
                // bar stays open.
                if (!TextUtils.isEmpty(contentString)) {

                    sendPLNew(contentString, "", data, pos);

                    // The bar closes and its text is cleared right after the request is sent,
                    // without waiting for the server's reply.
                    closePopup();
                } else {
                    Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The 100 ms delay gives the newly shown bar a layout pass before it takes focus.
        // showSoftInput acts only on a focused, visible view.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }

    /**
     * Uses the activity's fragment manager, not the child manager, so the replaced container is
     * looked up in the activity's layout. commitAllowingStateLoss does not throw after the state
     * has been saved, but the change can then be lost on restore.
     */
    private void setFragment(DiaryWriteEmjDTDetailFragment diaryWriteEmjDetailFragment, int replace) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(replace, diaryWriteEmjDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shared by the send button and all three keyboard-closed paths. Calling it while the bar is
     * already hidden only hides it again and clears the already empty text.
     */
    private void closePopup() {
        rl.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getActivity());
        commentText.setText("");
    }


    /**
     * 发送评论/回复
     *
     * @param commentContent  评论内容
     * @param parentId        parentId:0评论/非0回复评论的id
     * @param bean            被评论的动态
     * @param posotion        动态在列表中的位置
     */
    private void sendPLNew(String commentContent, String parentId, DTListBean.InblogsBean bean, int posotion) {
        // The reply is parsed but not applied, and a failure shows a toast, so the list does not
        // change after a comment.
        AppNetApi.addInblogComment(parentId, bean.getBlog_id(), commentContent, new CallBackUtil.CallBackString() {
            // A failure shows a toast; the typed text has already been cleared by closePopup, so
            // the user must retype it.
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("评论发送失败");

            }

            @Override
            public void onResponse(String response) {
                // Only replies containing "result" are parsed, and the parsed bean is not read
                // afterwards.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                }
            }
        });
    }

}
