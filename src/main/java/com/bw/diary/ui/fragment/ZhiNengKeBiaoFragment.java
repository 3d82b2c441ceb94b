/*
 * Shows one page of a server-fetched schedule as a list that cannot scroll, and sends a tap on an
 * item to a screen chosen by the item's source and courseType. newInstance packs page, stageId,
 * planId and data into the arguments, and onCreateView reads them back and sets up the list.
 * onResume reloads the schedule when the user is logged in, and registers one observer on the
 * shared view model that can switch this page's planId and trigger a reload. After a load, the
 * list's measured height is published to the shared view model, and that cached height is reused
 * until the observer clears it.
 */
package com.bw.diary.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.ui.activity.AudioStudyKeChengDetailsActivity;
import com.bw.diary.ui.activity.DiaryWriteKeChengActivity;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.MingXiangActivity;
import com.bw.diary.ui.activity.StudyKeChengDetailsActivity;
import com.bw.diary.ui.adapter.ZhiNengRenWuAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;

import java.io.Serializable;

import okhttp3.Call;

public class ZhiNengKeBiaoFragment extends Fragment implements View.OnClickListener {

    private Bundle bundle;
    private View view;
    private ZhiNengKeBiaoScheDuelBean zhiNengKeBiaoScheDuelBean;
    private ZhiNengKeBiaoScheDuelBean.DataDTO data;
    private ZhiNengRenWuAdapter zhiNengRenWuAdapter;
    /**
     * Index into the response's data list that picks the entry this fragment shows; it is also
     * compared with the page part of the shared zhineng_page value.
     */
    private int page;
    private String stageId;
    private boolean isVip;
    private int planId;
    private RecyclerView rcy_zhineng_renwu;
    /**
     * Zero means the list has not been measured yet; once it is nonzero, later loads publish it
     * directly instead of measuring again.
     */
    private int item_height=0;
    float view_progress=0f;
    /**
     * Captured in the layout listener, so it stays null until the first measurement; the
     * observer's reset checks for that.
     */
    private ViewGroup.LayoutParams params;
    /**
     * onResume runs on every resume, so this flag keeps the zhineng_page observer from being added
     * again each time, which would make every change trigger several reloads.
     */
    private boolean pageObserved;

    public ZhiNengKeBiaoFragment() {
        // Required empty public constructor
    }

