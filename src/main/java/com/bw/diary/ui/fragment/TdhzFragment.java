/*
 * Shows the subscription page for service type "2": the user's name with a masked mobile number,
 * an avatar, two price tiles, a line of agreement links and a submit button. initData sends two
 * requests: one loads the prices and preselects the first tile, and one checks whether the service
 * is already active and relabels the page if so. The tile click handlers and the price response
 * all write the shared selection fields sid, price, name and type. onClick reads those fields and
 * opens VipQzDialog with them. The tile handlers read serviceByTypeBean, so they depend on the
 * price response having arrived first.
 */
package com.bw.diary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckUserServiceBean;
import com.bw.diary.net.okhttputil.bean.ServiceByTypeBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.dialog.VipQzDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import timber.log.Timber;

public class TdhzFragment extends AppFragment {

    private AppCompatTextView mTvAgree;
    private AppCompatCheckBox mCbAgreeDeal;
    private TextView mBtnOpen;

    private TextView mTvName;
    private CircleImageView mHeadIv;

    /**
     * Holds the last price response; both tile click handlers read index 0 or index 1 of its price
     * list.
     */
    private ServiceByTypeBean serviceByTypeBean;

    private LinearLayout iv_one_month;
    private LinearLayout iv_vip_year;


    /**
     * sid, price and name hold the id, price and unit of the selected price entry, converted to
     * strings with +"".
     */
    private String sid;

    private String price;
    private String name;


    private TextView month_name;

    private TextView month_price;
    private TextView year_name;
    private TextView year_price;

    private TextView title;

    private TextView time;



    String agreeTip2 ;

    String agreeTip3 ;

    /**
     * Both links are filled by getUserAgreementPrivacy; while they are null or empty, their spans
     * ignore taps.
     */
    String privacyLink;
    String renewalLink;

    private boolean isPay = false;

    /**
     * Set to "1" when price entry 0 is selected and "0" for entry 1, then passed to VipQzDialog.
     */
    private String type = "0";

    public static TdhzFragment newInstance(String param) {

        TdhzFragment fragment = new TdhzFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tdhz;
    }

    @Override
    protected void initView() {
        mTvAgree = findViewById(R.id.tv_agree);
        mCbAgreeDeal =findViewById(R.id.cb_agree_deal);
        mBtnOpen =findViewById(R.id.btn_submit);
        mTvName =  findViewById(R.id.tv_name);
        month_name = findViewById(R.id.month_name);
        month_price = findViewById(R.id.month_price);
        year_name = findViewById(R.id.year_name);
        year_price = findViewById(R.id.year_price);
        title = findViewById(R.id.title);
        time = findViewById(R.id.time);

        // For mobiles longer than 7 characters this keeps the first 3 characters, inserts four
        // asterisks and keeps everything from index 7 on, e.g. 12345678901 becomes 123****8901.
        // Shorter mobiles are shown in full.
        if (UserHelper.getUserBean(getContext()).user.mobile.length() > 7) {
            mTvName.setText(UserHelper.getUserBean(getContext()).user.name + "(" +
                    UserHelper.getUserBean(getContext()).user.mobile.substring(0, 3)
                    + "****" + UserHelper.getUserBean(getContext()).user.mobile.substring(7, UserHelper.getUserBean(getContext()).user.mobile.length()) + ")");
        }else {
            mTvName.setText(UserHelper.getUserBean(getContext()).user.name + "(" +
                    UserHelper.getUserBean(getContext()).user.mobile + ")" );
        }
        mHeadIv = findViewById(R.id.head_iv);
        // The avatar is loaded only when the URL is non-empty; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(UserHelper.getUserBean(getContext()).user.avatar)) {
            GlideUtil.setImage(getContext(), mHeadIv, UserHelper.getUserBean(getContext()).user.avatar);
        }
        // Clicks on the submit button are routed to this fragment's onClick override below.
        mBtnOpen.setOnClickListener(this);
        setAgreeTv();
        // The links arrive asynchronously; until then the agreement spans do nothing when tapped.
        getUserAgreementPrivacy();
        iv_one_month =findViewById(R.id.iv_one_month);
        iv_vip_year =findViewById(R.id.iv_vip_year);

