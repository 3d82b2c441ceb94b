/*
 * Lets the user pick a letter recipient from a banner of send configurations fetched from the
 * server, then opens the writing screen. initData loads the config list, and loadData() builds one
 * banner page per config. Each page change calls loadData(position), which records the index and
 * rewrites the submit button with the recipient label and the cost. Whether the submit button
 * looks selected depends on the mail dock state: checkInPort when the data loads, and
 * EmailDockStateEvent messages received through EventBus between onStart and onDestroy. Submit is
 * refused while not in port; otherwise it opens EmailWriteActivity for the config at the current
 * index.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.EmailDockStateEvent;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailRecipientBean;
import com.bw.diary.ui.adapter.EmailRecipientAdapter;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.widget.banner.BannerView;
import com.hjq.toast.ToastUtils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailRecipientActivity extends AppActivity {

    private BannerView bannerView;
    /**
     * Stays null until the config response arrives. index is the banner position last applied by
     * loadData(position) and chooses the config that submit uses.
     */
    private List<EmailRecipientBean.LetterSendCofnigBean> dataList;
    private int index;
    private AppCompatButton btnSubmit;
    private AppCompatImageView ivBg;
    private AppCompatTextView tvDiscount;
    public static void start(Context context) {
        Intent intent = new Intent(context, EmailRecipientActivity.class);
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
    protected int getLayoutId() {
        return R.layout.email_recipient_activity;
    }
private AppCompatTextView titleText;
private AppCompatTextView titleRight;
    @Override
    protected void initView() {
        ivBg = findViewById(R.id.iv_bg);
        bannerView = findViewById(R.id.bannerView);
        titleText = findViewById(R.id.title_text);
        titleRight = findViewById(R.id.title_right);
        tvDiscount = findViewById(R.id.tv_discount);
        btnSubmit = findViewById(R.id.btn_submit);
        // Clicks on the submit button, the mailbox title action and the back button all go to
        // onClick.
        setOnClickListener(R.id.btn_submit,R.id.title_right,R.id.title_back);

        titleText.setText("写信");
        titleRight.setText("信箱");
        btnSubmit.setText(LanguageUtils.newInstance().getMyString("1000050270"));

    }


    @Override
    protected void initData() {
        // A failed request is ignored, so the banner stays empty and the button keeps the state
        // initView left it in.
        AppNetApi.getLetterSendConfig(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                EmailRecipientBean dataBean = GsonUtils.jsonToBean(response, EmailRecipientBean.class);
                dataList = dataBean.letterSendCofnig;
                // A missing or empty config list returns here, so the banner is never built and
                // setEnabled(true) in loadData() is never reached.
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                loadData();
            }
        });
    }

    private void loadData() {
        // The image URLs are kept in dataList order, so a banner position is also an index into
        // dataList.
        String[] array = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            array[i] = CommonUtils.getStr(dataList.get(i).image);
        }

        // The width is the screen width minus 100 px, and the height keeps a 325.5:442.5 ratio.
        // For a 1080 px screen the width is 980 and the height is 980 × 442.5 / 325.5 ≈ 1332.3.
        int bannerWidth = DensityUtils.getScreenWidth(this) - 100;
        float bannsrHeight = bannerWidth * 442.5F / 325.5F;
        bannerView.setViewPagerMargin(DensityUtils.dp2px(this, 25)).setBannerSizeHeight(bannsrHeight).setIndicatorVisibility(View.GONE)
                .setOnItemChangeListener((view, position) -> loadData(position))
                .setAdapter(new EmailRecipientAdapter(this, array));
        // Fills the button for page 0 right away instead of waiting for a page-change callback.
        loadData(0);
        btnSubmit.setEnabled(true);
        // Selected means the dock is not in port, the same meaning onMessageEvent uses.
        btnSubmit.setSelected(!EmailManager.getInstance().checkInPort());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmailDockStateEvent message) {
        // An event can arrive before the button has been looked up, so a null button skips the
        // update.
        if (btnSubmit != null) {
            btnSubmit.setSelected(!message.inPort);
        }
    }

    private void loadData(int position) {
        // Positions outside the list are ignored, leaving both index and the button label
        // unchanged.
        if (dataList == null || dataList.size() <= position) {
            return;
        }
        this.index = position;

        EmailRecipientBean.LetterSendCofnigBean bean = dataList.get(position);
        String costNum = "";
        String money = "";
        // With discount 0 only discountCost is shown. Otherwise costNums is shown, and money holds
        // the discounted price padded with spaces when it is non-zero and differs. For example,
        // costNums 10, discountCost 8 and discount 1 give costNum "10" and money " 8 ".
        if (bean.letterCost.discount == 0) {
            //0无折扣
            costNum = bean.letterCost.discountCost + "";
        } else {
            String oldCostNum = bean.letterCost.costNums + "";
            costNum = oldCostNum;
            if (bean.letterCost.discountCost != 0 && bean.letterCost.costNums != bean.letterCost.discountCost) {
                if (bean.letterCost.discount != 0) {
                    money = " " + bean.letterCost.discountCost + " ";
                }
            }
        }
        String name = "";
        // Two exact config names get gendered labels. Any other name, including null, gets the
        // neutral label.
        if (TextUtils.equals("洛芙", bean.name)) {//ta means 她/他
            name = "写信给她";
        } else if (TextUtils.equals("弗里", bean.name)) {
            name = "写信给他";
        } else {
            name = "写信给ta";
        }

        String costNumS = costNum;

        // With the numbers above and a cost type named X, the text is "写信给她\n消耗 10 8 X/次".
        String test = name + "\n消耗 " + costNumS + (TextUtils.isEmpty(money) ? "" : money) + bean.letterCost.usercostType.name + "/次";
        SpannableString spannableString = new SpannableString(test);
        // The label is sized at 16 and everything after it at 8. The true argument makes both
        // sizes density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(8, true), name.length(), test.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(money)) {
            // The offset of 4 skips "\n消耗 " (newline, two characters, space). With a 4-character
            // name, costNumS "10" and money " 8 ", the strike covers characters 8 to 10, exactly
            // the old cost segment.
            spannableString.setSpan(new StrikethroughSpan(), name.length() + 4, name.length() + 4 + costNumS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        btnSubmit.setText(spannableString);
        // The discount badge appears only when discount is exactly 1.
        tvDiscount.setVisibility(bean.letterCost.discount == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns s with bold style over the range from start up to, but not including, end.
     */
    private SpannableString setSpannedBold(String s, int start, int end) {
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                // 神秘号不在港时不能写信
                if (!EmailManager.getInstance().checkInPort()) {
                    ToastUtils.show("神秘号正在送信途中，下次抵港时间是早上6:00");
                    return;
                }
                String name = "";
                // Configs with receiverType "1" pass a generic recipient name instead of the
                // config's own name.
                if (TextUtils.equals("1",dataList.get(index).receiverType)) {
                    name = "亲爱的陌生人";
                }else {
                    name = dataList.get(index).name;
                }
                // The config at index, the last banner page applied, decides the recipient id,
                // type and name passed on.
                EmailWriteActivity.start(EmailRecipientActivity.this, dataList.get(index).sendTo, dataList.get(index).receiverType,name );
                PointEvent.newInstance().mail_writeLetter();
                break;

            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.title_right:
                //信箱
                EmailListActivity.start(this);
                break;

        }
    }
}
