/*
 * Composes a reply to one letter. start packs the receiver type and id, the original letter, and
 * the correspondent's name and avatar into the Intent, and initView reads them back and binds the
 * views. initData shows the original letter, then asks the server for a cached draft for this
 * receiver and loads its text into the editor. The submit button's selected state means the editor
 * is empty. A non-empty submit saves the letter and passes the draft bean, now with the returned
 * letterId, to EmailSettleOldActivity. The bean field is shared by the draft request and the
 * submit.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailDetailListBean;
import com.bw.diary.net.okhttputil.bean.EmailSubmitBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

public class EmailReplyActivity extends AppActivity {
    private AppCompatButton btnSubmit;
    private String receiverId;
    private AppCompatEditText etContent;
    /**
     * Created in getCacheLetter, replaced by the parsed cached draft, which may be null, and
     * recreated in onClick when null.
     */
    private EmailSubmitBean bean;
    private String receiverType;
    public static void start(Context context, String receiverType, EmailDetailListBean.LettersBean.LetterBean letterBean, String receiverId, String name, String avatar) {
        Intent intent = new Intent(context, EmailReplyActivity.class);
        intent.putExtra("receiverType", receiverType);
        intent.putExtra("receiverId", receiverId);
        intent.putExtra("letterBean", letterBean);
        intent.putExtra("name", name);
        intent.putExtra("avatar", avatar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_reply_activity;
    }

    private TextView tvContent;
    AppCompatImageView ivEmail;
    AppCompatTextView tvTime;
    private CircleImageView ivAvatar;
    private AppCompatTextView tvName;
    private AppCompatTextView tvNum;
    private String name;
    private String avatar;
    private EmailDetailListBean.LettersBean.LetterBean letterBean;

    @Override
    protected void initView() {
        setTitle(LanguageUtils.newInstance().getMyString("1000050220"));
        receiverType = getIntent().getStringExtra("receiverType");
        receiverId = getIntent().getStringExtra("receiverId");
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        letterBean = (EmailDetailListBean.LettersBean.LetterBean) getIntent().getSerializableExtra("letterBean");
        btnSubmit = findViewById(R.id.btn_submit);
        etContent = findViewById(R.id.et_content);
        tvContent = findViewById(R.id.expandable_text);
        ivEmail = findViewById(R.id.iv_email);
        tvTime = findViewById(R.id.tv_time);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);

        // Starts selected, meaning empty, to match what afterTextChanged would set for no text.
        // onClick refuses to submit while selected.
        btnSubmit.setSelected(true);
        btnSubmit.setText(LanguageUtils.newInstance().getMyString("1000050270"));
        findViewById(R.id.iv_email_logo).setVisibility(View.VISIBLE);
        setOnClickListener(R.id.btn_submit);
        // Removes the line limit so the original letter is shown in full.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        // The character counter starts at "0" until the first text change.
        tvNum.setText(String.format(LanguageUtils.newInstance().getMyStringReply("1000050300"), "0"));
        //头像
        GlideUtil.setImage(ivAvatar, CommonUtils.getStr(avatar), R.drawable.mine_detaful_head);
        tvName.setText(CommonUtils.getStr(name, "亲爱的陌生人"));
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
                // Counts UTF-16 characters of the editor text, so typing "你好" shows 2. The button
                // is selected again whenever the text is cleared.
                tvNum.setText(String.format(LanguageUtils.newInstance().getMyStringReply("1000050300"), "" + s.length()));
                btnSubmit.setSelected(s.length() == 0);
            }
        });
    }

    @Override
    protected void initData() {
        loadLetter();
        // loadLetter runs at once. The draft arrives later, and its setText fires
        // afterTextChanged, which updates the counter and the button.
        getCacheLetter();
    }

    private void getCacheLetter() {
        bean = new EmailSubmitBean();
        bean.receiverId = receiverId;
        // The request body carries only receiverId, which picks the draft for this correspondent.
        AppNetApi.getCacheLetter(GsonUtils.beanToJson(bean), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // The "letter" object is taken out of the response and parsed. If nothing parses,
                // bean stays null and onClick creates a new one.
                String json = GsonUtils.jsonString(response, "letter");
                bean = GsonUtils.jsonToBean(json, EmailSubmitBean.class);
                if (bean != null) {
                    etContent.setText(CommonUtils.getStr(bean.content));
                }
            }
        });
    }

    private void loadLetter() {
        if (letterBean != null) {
            String datetime = CommonUtils.getStr(letterBean.updateTime);
            tvContent.setText(CommonUtils.getStr(letterBean.content));
            // Selected marks a received letter, which matches the "收信" suffix below. Letters in
            // the sent state show "寄出".
            tvTime.setSelected(!letterBean.isSendState);
            String Intime = datetime;
            // Only strings longer than 10 characters are cut to 10 with dashes turned into dots. A
            // string of exactly 10 characters keeps its dashes.
            if (datetime.length() > 10) {
                Intime = datetime.substring(0, 10);
                Intime = Intime.replace("-", ".");
            }

            tvTime.setText(Intime + (letterBean.isSendState ? "寄出" : "收信"));
            String url = "";
            // Without a stamp, an empty URL is passed to Glide.
            if (letterBean.stamp != null) {
                url = CommonUtils.getStr(letterBean.stamp.image);
            }
            GlideUtil.setImage(getContext(), ivEmail, url);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // Selected means the editor is empty, as set by afterTextChanged.
            if (btnSubmit.isSelected()) {
                ToastUtils.show("信件内容不得为空");
                return;
            }
            if (bean == null) {
                bean = new EmailSubmitBean();
            }
            // Only content and receiverId are overwritten, so any other fields from the cached
            // draft are sent along with them.
            bean.content = etContent.getText().toString();
            bean.receiverId = receiverId;
            AppNetApi.saveLetter(GsonUtils.beanToJson(bean), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.show("信件保存失败，请稍后重试");
                }

                @Override
                public void onResponse(String response) {
                    // The letterId from the save response is stored on the bean before it is
                    // handed on, together with the content length as a string.
                    bean.letterId = GsonUtils.jsonString(response, "letterId");
                    EmailSettleOldActivity.start(EmailReplyActivity.this, bean, receiverType, name, bean.content.length() + "");
                    PointEvent.newInstance().mail_write_OK();
                }
            });
        }
    }
}
