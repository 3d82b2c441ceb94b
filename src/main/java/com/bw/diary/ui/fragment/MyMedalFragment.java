/*
 * Lists the user's medals for their mobile number. The list reloads on three triggers: the initial
 * data load, a delivered UpdateEmailEvent, and a new value of the shared view model's
 * xunzhang_item_id. That value is kept in mid and passed to the adapter with each result. A 304
 * code opens the login screen.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserMedalListBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.MyMedalAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**勋章
 */
public class MyMedalFragment extends AppFragment {
    private RecyclerView recyclerView;
    private MyMedalAdapter mMyMedalAdapter;
    private LinearLayout scroll_layout;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Never changed in this class, so every request asks for page 1.
     */
    private int mPageNum =1;
    public  MyMedalFragment(){}

    public static MyMedalFragment newInstance(String param1) {
        MyMedalFragment fragment = new MyMedalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected void initView() {

        scroll_layout = (LinearLayout) findViewById(R.id.scroll_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mMyMedalAdapter = new MyMedalAdapter(getActivity());
        recyclerView.setAdapter(mMyMedalAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removes the observers this fragment added before adding one again. Without this, each
        // resume would stack another observer, and a single change would send several requests.
        AppActivity.customViewModel.xunzhang_item_id.removeObservers(this);
        AppActivity.customViewModel.xunzhang_item_id.observe(this, new Observer() {
            @Override
            public void onChanged(Object id) {

                // Stored before the request so the adapter gets the new id together with the
                // reloaded list.
                mid = (String) id;
                getUserMedalList();

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
        initData();

    }

    @Override
    protected void initData() {
        getUserMedalList();
    }

    /**
     * Stays empty until the view model emits an id.
     */
    String mid ="";
    public void getUserMedalList() {
        AppNetApi.getUserMedalList(UserHelper.getUserMobile(getContext()), mPageNum + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserMedalListBean bean = GsonUtils.jsonToBean(response, UserMedalListBean.class);
                // Only code 200 updates the list. Code 304 sends the user to log in, and any other
                // code or a failed request leaves the list unchanged.
                if (bean.getCode() == 200) {
                    mMyMedalAdapter.setNewData(bean.getData(), mPageNum,mid);
                    if (bean.getData().size() < 10) {

                    } else {

                    }
                }
                if (bean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_medal;
    }
}
