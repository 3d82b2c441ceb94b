/*
 * Compose screen for a letter. It reads receiverType, receiverId and name from the start intent
 * and fills the editor from the server's cached draft for that receiver. It keeps a character
 * counter and an empty-state flag on the send button. On send it saves the letter and opens
 * EmailSettleOldActivity with the saved bean. The bean field is shared: getCacheLetter replaces it
 * with the cached draft, and onClick writes content, tags and receiverId into it before saving,
 * then stores the returned letterId.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailSubmitBean;
import com.bw.diary.ui.dialog.EmailInformedDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.widget.EventSelectorView;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailWriteActivity extends AppActivity {

    private EventSelectorView viewEventSelector;
    private AppCompatEditText etContent;
    private AppCompatTextView tvNum;
    private AppCompatButton btnSubmit;
    /**
     * Values from the start intent; receiverType "1" takes the path without the informed dialog.
     */
    private String receiverType, receiverId, name;
    /**
     * Letter payload; it becomes null when the cache reply carries no parsable letter, and in that
     * case onClick creates a fresh one.
     */
    private EmailSubmitBean bean;

    public static void start(Context context, String receiverId, String receiverType, String name) {
        Intent intent = new Intent(context, EmailWriteActivity.class);
        intent.putExtra("receiverType", receiverType);
        intent.putExtra("receiverId", receiverId);
        intent.putExtra("name", name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_write_activity;
    }

    @Override
    protected void initView() {
        setTitle(LanguageUtils.newInstance().getMyString("1000050280"));
        receiverType = getIntent().getStringExtra("receiverType");
        receiverId = getIntent().getStringExtra("receiverId");
        name = getIntent().getStringExtra("name");
        viewEventSelector = findViewById(R.id.view_event_selector);
        etContent = findViewById(R.id.et_content);
        tvNum = findViewById(R.id.tv_num);
        AppCompatTextView tvName = findViewById(R.id.tv_name);
        btnSubmit = findViewById(R.id.btn_submit);
        setOnClickListener(R.id.btn_submit);
        tvNum.setText(String.format(LanguageUtils.newInstance().getMyStringReply("1000050300"), "0"));
        tvName.setText("To " + CommonUtils.getStr(name));
        // Selected marks the button as empty: the editor starts without text, and onClick refuses
        // to send while the button is selected.
        btnSubmit.setSelected(true);
        btnSubmit.setText(LanguageUtils.newInstance().getMyString("1000050270"));
        initListener();
    }

    private void initListener() {
        etContent.setHint(LanguageUtils.newInstance().getMyString("1000050290"));
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, so typing five characters shows 5 in the
                // formatted text. The button leaves its empty state once the length is above zero.
                tvNum.setText(String.format(LanguageUtils.newInstance().getMyStringReply("1000050300"), s.length() + ""));
                btnSubmit.setSelected(s.length() <= 0);

            }
        });

    }


    @Override
    protected void initData() {

        // Registration is balanced in onDestroy.
        EventBusUtils.register(getContext());
        // Any receiverType other than "1", null included, shows the informed dialog; "1" only logs
        // a point event.
        if (!TextUtils.equals(receiverType, "1")) {
            new EmailInformedDialog.Builder(getActivity(), receiverId).show();
        } else {
            PointEvent.newInstance().mail_write_edit();
        }
        getCacheLetter();
    }

    private void getCacheLetter() {
        bean = new EmailSubmitBean();
        bean.receiverId = receiverId;
        // Asks for the cached draft for this receiver. The reply's letter object replaces bean,
        // and its content, if present, goes into the editor.
        AppNetApi.getCacheLetter(GsonUtils.beanToJson(bean), new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                String letter = GsonUtils.jsonString(response, "letter");
                bean = GsonUtils.jsonToBean(letter, EmailSubmitBean.class);
                if (bean != null) {
                    etContent.setText(CommonUtils.getStr(bean.content));
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            if (btnSubmit.isSelected()) {
                ToastUtils.show("信件内容不得为空");
                return;
            }

            // bean is null after a cache reply with no parsable letter.
            if (bean == null) {
                bean = new EmailSubmitBean();
            }
            bean.content = etContent.getText().toString();
            bean.tags = viewEventSelector.getTagList();
            bean.receiverId = receiverId;

            // On success the returned letterId is stored in bean before bean is passed on, and the
            // content length is sent as a string, for example "120" for 120 characters. A failure
            // leaves the screen as it is.
            AppNetApi.saveLetter(GsonUtils.beanToJson(bean), new CallBackUtil.CallBackString() {

                @Override
                public void onResponse(String response) {
                    bean.letterId = GsonUtils.jsonString(response, "letterId");
                    EmailSettleOldActivity.start(EmailWriteActivity.this, bean, receiverType, name, bean.content.length() + "");
                    //完成
                    PointEvent.newInstance().mail_write_OK();
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }
    }

    /**
     * Forwards mood and tag picks to the selector, whose getTagList supplies bean.tags on send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteDiarySelMoodEvent ev) {
        viewEventSelector.onMessageEvent(ev);
    }


    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(getContext());
        super.onDestroy();
    }
}