        // Selects price entry 0: it highlights this tile, greys the other, styles the submit
        // button as active and copies the entry into the selection fields.
        iv_one_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_one_month.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
                iv_vip_year.setBackgroundResource(R.drawable.bg_radius_3_line_f0f0f0);
                sid = serviceByTypeBean.getData().getPrices().get(0).getId()+"";
                price = serviceByTypeBean.getData().getPrices().get(0).getPrice()+"";
                name = serviceByTypeBean.getData().getPrices().get(0).getUnit();
                mBtnOpen.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                mBtnOpen.setTextColor(Color.WHITE);
                type = "1";
            }
        });
        // Same as the first tile, but for price entry 1, with type "0".
        iv_vip_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_one_month.setBackgroundResource(R.drawable.bg_radius_3_line_f0f0f0);
                iv_vip_year.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
                mBtnOpen.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                mBtnOpen.setTextColor(Color.WHITE);
                sid = serviceByTypeBean.getData().getPrices().get(1).getId()+"";
                price = serviceByTypeBean.getData().getPrices().get(1).getPrice()+"";
                name = serviceByTypeBean.getData().getPrices().get(1).getUnit();
                type = "0";
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {

        // Each of the two requests below calls hideDialog when it completes, on success or on
        // failure.
        showDialog("加载中");
        // Both requests use service type "2", so the prices and the active check refer to the same
        // service.
        AppNetApi.getServiceByType("2",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                serviceByTypeBean = GsonUtils.jsonToBean(response, ServiceByTypeBean.class);
                // On success this repeats the first tile's click effects, so entry 0 is
                // preselected and submit works without a tap; it then fills both tiles' labels.
                if (serviceByTypeBean.getCode() == 200){
                    iv_one_month.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
                    iv_vip_year.setBackgroundResource(R.drawable.bg_radius_3_line_f0f0f0);
                    sid = serviceByTypeBean.getData().getPrices().get(0).getId()+"";
                    price = serviceByTypeBean.getData().getPrices().get(0).getPrice()+"";
                    name = serviceByTypeBean.getData().getPrices().get(0).getUnit();
                    mBtnOpen.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    mBtnOpen.setTextColor(Color.WHITE);
                    type = "1";
                    // A num of 0 shows the unit alone; otherwise num and unit are joined, e.g. num
                    // 3 with unit "M" gives "3M".
                    if (serviceByTypeBean.getData().getPrices().get(0).getNum() == 0){
                        month_name.setText(serviceByTypeBean.getData().getPrices().get(0).getUnit());
                    }else {
                        month_name.setText(serviceByTypeBean.getData().getPrices().get(0).getNum() + serviceByTypeBean.getData().getPrices().get(0).getUnit());
                    }
                    month_price.setText("￥"+serviceByTypeBean.getData().getPrices().get(0).getPrice());
                    if (serviceByTypeBean.getData().getPrices().get(1).getNum() == 0){
                        year_name.setText(serviceByTypeBean.getData().getPrices().get(1).getUnit());
                    }else {
                        year_name.setText( serviceByTypeBean.getData().getPrices().get(1).getNum()+serviceByTypeBean.getData().getPrices().get(1).getUnit());
                    }
                    year_price.setText("￥"+serviceByTypeBean.getData().getPrices().get(1).getPrice());
                }
                // Code 304 sends the user to the login screen instead of filling the page.
                if (serviceByTypeBean.getCode() == 304){
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });

        AppNetApi.checkUserService(UserHelper.getUserMobile(getContext()), "2", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                CheckUserServiceBean serviceBean = GsonUtils.jsonToBean(response, CheckUserServiceBean.class);
                if (serviceBean.getCode() == 200){
                    // Only isActived == 1 relabels the title, the remaining-count line and the
                    // button; any other value leaves the layout's default text.
                    if (serviceBean.getData().getIsActived() == 1){
                        title.setText("您已开通团队互助");
                        time.setText("剩余  "+serviceBean.getData().getNum()+"  次");
                        mBtnOpen.setText("立即续费");
                    }
                }
                if (serviceBean.getCode() == 304){
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });
    }


    /**
     * Builds the agreement line by appending, in order: tip1, a clickable tip5 that opens
     * renewalLink, a joining character, and a clickable tip3 that opens privacyLink. Because this
     * uses append, the text is added after whatever text the view already holds.
     */
    private void setAgreeTv( ) {
        if (mTvAgree == null) {
            return;
        }
        String tip1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip5);
        agreeTip3= getResources().getString(R.string.login_agree_tip3);

        mTvAgree.append(tip1);

        SpannableString spanTip2 = new SpannableString(agreeTip2);
        spanTip2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tap is ignored until the link has been loaded.
                if (TextUtils.isEmpty(renewalLink)) {
                    return;
                }
                BrowserActivity.start(getContext(), renewalLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolouring the span and dropping its underline makes the link look like the
                // text around it.
                ds.setColor(getResources().getColor(R.color.color_333333));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, 0, spanTip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(spanTip2);
        mTvAgree.append("与");
        SpannableString spanTip3 = new SpannableString(agreeTip3);
        spanTip3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(privacyLink)) {
                    return;
                }
                BrowserActivity.start(getContext(), privacyLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_333333));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, 0, spanTip3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(spanTip3);
        // TextView和ClickSpan连用时必须加
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Loads the two agreement links from the server and falls back to fixed addresses if the
     * request fails.
     */
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                privacyLink = "http://www.app.example/api/v1/privacy.html";
                renewalLink = "http://app.example/api/v1/renewalAgreement.html";
            }

            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // The response is parsed only when it is non-empty and contains "result";
                // otherwise the links keep their current values.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAgreementPrivacyBean agreementPrivacyBean =
                            GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                    privacyLink = agreementPrivacyBean.agreementprivacy.privacyLink;
                    renewalLink = agreementPrivacyBean.agreementprivacy.renewalLink;
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            // price stays empty until a tile is selected, either by the price response's preselect
            // or by a tap, so submit is refused before then.
            if (TextUtils.isEmpty(price)){
                toast("请选择价格");
                return;
            }
            // The dialog receives the current selection: id, unit name, price and type.
            new VipQzDialog.Builder(getContext(), sid,name, price,type,false).show();
        }
    }


}
