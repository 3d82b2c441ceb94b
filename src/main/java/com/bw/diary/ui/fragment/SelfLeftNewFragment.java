/*
 * Shows a paged feed of posts in a pull-to-refresh list, a banner for the latest group, and a
 * bottom comment bar that follows the soft keyboard. On creation the header is fetched first, and
 * its callback ends in getInblogList even when it fails. getInblogList builds the adapter on the
 * first good page and hands later pages to it. Refresh, load-more and the shared view-model events
 * all change page or frequency and call getInblogList again. The comment bar opens through the
 * adapter's edit callback and posts with sendPLNew, after which pinglun refetches that post into
 * the adapter at the same position.
 */
package com.bw.diary.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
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
import com.bw.diary.dialog.GroupNoteShareFragment;
import com.bw.diary.fragment.AppUpdataDialogFragment;
import com.bw.diary.fragment.FaBuDialogFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.LatestGroupBean;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;
import com.bw.diary.square.DTListBean;
import com.bw.diary.square.GroupNoteFaBuBean;
import com.bw.diary.square.PingLunBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.ConsultantListHomeActivity;
import com.bw.diary.ui.activity.GroupDetailsInActivity;
import com.bw.diary.ui.activity.PlayVideoActivity;
import com.bw.diary.ui.activity.SelfRightActivity;
import com.bw.diary.ui.adapter.HuZhuGuangChangAdapter;
import com.bw.diary.utils.AppUtils;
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
 * Expects to be hosted by an AppActivity: the feed adapter receives getActivity() cast to it, and
 * onResume observes its static customViewModel.
 */
