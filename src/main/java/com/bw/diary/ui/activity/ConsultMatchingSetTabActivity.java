/*
 * Lets the user pick between one and three consultation reasons from a tag cloud, then moves on to
 * ConsultSetProblem1Activity. initData fetches the reason list, and on success builds a
 * TagFlowLayout adapter whose TextViews toggle their own entry in mTags when tapped. mTags is the
 * selection state shared by the tag click handlers and the next-step button, which refuses to
 * continue while it is empty. Selection is shown only through each TextView's background and text
 * color, not through the layout's own selection.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConusltReasonListBean;
import com.bw.diary.utils.GsonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ConsultMatchingSetTabActivity extends AppActivity {
    private TagFlowLayout mTabFlowLayout;
    private List<String> mTags = new ArrayList<>();
    private ProgressBar progress_bar;
    /**
     * Opens this screen from any Context; NEW_TASK is added only for non-Activity contexts,
     * because Android requires it to start an activity from outside an Activity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, ConsultMatchingSetTabActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        progress_bar = findViewById(R.id.progress_bar);
        // setProgress runs before setMax, so the value 1 is first applied against the default
        // maximum and stays valid once the maximum becomes 7.
        progress_bar.setProgress(1);
        progress_bar.setMax(7);
        findViewById(R.id.rl_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTabFlowLayout = findViewById(R.id.tab_flowlayout);

        findViewById(R.id.next_topic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one tag must be selected before going on; with an empty mTags the
                // button only shows a toast and stays on this screen.
                if(mTags.size()<1){
                    toast("请选择");
                    return;
                }
                ConsultSetProblem1Activity.start(v.getContext());
            }
        });
    }
    @Override
    protected void initData() {
        getConusltReasonList();
    }


    /**
     * Requests the reason list and, on a success code, attaches a tag adapter built from it; on
     * network failure it only shows a toast and the layout stays empty.
     */
    public void getConusltReasonList() {
        AppNetApi.getConusltReasonList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("加载失败，请稍后重试");
            }

            @Override
            public void onResponse(final String response) {
                final ConusltReasonListBean conusltReasonListBean = GsonUtils.jsonToBean(response, ConusltReasonListBean.class);
                // Any code other than 200 leaves the tag layout untouched, with no message.
                if (conusltReasonListBean.getCode() == 200) {
                    final LayoutInflater mInflater = LayoutInflater.from(getContext());
                    // traitList is a copy of the response data, so its items match getData()
                    // position for position.
                    final List<String> traitList = new ArrayList<>();
                    traitList.addAll(conusltReasonListBean.getData());
                    mTabFlowLayout.setAdapter(new TagAdapter<String>(traitList) {
                        @Override
                        public View getView(FlowLayout parent, final int position, String t) {
                            final TextView tv = (TextView) mInflater.inflate(R.layout.tv5,
                                    mTabFlowLayout, false);
                            tv.setText(t);
                            // Each tap looks the tag's text up in mTags: if it is absent the tag
                            // is added and highlighted, otherwise it is removed and reset.
                            // Membership goes by text, so two tags with equal text count as one
                            // selection.
                            tv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // flag stays true when the tag is not selected yet
                                    boolean flag = true;
                                    String str = "";
                                    for (String string : mTags) {
                                        if (string.equals(traitList.get(position))) {
                                            flag = false;
                                            str = string;
                                            break;
                                        }
                                    }
                                    if (flag) {
                                        // The cap is three; a fourth tap on an unselected tag only
                                        // shows a toast, so mTags and the tag's look stay as they
                                        // were.
                                        if (mTags.size() < 3) {
                                            // Adding from getData() yields the same string as
                                            // traitList.get(position), because traitList was
                                            // copied from that list.
                                            mTags.add(conusltReasonListBean.getData().get(position));
                                            tv.setBackgroundResource(R.drawable.bg_radius_1_line_31c5ca);
                                            tv.setTextColor(0xff31c5ca);
                                        } else {
                                            ToastUtils.showToast("最多选择3个");
                                        }
                                    }else{
                                        // Removes the matched string and restores the unselected
                                        // background and grey text.
                                        mTags.remove(str);
                                        tv.setBackgroundResource(R.drawable.bg_radius_3_line_ededed);
                                        tv.setTextColor(0xff666666);
                                    }
                                }
                            });
                            return tv;
                        }

                        @Override
                        public boolean setSelected(int position, String s) {
                            return false;
                        }
                    });
                    mTabFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            return false;
                        }
                    });
                }
            }
        });
    }
    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()){
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.consult_matching_set_tab_activity;
    }
}
