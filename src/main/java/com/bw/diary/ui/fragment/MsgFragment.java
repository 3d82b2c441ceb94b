/*
 * Shows the newest message of two kinds, each as a text-and-time pair, and opens a separate list
 * screen when either row is tapped. initData sends two independent requests, with kind "0" for the
 * xt views and kind "1" for the hd views. Either request may finish first, and a failure in one
 * does not affect the other. The TextView fields must be set by initView before any response
 * arrives, because the callbacks write to them.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserSystemMessageLatestBean;
import com.bw.diary.ui.activity.HdMsgActivity;
import com.bw.diary.ui.activity.XtMsgActivity;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class MsgFragment extends AppFragment {

    private TextView xt_text;
    private TextView xt_time;
    private TextView hd_text;
    private TextView hd_time;

    /**
     * The arguments Bundle is always empty; param is not stored.
     */
    public static MsgFragment newInstance(String param) {
        MsgFragment fragment = new MsgFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView() {
        xt_text = (TextView) findViewById(R.id.xt_text);
        xt_time = (TextView) findViewById(R.id.xt_time);
        hd_text = (TextView) findViewById(R.id.hd_text);
        hd_time = (TextView) findViewById(R.id.hd_time);
        // The whole msg_llyt row is the tap target, and it launches XtMsgActivity with the tapped
        // view's context.
        findViewById(R.id.msg_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XtMsgActivity.start(view.getContext());
            }
        });

        // The hd_msg row opens HdMsgActivity in the same way.
        findViewById(R.id.hd_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HdMsgActivity.start(view.getContext());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Kind "0" fills xt_text and xt_time.
        AppNetApi.getUserSystemMessageLatest("0", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserSystemMessageLatestBean bean = GsonUtils.jsonToBean(response, UserSystemMessageLatestBean.class);
                if (bean.getCode() == 200) {
                    // A 200 reply with null data, or any other code, leaves whatever text the
                    // views already showed.
                    if (bean.getData() != null) {
                        xt_text.setText(bean.getData().getText());
                        xt_time.setText(bean.getData().getTime());
                    }

                }
            }
        });

        // Kind "1" fills hd_text and hd_time through the same parse and check steps.
        AppNetApi.getUserSystemMessageLatest("1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserSystemMessageLatestBean bean = GsonUtils.jsonToBean(response, UserSystemMessageLatestBean.class);
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        hd_text.setText(bean.getData().getText());
                        hd_time.setText(bean.getData().getTime());
                    }

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg;
    }

}
