/*
 * Lists consultants fetched from the server and lets the user narrow the list by tapping one of
 * the field tags, which are fetched separately. initData requests the unfiltered list and the
 * tags. Each consultant request saves its filter in mFields, so onResume repeats the last one. The
 * tag callback builds a TagFlowLayout whose clicks call getFilterConsultants with the tapped tag's
 * text, replacing the adapter's data with the server's answer.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateConsultatEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.FieldBean;
import com.bw.diary.net.okhttputil.bean.FindConsultantBean;
import com.bw.diary.ui.adapter.FindConsultantAdapter;
import com.bw.diary.utils.GsonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindConsultantActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private FindConsultantAdapter mFindConsultantAdapter;
    private LoadingDailog loadDialog;
    /**
     * The last filter sent to the server; it starts empty and is replaced by the text of each
     * tapped tag.
     */
    private String mFields = "";
    private TagFlowLayout mTabFlowLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, FindConsultantActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, as there
        // is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateConsultatEvent event) {
    }
    @Override
    protected void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // Routes the back button to onClick below, which finishes on the rl_back id.
        mRlBack.setOnClickListener(this);
        recyclerView =  findViewById(R.id.recyclerView);
        mFindConsultantAdapter = new FindConsultantAdapter(getContext());
        recyclerView.setAdapter(mFindConsultantAdapter);
        mTabFlowLayout =  findViewById(R.id.tab_flowlayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the last filter, so returning to the screen keeps the tag the user picked rather
        // than resetting the list.
        getFilterConsultants(mFields);
    }

    @Override
    protected void initData() {
        getFilterConsultants(mFields);
        getAllFields();

    }

    private void getFilterConsultants(String fields) {
        // Saved before the request goes out, so onResume uses this filter even if the response has
        // not arrived yet.
        mFields = fields;
        AppNetApi.getFilterConsultants(fields, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request leaves the adapter's current list as it was.
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                FindConsultantBean findConsultantBean = GsonUtils.jsonToBean(response, FindConsultantBean.class);
                // setNewData replaces the whole list, so each response shows only the consultants
                // for the latest filter to answer.
                mFindConsultantAdapter.setNewData(findConsultantBean.getConsultans());
            }
        });
    }

    private void getAllFields() {
        AppNetApi.getAllFields(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                FieldBean fieldBean = GsonUtils.jsonToBean(response, FieldBean.class);
                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                List<String> SexList = new ArrayList<>();
                // Copies the fields into a list the tag click listener can read by position.
                for (String str : fieldBean.getFields()){
                    SexList.add(str);
                }
                TagAdapter SexAdapter = new TagAdapter<String>(SexList) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflated with attachToRoot false; the flow layout adds each tag view
                        // itself.
                        TextView tv = (TextView) mInflater.inflate(R.layout.tab1_tv,
                                mTabFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        // Preselects any tag whose text is empty; every other tag starts
                        // unselected.
                        if (s.equals("")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                };
                mTabFlowLayout.setAdapter(SexAdapter);
                mTabFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // The tag's position in SexList gives its text, which becomes the new
                        // filter, e.g. tapping the third tag sends SexList.get(2).
                        getFilterConsultants(SexList.get(position));
                        return true;
                    }
                });

            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.find_consultant_activity;
    }
}