public class SelfLeftNewFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView rcy_hudong;
    private HuZhuGuangChangAdapter huZhuGuangChangAdapter;
    /**
     * Cleared whenever a load starts on page 1; the feed items themselves are handed straight to
     * the adapter, not stored here.
     */
    private ArrayList<DTListBean.InblogsBean> list = new ArrayList<>();
    /**
     * One-based feed page. Load-more raises it, a refresh or getInblogList("1") sets it back to 1,
     * and no feed request is made for pages above 20.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private EditText commentText;
    private RelativeLayout rl;
    private TextView tv_group;
    private FrameLayout fl_emj_content;
    /**
     * Refresh counter sent with the tracking events. It starts at 1, rises by one on each
     * pull-to-refresh made with network, and a main_down event can overwrite it.
     */
    private int frequency = 1;
    SoftKeyboardStateHelper softKeyboardStateHelper;

    private ImageView imgShow, img_tips;
    private LottieAnimationView lottieAnimationView;
    private RelativeLayout layout_group_show;
    private ImageView img_group_close, img_last_group_bg;
    private RelativeLayout layout_riqian, layout_group_mf;
    private ImageView img_heart;
    private TextView tv_group_title;
    /**
     * Written by getLatestGroup and read later by the banner's click handlers, so a tap acts on
     * the newest response.
     */
    private LatestGroupBean latestGroupBean;
    /**
     * Result of the header request; it stays unchanged when that request fails and can be null
     * when the reply does not parse. It is passed to the adapter with every feed page.
     */
    private MainHeaderBean mainHeaderBean;

    private MediaPlayer mediaPlayer;

    private GifImageView gifImageView;

    /**
     * Kept so onDestroyView can detach it from the activity's decor view, which lives longer than
     * this fragment's view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Stops onResume from adding the view-model observers a second time when the fragment resumes
     * again.
     */
    private boolean observersRegistered;

    /**
     * Creates the fragment with no arguments; all state is built in onCreateView and onResume.
     */
    public static SelfLeftNewFragment newInstance() {
        SelfLeftNewFragment fragment = new SelfLeftNewFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the activity window resize when the keyboard shows. The comment bar then stays
        // above the keyboard, and the visible frame measured by the layout listener shrinks by the
        // keyboard's height.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.fragment_self_left_new, container, false);
        // Views and listeners must exist before getHomeHeader runs, because its callback ends in
        // getInblogList, which writes to rcy_hudong.
        initViews();

        // Starts the header-then-feed chain only while attached, since the callbacks use
        // getActivity and the child fragment manager.
        if (isAdded()) {
            getHomeHeader();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The listener sits on the activity's decor view. Without this removal it would keep
        // running after this view is gone and keep calling closePopup on the old views.
        if (globalLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Observers bound to this fragment's lifecycle are dropped on destroy, so the flag is
        // cleared along with them.
        observersRegistered = false;
        super.onDestroy();
    }

    public void initViews() {
        // The helper watches the layout_key container and reports when the keyboard opens and
        // closes; only the close event does real work, further below.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(view.findViewById(R.id.layout_key));

        gifImageView = view.findViewById(R.id.img_loading);
        gifImageView.setImageResource(R.drawable.icon_loading);

        rl = view.findViewById(R.id.rl);
        commentText = view.findViewById(R.id.edit);
        rcy_hudong = view.findViewById(R.id.rcy_hudong);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Without network, a pull only stops the spinner. With network, the spinner ends after
        // 2000 ms whatever the request does. Then page goes back to 1, one more refresh is
        // counted, and getHomeHeader reloads, which in turn reloads page 1 of the feed.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (!NetworkUtils.getNetworkStatus(getActivity())) {
                    ToastUtils.showToast("请检查网络环境");
                    refreshLayout.finishRefresh();
                    return;
                }
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                frequency++;
                getHomeHeader();
                PreferenceManager.getInstance().getGroupQuick();
                // Sends the sliding tracking event with the new frequency and page 1. Example: the
                // first refresh sends frequency 2, because frequency starts at 1.
                HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_sliding");
                maiDian.put("frequency", frequency + "");
                maiDian.put("page", page + "");
                AppNetApi.getMaiDian(maiDian,null);

            }
        });
        // page is raised before the checks, so the tracking event below reports the page just
        // asked for. Example: a guest on page 2 pulls up, page becomes 3, the login screen opens
        // and no feed request is made. A logged-in user going from 20 to 21 gets no request
        // either.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!NetworkUtils.getNetworkStatus(getActivity())) {
                    ToastUtils.showToast("请检查网络环境");
                    refreshLayout.finishLoadMore();
                    return;
                }
                refreshlayout.finishLoadMore(2000);
                page++;
                // Guests may only browse the first two pages; at most 20 pages are loaded
                if (!PreferenceManager.getInstance().getLogin() && page > 2) {
                    AppUtils.getLogin(getActivity());
                } else if (page <= 20) {
                    getInblogList("0");
                }
                HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_sliding");
                maiDian.put("frequency", frequency + "");
                maiDian.put("page", page + "");
                AppNetApi.getMaiDian(maiDian,null);
            }
        });

        img_tips = view.findViewById(R.id.img_tips);
        lottieAnimationView = view.findViewById(R.id.lottieLike);
        layout_group_show = view.findViewById(R.id.layout_group_show);
        tv_group = view.findViewById(R.id.tv_group);
        tv_group_title = view.findViewById(R.id.tv_group_title);
        img_group_close = view.findViewById(R.id.img_group_close);
        // Closing the banner stores 1 through setGroupQuick, the same value the group_end observer
        // stores. It then hides the banner and sends a click tracking event with kid 4.
        img_group_close.setOnClickListener(v -> {
            PreferenceManager.getInstance().setGroupQuick(1);
            layout_group_show.setVisibility(View.GONE);
            HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
            maiDian.put("kid", "4" + "");
            AppNetApi.getMaiDian(maiDian, null);
        });

        // Closing the keyboard also closes the comment bar and clears its text; the open event is
        // only logged.
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                LogUtils.e("keyboardHeightInPx----------------" + keyboardHeightInPx);
            }

            @Override
            public void onSoftKeyboardClosed() {
                LogUtils.e("onSoftKeyboardClosed----------------------------------");
                closePopup();
            }
        });

        // A second keyboard check, measured on the activity's decor view. It is kept in
        // globalLayoutListener so onDestroyView can remove it.
        final View rootView = getActivity().getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so that the first layout pass always counts as a change and gets
            // evaluated.
            private int mPreviousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                // Height hidden below the visible frame. Example: a root height of 2400 and a
                // visible bottom of 1500 give 900.
                int keyboardHeight = screenHeight - rect.bottom;

                // Acts only when the hidden height changes, so repeated layout passes with the
                // keyboard in the same state do nothing.
                if (keyboardHeight != mPreviousKeyboardHeight) {
                    mPreviousKeyboardHeight = keyboardHeight;
                    // The hidden part counts as a keyboard only above 15% of the root height. With
                    // 2400 px the limit is 360 px, so 900 counts as open, while a 120 px bar at
                    // the bottom counts as closed.
                    boolean isKeyboardOpen = keyboardHeight > screenHeight * 0.15;

                    if (isKeyboardOpen) {
                        // 键盘打开
                    } else {
                        // Each change to a closed state hides and clears the comment bar. This
                        // also runs on the first layout pass if no keyboard is showing.
                        closePopup();
                        // 键盘关闭
                    }
                }
            }
        });

        img_last_group_bg = view.findViewById(R.id.img_last_group_bg);
        // Loads the banner background image only while the fragment is attached to an activity.
        if (getActivity() != null) {
            if (isAdded()) {
                GlideUtil.setImage(getActivity(), img_last_group_bg, "https://cdn.example/media/png/20240719-160242.png");
            }
        }
        // Sends the sliding tracking event once per view creation with the current values, which
        // are frequency 1 and page 1 on a fresh fragment.
        HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_sliding");
        maiDian.put("frequency", frequency + "");
        maiDian.put("page", page + "");
        AppNetApi.getMaiDian(maiDian,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observers use the fragment itself as lifecycle owner, so they stay until onDestroy;
        // registering them on every resume would stack duplicate observers.
        if (observersRegistered) {
            return;
        }
        observersRegistered = true;
        // A liaoyu_list event opens the consultant list, but only while the activity is present
        // and not finishing.
        AppActivity.customViewModel.liaoyu_list.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    startActivity(new Intent(getActivity(), ConsultantListHomeActivity.class));
                }
            }
        });
        // A value of "1" reloads the feed from page 1, because getInblogList("1") resets page. Any
        // value scrolls the list to the top, and the scroll happens before the reload's reply
        // arrives.
        AppActivity.customViewModel.dataSync.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o.equals("1")) {
                    getInblogList("1");
                }

                rcy_hudong.smoothScrollToPosition(0);

            }
        });

        // Expects an Integer; only 1 scrolls the list back to the top.
        AppActivity.customViewModel.refresh_hudong.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                int dparr = (int) o;
                if (dparr == 1) {
                    rcy_hudong.smoothScrollToPosition(0);
                }

            }
        });

        // A value of 1 hides the group banner and stores 1 through setGroupQuick, as the banner's
        // close button does; other values change nothing.
        AppActivity.customViewModel.group_end.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                int position = (int) o;
                if (position == 1) {
                    PreferenceManager.getInstance().setGroupQuick(1);
                    layout_group_show.setVisibility(View.GONE);
                }
            }
        });

        // Every value opens the membership purchase screen. The int value goes along as the type
        // extra, together with fixed vip and source extras.
        AppActivity.customViewModel.member_type.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                int type = (int) o;
                startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "2").putExtra("vip_source", "1").putExtra("type", type));
            }
        });

        // Acts only on GroupNoteFaBuBean.InblogsBean values: the list scrolls to the top and the
        // publish dialog opens for that note.
        AppActivity.customViewModel.group_fabu.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof GroupNoteFaBuBean.InblogsBean) {
                    GroupNoteFaBuBean.InblogsBean dparr = (GroupNoteFaBuBean.InblogsBean) o;
                    rcy_hudong.smoothScrollToPosition(0);

                    FaBuDialogFragment faBuDialogFragment = FaBuDialogFragment.newInstance("");
                    faBuDialogFragment.show(getChildFragmentManager(), "fabu");
                    // The listener is set right after show(). When the dialog exits with "1", the
                    // share dialog opens for the same note; any other value does nothing.
                    faBuDialogFragment.setExitListListener(new FaBuDialogFragment.ExitListListener() {
                        @Override
                        public void exit(String position) {
                            if (position.equals("1")) {
                                GroupNoteShareFragment.newInstance(dparr).show(getChildFragmentManager(), "group_note_share");
                            }
                        }
                    });
                }
            }
        });

        // Jumps to the given page and loads it; a value of 1 also clears list inside
        // getInblogList.
        AppActivity.customViewModel.main_up.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                int pos = (int) o;
                page = pos;
                getInblogList("0");
            }
        });
        // Example: "3,5" sets page to 3 and frequency to 5, and then page 3 is loaded.
        AppActivity.customViewModel.main_down.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Value is "page,frequency"
                String pos = (String) o;
                page = Integer.parseInt(pos.split(",")[0]);
                frequency = Integer.parseInt(pos.split(",")[1]);
                getInblogList("0");
            }
        });
    }

    /**
     * Always ends in getInblogList("0"): after a failure, after a bad code and after success. The
     * feed therefore loads even without a header; only what mainHeaderBean holds differs between
     * these cases.
     */
    private void getHomeHeader() {
        AppNetApi.getHomeHeader(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                getInblogList("0");
            }

            @Override
            public void onResponse(String response) {
                mainHeaderBean = GsonUtils.jsonToBean(response, MainHeaderBean.class);
                if (mainHeaderBean != null && mainHeaderBean.code == 200) {
                    getInblogList("0");
                } else {
                    getInblogList("0");
                }

            }
        });
    }

    /**
     * Requests the current page. An argument of "1" first resets page to 1, and loading page 1
     * also clears list. A reply is used only if it is non-empty, contains "result", parses and
     * reports result true.
     */
    public void getInblogList(String page_size) {
        if (page_size.equals("1")) {
            page = 1;
        }
        if (page == 1) {
            list.clear();
        }
        // Captured because page may change before the reply. Example: page 3 fails while page is
        // still 3, so page drops back to 2 and the next load-more asks for 3 again. If a refresh
        // has set page to 1 in the meantime, nothing is rolled back.
        final int requestedPage = page;
        AppNetApi.getInblogList("0", page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed further page is requested again by the next load-more.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTListBean dtListBean = GsonUtils.jsonToBean(response, DTListBean.class);
                    if (dtListBean == null) return;
                    if (dtListBean.isResult()) {
                        // Reads page as it is when the reply arrives, not requestedPage; once page
                        // is above 20 the reply is dropped.
                        if (page <= 20) {
                            // The first good reply builds the adapter with its items and the
                            // header, plus a vertical layout manager. Later replies hand the new
                            // items, the page number and the header to the same adapter.
                            if (huZhuGuangChangAdapter == null) {
                                huZhuGuangChangAdapter = new HuZhuGuangChangAdapter(getActivity(), dtListBean.getInblogs(), (AppActivity) getActivity(),
                                        getChildFragmentManager(), mainHeaderBean);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                rcy_hudong.setLayoutManager(linearLayoutManager);
                                rcy_hudong.setAdapter(huZhuGuangChangAdapter);
                            } else {
                                huZhuGuangChangAdapter.setNotifyData(dtListBean.getInblogs(), page, mainHeaderBean);

                            }

                            // These three callbacks are set on the adapter after every good reply.
                            // A video tap opens the player with the URL as the path extra, an edit
                            // tap opens the comment bar for that post and position, and the
                            // keyboard callback closes the bar.
                            huZhuGuangChangAdapter.setPlayVideoOnCickListener(posStrUrl -> {
                                Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
                                intent.putExtra("path", posStrUrl);
                                startActivity(intent);
                            });

                            huZhuGuangChangAdapter.setEdittextOnCLickListener(new HuZhuGuangChangAdapter.EdittextOnCLickListener() {
                                @Override
                                public void edit(DTListBean.InblogsBean esayEnjoyBean, int pos) {
                                    showCommentDialog(esayEnjoyBean, pos);
                                }
                            });

                            huZhuGuangChangAdapter.setKeyBoardCLickListener(new HuZhuGuangChangAdapter.KeyBoardCLickListener() {
                                @Override
                                public void keyboard() {
                                    closePopup();
                                }
                            });

                        } else if (page > 20) {
                            return;
                        }
                    }
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
    }

    /**
     * Only request code 1007 is handled. The result code decides which adapter update is applied
     * to the item whose position comes back as a String extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1007) {
            if (resultCode == 200) {
                String pos = data.getStringExtra("pos");
                if (!TextUtils.isEmpty(pos)) {
                    // pos arrives as a String and is parsed to an int; an empty value is skipped.
                    huZhuGuangChangAdapter.setJubao(Integer.parseInt(pos));
                }
            } else if (resultCode == 203) {
                String mobile = data.getStringExtra("mobile");
                // Passes the returned mobile to the adapter's setLahei.
                huZhuGuangChangAdapter.setLahei(mobile);
            } else if (resultCode == 204) {
                ArrayList list = (ArrayList) data.getSerializableExtra("data");
                String pos = data.getStringExtra("pos");
                int num_hug = data.getIntExtra("num_hug", 0);
                boolean is_hug = data.getBooleanExtra("is_hug", false);
                // Hands the returned list, the position and the hug count and state to the
                // adapter. A missing num_hug defaults to 0, and a missing is_hug defaults to
                // false.
                huZhuGuangChangAdapter.setDianZan(list, Integer.parseInt(pos), num_hug, is_hug);
            } else if (resultCode == 209) {
                String pos = data.getStringExtra("pos");
                String id = data.getStringExtra("id");
                // Refetches the comments of post id and updates the item at pos, the same path
                // that sendPLNew takes after posting.
                pinglun(id, Integer.parseInt(pos));
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_group_mf) {
            startActivity(new Intent(getActivity(), SelfRightActivity.class));
        }
    }

    /**
     * Loads the latest "day" group and fills the banner. A failure changes nothing. A non-200
     * code, an unparsable reply or an empty name hides the banner. Status 1 shows the animation
     * and the join label. Any other status shows the tips image and a signup label that depends on
     * isJoined.
     */
    public void getLatestGroup() {
        AppNetApi.getLatestGroup("day", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                latestGroupBean = GsonUtils.jsonToBean(response, LatestGroupBean.class);
                if (latestGroupBean != null && latestGroupBean.getCode() == 200) {
                    if (!TextUtils.isEmpty(latestGroupBean.getData().getName())) {
                        tv_group_title.setText(latestGroupBean.getData().getName());
                        if (latestGroupBean.getData().getStatus() == 1) {
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            img_tips.setVisibility(View.GONE);
                            tv_group.setText("加入");
                            // For status 1, tv_group and layout_group_show get the same flow.
                            // Guests go to login. Fast double taps, or a group without an id or a
                            // consultant user, stop here. Otherwise a tracking event with kid 11
                            // is sent first.
                            tv_group.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PreferenceManager.getInstance().getLogin()) {
                                        if (DoubleClickUtils.isFastDoubleClick()) {
                                            return;
                                        }

                                        if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            return;
                                        }

                                        HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                        maiDian.put("kid", "11");
                                        AppNetApi.getMaiDian(maiDian, null);

                                        // If the consultant's user equals the current user's
                                        // mobile, the room check runs right away. Otherwise it
                                        // runs only for a group already joined (isJoined 1), and
                                        // everyone else goes to the group details screen.
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    // Returns if the fragment was detached while the
                                                    // request ran, because the chat screen is started
                                                    // from getContext().
                                                    if (getContext() == null) {
                                                        return;
                                                    }
                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    // Code 200 opens the group chat with the group id
                                                    // and the reply's joinType. Code 202 shows the
                                                    // update dialog with the reply's v_control. Other
                                                    // codes do nothing.
                                                    if (enterRoomBean.getCode() == 200) {
                                                        Intent intent2 = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent2.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent2.putExtra("joinType", "" + enterRoomBean.getJoinType());
                                                        getContext().startActivity(intent2);
                                                    } else if (enterRoomBean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + enterRoomBean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        enterRoomBean.getCode();
                                                    }
                                                }
                                            });

                                        } else {
                                            if (latestGroupBean.getData().getIsJoined() == 1) {
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {
                                                        ToastUtils.showToast("网络异常，请稍后重试");
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        if (getContext() == null) {
                                                            return;
                                                        }
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent2 = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent2.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent2.putExtra("joinType", "" + enterRoomBean.getJoinType());
                                                            getContext().startActivity(intent2);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance("" + enterRoomBean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                        } else {
                                                            enterRoomBean.getCode();
                                                        }
                                                    }
                                                });

                                            } else {
                                                GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);

                                            }
                                        }
                                    } else {
                                        AppUtils.getLogin(getActivity());
                                    }

                                }
                            });
                            // Same flow as tv_group above, so a tap anywhere on the banner acts
                            // like the button.
                            layout_group_show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PreferenceManager.getInstance().getLogin()) {
                                        if (DoubleClickUtils.isFastDoubleClick()) {
                                            return;
                                        }

                                        if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            return;
                                        }

                                        HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                        maiDian.put("kid", "11");
                                        AppNetApi.getMaiDian(maiDian, null);

                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    if (getContext() == null) {
                                                        return;
                                                    }
                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (enterRoomBean.getCode() == 200) {
                                                        Intent intent2 = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent2.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent2.putExtra("joinType", "" + enterRoomBean.getJoinType());
                                                        getContext().startActivity(intent2);
                                                    } else if (enterRoomBean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + enterRoomBean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        enterRoomBean.getCode();
                                                    }
                                                }
                                            });

                                        } else {
                                            if (latestGroupBean.getData().getIsJoined() == 1) {
                                                AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {
                                                        ToastUtils.showToast("网络异常，请稍后重试");
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        if (getContext() == null) {
                                                            return;
                                                        }
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {
                                                            Intent intent2 = new Intent(getContext(), ChatGroupActivity.class);
                                                            intent2.putExtra("id", latestGroupBean.getData().getId() + "");
                                                            intent2.putExtra("joinType", "" + enterRoomBean.getJoinType());
                                                            getContext().startActivity(intent2);
                                                        } else if (enterRoomBean.getCode() == 202) {
                                                            AppUpdataDialogFragment.newInstance("" + enterRoomBean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                        } else {
                                                            enterRoomBean.getCode();
                                                        }
                                                    }
                                                });

                                            } else {
                                                GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);


                                            }
                                        }
                                    } else {
                                        AppUtils.getLogin(getActivity());
                                    }

                                }
                            });
                        } else {
                            // Any status other than 1: the label shows the signup state, and the
                            // click flow below has no isJoined check.
                            lottieAnimationView.setVisibility(View.GONE);
                            img_tips.setVisibility(View.VISIBLE);
                            tv_group.setText(latestGroupBean.getData().getIsJoined() == 1 ? "已报名" : "报名");
                            tv_group.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PreferenceManager.getInstance().getLogin()) {
                                        if (DoubleClickUtils.isFastDoubleClick()) {
                                            return;
                                        }
                                        // The tracking event with kid 3 is sent only while the
                                        // label still reads "报名", that is, before the user has
                                        // signed up.
                                        if (tv_group.getText().toString().equals("报名")) {
                                            HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                            maiDian.put("kid", "3");
                                            AppNetApi.getMaiDian(maiDian, null);
                                        }

                                        if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            return;
                                        }
                                        // The consultant goes through the room check; everyone
                                        // else goes to the group details screen, whether signed up
                                        // or not.
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    if (getContext() == null) {
                                                        return;
                                                    }
                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (enterRoomBean.getCode() == 200) {
                                                        Intent intent2 = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent2.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent2.putExtra("joinType", "" + enterRoomBean.getJoinType());
                                                        getContext().startActivity(intent2);
                                                    } else if (enterRoomBean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + enterRoomBean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        enterRoomBean.getCode();
                                                    }
                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);


                                        }
                                    } else {
                                        AppUtils.getLogin(getActivity());
                                    }
                                }
                            });
                            // Same flow as tv_group in this branch, so the whole banner acts like
                            // the button.
                            layout_group_show.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (PreferenceManager.getInstance().getLogin()) {
                                        if (DoubleClickUtils.isFastDoubleClick()) {
                                            return;
                                        }
                                        if (tv_group.getText().toString().equals("报名")) {
                                            HashMap<String, String> maiDian = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                            maiDian.put("kid", "3");
                                            AppNetApi.getMaiDian(maiDian, null);
                                        }

                                        if (TextUtils.isEmpty(latestGroupBean.getData().getId() + "") || TextUtils.isEmpty(latestGroupBean.getData().getConsultant().getUser())) {
                                            return;
                                        }
                                        if (latestGroupBean.getData().getConsultant().getUser().equals(UserHelper.getUserMobile(getContext()))) {
                                            AppNetApi.checkEnterRoom(latestGroupBean.getData().getId() + "", "1", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    ToastUtils.showToast("网络异常，请稍后重试");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    if (getContext() == null) {
                                                        return;
                                                    }
                                                    EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                    if (enterRoomBean.getCode() == 200) {
                                                        Intent intent2 = new Intent(getContext(), ChatGroupActivity.class);
                                                        intent2.putExtra("id", latestGroupBean.getData().getId() + "");
                                                        intent2.putExtra("joinType", "" + enterRoomBean.getJoinType());
                                                        getContext().startActivity(intent2);
                                                    } else if (enterRoomBean.getCode() == 202) {
                                                        AppUpdataDialogFragment.newInstance("" + enterRoomBean.getV_control()).show(getChildFragmentManager(), "appUpdate");
                                                    } else {
                                                        enterRoomBean.getCode();
                                                    }
                                                }
                                            });
                                        } else {
                                            GroupDetailsInActivity.start(getContext(), latestGroupBean.getData().getId() + "", 1);


                                        }
                                    } else {
                                        AppUtils.getLogin(getActivity());
                                    }
                                }
                            });
                        }
                    } else {
                        // An empty group name hides the banner.
                        layout_group_show.setVisibility(View.GONE);
                    }
                } else {
                    // A reply that does not parse or has a non-200 code hides the banner.
                    layout_group_show.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the bottom comment bar for one post. The send handler is set again on every call, so
     * it always posts to the latest data and pos.
     */
    private void showCommentDialog(DTListBean.InblogsBean data, int pos) {
        rl.setVisibility(View.VISIBLE);
        TextView send = view.findViewById(R.id.send);
        ImageView emoji = view.findViewById(R.id.emoji);
        commentText.setHint("说点什么…");
        LogUtils.e("mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = commentText.getText().toString().trim();
                // Text is trimmed first, so input made only of spaces counts as empty and only
                // shows a toast.
                if (!TextUtils.isEmpty(commentContent)) {
                    // Sends with an empty parent id and then closes the bar. The text is cleared
                    // and the keyboard hidden before the reply comes back.
                    sendPLNew(commentContent, "", data, pos);
                    closePopup();
                } else {
                    Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Runs 100 ms after the bar becomes visible. That way focus and the keyboard go to a view
        // that is already shown.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                // Uses getActivity() after the delay, so the fragment must still be attached when
                // this runs.
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 100);
    }

    /**
     * Replaces the container with the given id in the activity's fragment manager.
     * commitAllowingStateLoss lets the commit go through even after state is saved, but then the
     * change can be lost on restore.
     */
    private void setFragment(DiaryWriteEmjDTDetailFragment diaryWriteEmjDetailFragment, int id) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(id, diaryWriteEmjDetailFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the comment bar and the keyboard and empties the text, so an unsent draft is dropped
     * whenever the keyboard closes. It is called from both keyboard listeners, from the adapter's
     * keyboard callback and after sending.
     */
    private void closePopup() {
        rl.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getActivity());
        commentText.setText("");
    }

    /**
     * Posts the comment for data's blog id, and a failure is ignored. A reply that is non-empty,
     * contains "result" and parses leads to pinglun, which refetches that post so the new comment
     * shows at pos.
     */
    private void sendPLNew(String plNeirong, String parent_id, DTListBean.InblogsBean data, int pos) {
        AppNetApi.addInblogComment(parent_id, data.getBlog_id(), plNeirong, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    PingLunBean pingLunBean = GsonUtils.jsonToBean(response, PingLunBean.class);
                    if (pingLunBean == null) return;
                    pinglun(data.getBlog_id(), pos);
                }
            }
        });
    }

    /**
     * Fetches the comments of post id and passes the parsed post to the adapter's notifyPL for
     * position pos with the mode "jia". Failures and unusable replies change nothing.
     */
    public void pinglun(String id, int pos) {
        AppNetApi.getInblogComments(id, "0", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTListBean.InblogsBean inblogListNewBean = GsonUtils.jsonToBean(response, DTListBean.InblogsBean.class);
                    if (inblogListNewBean == null) return;
                    huZhuGuangChangAdapter.notifyPL(inblogListNewBean, pos, "jia");
                }
            }
        });
    }


}