    /**
     * The keys used here must match those read in onCreateView; keeping the values in the
     * arguments Bundle lets them survive fragment recreation.
     */
    public static ZhiNengKeBiaoFragment newInstance(int page, String stageId, int planId, ZhiNengKeBiaoScheDuelBean.DataDTO data) {
        ZhiNengKeBiaoFragment fragment = new ZhiNengKeBiaoFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("stageId",stageId);
        args.putInt("planId", planId);
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The resize mode applies to the host activity's whole window, not only to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.fragment_zhineng_kecheng_list, container, false);

        bundle = getArguments();
        if (bundle != null) {
            data = (ZhiNengKeBiaoScheDuelBean.DataDTO) bundle.getSerializable("data");
            stageId = bundle.getString("stageId");
            // Missing ints default to 0, so an absent planId is sent to the server as "0".
            planId = bundle.getInt("planId", 0);
            page = bundle.getInt("page", 0);
        }
        LogUtils.e("planId------" + planId);
        initViews();
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    public void initViews() {
        rcy_zhineng_renwu = view.findViewById(R.id.rcy_zhineng_renwu);
        // The list never scrolls on its own; instead, its measured height is handed to the pager
        // through the shared view model.
        rcy_zhineng_renwu.setLayoutManager(new NoScrollLayoutManager(getActivity()));
    }

    /**
     * Concatenating with "" turns both ids into strings, so a null stageId is sent as "null". Each
     * successful call builds a new adapter from the entry at index page, using its content and
     * isUnlock plus the response-level isVip.
     */
    public void initData() {
        AppNetApi.getUserStageScheduel("" + stageId, "" + planId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The response can arrive after the fragment is detached, when getActivity()
                // returns null, so the toast is shown only while the fragment is still added.
                if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onResponse(String response) {
                zhiNengKeBiaoScheDuelBean = GsonUtils.jsonToBean(response, ZhiNengKeBiaoScheDuelBean.class);
                // Only code 200 with a non-empty data list fills the list; any other outcome
                // leaves it unchanged and shows no message. page must be a valid index into data,
                // since get(page) is called without a bound check.
                if (zhiNengKeBiaoScheDuelBean.getCode() == 200) {
                    if (zhiNengKeBiaoScheDuelBean.getData()!=null&&zhiNengKeBiaoScheDuelBean.getData().size()>0){
                        zhiNengRenWuAdapter = new ZhiNengRenWuAdapter(getActivity(), zhiNengKeBiaoScheDuelBean.getData().get(page).content,
                                zhiNengKeBiaoScheDuelBean.getData().get(page).isUnlock,
                                zhiNengKeBiaoScheDuelBean.isVip);
                        rcy_zhineng_renwu.setAdapter(zhiNengRenWuAdapter);
                        zhiNengRenWuAdapter.setZhiNengOnCLickListener(new ZhiNengRenWuAdapter.ZhiNengOnCLickListener() {
                            @Override
                            public void zhineng(int pos) {
                                LogUtils.e("source----------------" + zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).source);
                                if (getActivity() != null && isAdded()) {
                                    if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).source.equals("0")) {
                                        // An empty url opens the web test, carrying the item id
                                        // and the user's mobile and token as query parameters; for
                                        // example, id 12 gives ...test?id=12&mobile=...&token=....
                                        // A non-empty url is passed as the image of the evaluation
                                        // intro screen.
                                        if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).url.equals("")) {
                                            String testUrl = "https://diary.example/#/pages/mentalTest/test?id="
                                                    + zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id + "&mobile=" + UserHelper.getUserMobile(getActivity()) + "&token=" + UserHelper.getUserToken(getActivity());
                                            BrowserActivity.start(getActivity(), testUrl, 5, "测试详情");
                                        } else {
                                            Intent intent = new Intent(getActivity(), EvaIntroduceActivity.class);
                                            intent.putExtra("id", "" + zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id);
                                            intent.putExtra("name", "" + zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).name);
                                            intent.putExtra("image", "" + zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).url);
                                            intent.putExtra("userPlanId", "");
                                            intent.putExtra("type", "1");
                                            // userPlanId is left empty, and this fragment's planId
                                            // goes as the schedule plan id in string form.
                                            intent.putExtra("scheduelPlanId", planId + "");
                                            startActivity(intent);
                                        }
                                    } else if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).source.equals("1")) {
                                        // courseType "0" and "2" open StudyKeChengDetailsActivity,
                                        // "1" and "3" open AudioStudyKeChengDetailsActivity, and
                                        // other values do nothing; note that the audio screen
                                        // takes planId as an int, not a string.
                                        if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).courseType.equals("0")) {
                                            StudyKeChengDetailsActivity.start(getActivity(), zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).cid + "", "" + planId, zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id);
                                        } else if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).courseType.equals("1")) {
                                            AudioStudyKeChengDetailsActivity.start(getActivity(), zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).cid + "", planId, zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id);
                                        } else if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).courseType.equals("2")) {
                                            StudyKeChengDetailsActivity.start(getActivity(), zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).cid + "", "" + planId, zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id);
                                        } else if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).courseType.equals("3")) {
                                            AudioStudyKeChengDetailsActivity.start(getActivity(), zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).cid + "", planId, zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id);
                                        }
                                    } else if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).source.equals("2")) {
                                        // The whole item is passed through the cast to
                                        // Serializable, so its class must implement Serializable
                                        // or the cast throws.
                                        startActivity(new Intent(getActivity(), MingXiangActivity.class)
                                                .putExtra("data", (Serializable) zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos))
                                                .putExtra("planId", planId)
                                                .putExtra("source", zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).source)
                                                .putExtra("bgpic", zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).bgpic));
                                    } else if (zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).source.equals("3")) {
                                        DiaryWriteKeChengActivity.start(getActivity(),
                                                "",
                                                1, 1,
                                                "",
                                                "0",
                                                "0",
                                                "",
                                                null,
                                                planId + "");
                                        // After the diary screen is started, the tapped item's id
                                        // is stored in the shared view model.
                                        AppActivity.customViewModel.setZhineng_id(zhiNengKeBiaoScheDuelBean.getData().get(page).content.get(pos).id);
                                    }
                                }
                            }});

                        // With a cached height, the list is not measured again; this holds until
                        // the observer resets item_height to 0.
                        if (item_height!=0){
                            AppActivity.customViewModel.setViewpager_height(item_height);
                        }else {
                            // Measure the list once after layout and pass its height on to the pager
                            rcy_zhineng_renwu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The height read after layout goes through a string and a
                                    // float and back to an int without change, e.g. 840 becomes
                                    // 840.0 and then 840. Fixing the params to that exact value
                                    // stops later content changes from resizing the list until
                                    // WRAP_CONTENT is restored.
                                    view_progress=Float.parseFloat(""+rcy_zhineng_renwu.getHeight());
                                    params = rcy_zhineng_renwu.getLayoutParams();
                                    params.height=(int) view_progress;
                                    rcy_zhineng_renwu.setLayoutParams(params);
                                    int height = rcy_zhineng_renwu.getHeight();
                                    LogUtils.e("height------------------------"+height);
                                    item_height=height;
                                    AppActivity.customViewModel.setViewpager_height(item_height);
                                    // Removing the listener makes this run once; if it stayed,
                                    // every layout pass would reset the params and publish the
                                    // height again.
                                    rcy_zhineng_renwu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    }

                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The reload happens on every resume, so returning from a detail screen refreshes the
        // unlock and progress data.
        if (PreferenceManager.getInstance().getLogin()){
            initData();
        }

        // Value has the form "page,planId"; reload when it targets this page
        if (pageObserved) {
            return;
        }
        pageObserved = true;
        AppActivity.customViewModel.zhineng_page.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String page=(String) o;
                // Values without a comma are ignored. For "2,57", a fragment whose page is 2
                // adopts planId 57, clears the cached height, restores WRAP_CONTENT so the new
                // list is measured fresh, and reloads. Non-numeric parts make parseInt throw.
                if(page.contains(",")){
                    String zhinengpage=page.split(",")[0];
                    String zhinengplanId=page.split(",")[1];
                    if (Integer.parseInt(zhinengpage)==ZhiNengKeBiaoFragment.this.page) {
                        ZhiNengKeBiaoFragment.this.planId=Integer.parseInt(zhinengplanId);
                        item_height=0;
                        if (params != null) {
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            rcy_zhineng_renwu.setLayoutParams(params);
                        }
                        initData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Returning false from both directions keeps the list from scrolling by itself, whatever its
     * content length.
     */
    public class NoScrollLayoutManager extends LinearLayoutManager{
        public NoScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }
}
