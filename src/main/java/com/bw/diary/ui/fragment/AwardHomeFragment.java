/*
 * Shows the user's current check-in task in a header card and the full list of bonus tasks below
 * it. Each resume, and each tap on the retry button, runs initData, which fires two independent
 * requests. getUserBonusTaskList fills the header from the first item of the user's list, and
 * getBonusTaskList fills the adapter or shows the empty or no-network panel. Only the second
 * request drives the no-network panel, because the first one has an empty failure handler.
 * onDestroy releases the sound pool held statically in App.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BonusTaskListBean;
import com.bw.diary.net.okhttputil.bean.UserBonusTaskListBean;
import com.bw.diary.ui.activity.CompleteActActivity;
import com.bw.diary.ui.activity.JoinActActivity;
import com.bw.diary.ui.activity.MyJoinActActivity;
import com.bw.diary.ui.adapter.ActListAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class AwardHomeFragment extends AppFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_award;
    }

    public static AwardHomeFragment newInstance(String user_id) {
        AwardHomeFragment fragment = new AwardHomeFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    private RecyclerView recyclerView;
    private ActListAdapter mActListAdapter;
    private LinearLayout no_data, no_network;
    private LinearLayout my_act;


    private TextView name,progress_tv;
    private ImageView bgm;
    private ProgressBar mProgressBar;

    @Override
    protected void initView() {

        name = findViewById(R.id.name);
        progress_tv = findViewById(R.id.progress_tv);
        bgm = findViewById(R.id.bgm);
        mProgressBar = findViewById(R.id.progress_bar);
        recyclerView = findViewById(R.id.recyclerView);
        // The vertical list and its adapter are created once here; later responses only swap the
        // adapter's data through setNewData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mActListAdapter = new ActListAdapter();
        recyclerView.setAdapter(mActListAdapter);


        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);
        my_act = findViewById(R.id.my_act);


        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // The "more" link opens the screen listing the tasks the user has joined.
        findViewById(R.id.my_act_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyJoinActActivity.start(v.getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void initData() {
        /**
         * 获取我的打卡列表
         */
        getUserBonusTaskList();

        // The two requests are not ordered, so either callback may arrive first; each one updates
        // its own views.
        getBonusTaskList();

    }


    /**
     * 获取我的打卡列表
     */
    public void getUserBonusTaskList() {

        AppNetApi.getUserBonusTaskList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserBonusTaskListBean userBonusTaskListBean = GsonUtils.jsonToBean(response, UserBonusTaskListBean.class);
                if (userBonusTaskListBean.getCode() == 200) {
                    if (userBonusTaskListBean.getData() != null && userBonusTaskListBean.getData().size() > 0) {
                        my_act.setVisibility(View.VISIBLE);
                        // Only the first item of the user's list is shown; any other items are
                        // ignored.
                        GlideUtil.loadImg(bgm.getContext(), userBonusTaskListBean.getData().get(0).getIcon(), 3, bgm);
                        name.setText(userBonusTaskListBean.getData().get(0).getName());
                        // The bar's max is the total and its progress the done count. With 3 done
                        // of 5, the text reads "3/5"; once done reaches or passes the total, it
                        // reads "已完成".
                        mProgressBar.setMax(userBonusTaskListBean.getData().get(0).getTotalNum());
                        mProgressBar.setProgress(userBonusTaskListBean.getData().get(0).getDoneNum());
                        if (userBonusTaskListBean.getData().get(0).getDoneNum()< userBonusTaskListBean.getData().get(0).getTotalNum()){
                            progress_tv.setText(userBonusTaskListBean.getData().get(0).getDoneNum()+"/"+userBonusTaskListBean.getData().get(0).getTotalNum());
                        }else {
                            progress_tv.setText("已完成");
                        }
                        // A tap uses the same rule as the text: done < total opens
                        // JoinActActivity, otherwise CompleteActActivity, passing the task id as a
                        // string. The listener captures this response's bean, so a tap follows the
                        // latest load.
                        my_act.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (userBonusTaskListBean.getData().get(0).getDoneNum()<userBonusTaskListBean.getData().get(0).getTotalNum()) {
                                    JoinActActivity.start(v.getContext(),""+userBonusTaskListBean.getData().get(0).getId());
                                }else {
                                    CompleteActActivity.start(v.getContext(),""+userBonusTaskListBean.getData().get(0).getId());

                                }
                            }
                        });
                    } else {
                        // An empty or null list hides the card; a non-200 code leaves the card as
                        // it was.
                        my_act.setVisibility(View.GONE);
                    }
                }
            }

        });

    }

    /**
     * 获取全部抽奖列表
     */
    public void getBonusTaskList() {

        AppNetApi.getBonusTaskList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the no-network panel is shown and the empty panel hidden; the list
                // keeps its current visibility and data.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {

                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2" + response.toString());
                BonusTaskListBean bonusTaskListBean = GsonUtils.jsonToBean(response, BonusTaskListBean.class);
                if (bonusTaskListBean.getCode() == 200) {
                    if (bonusTaskListBean.getData() != null && bonusTaskListBean.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        // setNewData replaces the adapter's items with this response's list.
                        mActListAdapter.setNewData(bonusTaskListBean.getData());
                        no_data.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases App's static SoundPool whenever this fragment is destroyed.
        App.mSoundPool.release();
    }
}
