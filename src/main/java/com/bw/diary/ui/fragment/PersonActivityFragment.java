/*
 * Shows one user's posts as a paged, pull-to-refresh list, along with the total likes those posts
 * have received. The user id is read from the hosting activity's intent. Each resume fetches the
 * user record for the like count and reloads the posts from page one. Pull-down resets the shared
 * page counter to 1 and load-more increments it, and both then call the same post request, whose
 * page value tells the adapter whether to replace or append. Image taps open a viewer activity,
 * update taps go to a listener the host may register, and a 304 reply opens the login screen.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.InblogsBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.square.PopWindowManager;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.PersonalHomeListAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PersonActivityFragment extends AppFragment {

    private PersonalHomeListAdapter mPersonalHomeListAdapter;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * 1-based page number shared by refresh, load-more and resume; the adapter reads whatever
     * value it holds when the response arrives.
     */
    private int page = 1;

    private LinearLayout rootview;

    private LinearLayout no_data;

    private String userId;

    private TextView likeNumTv;

    private String likeNum;

    private PopupWindow imgWindow;


    /**
     * Lets the host receive the mobile string that the list adapter passes up from its update
     * action.
     */
    public interface UpdateClickListener {
        void update(String mobile);
    }

    private UpdateClickListener mUpdateClickListener;

    public void setUpdateClickListener(UpdateClickListener updateClickListener) {

        mUpdateClickListener = updateClickListener;

    }


    /**
     * Stores only the second argument, under the key userId; the first argument is not kept.
     * initView takes the user id from the activity's intent extras, not from these arguments.
     */
    public static PersonActivityFragment newInstance(String param1, String param) {

        PersonActivityFragment fragment = new PersonActivityFragment();

        Bundle args = new Bundle();

        args.putString("userId", param);

        fragment.setArguments(args);

        return fragment;
    }


    private PopWindowManager manager;

    @Override
    protected void initView() {
        manager = new PopWindowManager();

        rootview = findViewById(R.id.root_list);

        likeNumTv = findViewById(R.id.likeNum);

        // Requires the hosting activity to have been started with extras, because getExtras is
        // dereferenced without a check.
        userId = getActivity().getIntent().getExtras().getString("userId");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mPersonalHomeListAdapter = new PersonalHomeListAdapter(getActivity());

        recyclerView.setAdapter(mPersonalHomeListAdapter);


        // Hands the adapter's image list and the position it reports to the viewer activity, so
        // the viewer can open on the tapped image.
        mPersonalHomeListAdapter.setImageClickListener(new PersonalHomeListAdapter.ImageClickListener() {
            @Override
            public void showImage(ArrayList<String> image, int currentPosition) {
                Intent intent = new Intent(getContext(), LookImageActivity.class);
                intent.putStringArrayListExtra("image", image);
                intent.putExtra("currentPosition", currentPosition);
                startActivity(intent);
            }

        });

        // Relays the adapter's update tap to the host listener; when no listener is registered,
        // the tap is ignored.
        mPersonalHomeListAdapter.setUpdateClickListener(new PersonalHomeListAdapter.UpdateClickListener() {
            @Override
            public void update(String movei) {
                if (mUpdateClickListener != null) {
                    mUpdateClickListener.update(movei);

                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting, so after pages 1 and 2 have loaded this asks for
                // page 3, and the adapter appends it.
                page = page + 1;
                getUserInblogs();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes the adapter replace the list rather than append to
                // it.
                page = 1;
                getUserInblogs();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_activity;
    }

    @Override
    protected void initData() {
    }

    /**
     * Both requests run on every resume, so coming back to this screen reloads them. The page is
     * reset here, so a resume after load-more reloads the list from its first page instead of
     * appending the last loaded page a second time.
     */
    @Override
    public void onResume() {
        super.onResume();

        getUserInfo();
        //网络请求 获取数据
        page = 1;
        getUserInblogs();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the shared player singleton whenever the fragment leaves the foreground.
        MediaPlayerHelper.getInstance().stop();
    }


    private void getUserInfo() {
        AppNetApi.getUserIdInfo(userId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Parses only non-empty text that contains result; the like count is set only when
                // the parsed result flag is true and a user object is present.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (bean != null && bean.result) {
                        if (bean.user != null) {
                            likeNumTv.setText("动态获得  " + NumUtils.formatBigNum(bean.user.likeNum) + "  次赞");
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent messageEvent) {
        initData();
    }

    private void getUserInblogs() {
        // The loading dialog is hidden in both callbacks. Both finish calls always run, because
        // the callback cannot tell whether refresh or load-more started the request.
        showDialog("加载中");
        AppNetApi.getUserInblogs(userId, page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                Timber.i("onResponse2" + response.toString());
                InblogsBean bean = GsonUtils.jsonToBean(response, InblogsBean.class);
                int code = bean.getCode();
                // Code 200 carries the posts; the page field tells the adapter to replace or append.
                // The adapter keeps a root view only for a bottom menu it never opens, so none is
                // passed.
                if (bean.getCode() == 200) {
                    mPersonalHomeListAdapter.setNewData(bean.getData().getItems(), userId, page, getActivity(), null);
                }
                // Treats 304 as a login requirement and opens the one-click login screen; any
                // other code leaves the list unchanged.
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }
}
