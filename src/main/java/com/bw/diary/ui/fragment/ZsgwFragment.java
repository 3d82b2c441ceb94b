/*
 * Shows a subscription page for service type "3": the signed-in user's masked name and avatar, up
 * to four price plans fetched from the server, the current subscription status, the chosen
 * consultant and a tappable agreement line. initView binds views and wires the clicks, and
 * initData starts three independent requests whose callbacks fill those views in whatever order
 * the responses arrive. The selected plan index lives in mPos and the consultant state in
 * isSelectConsultant, and the submit button reads both, together with serviceByTypeBean, to open
 * the purchase dialog. The fragment stays subscribed to the default EventBus from initView until
 * onDestroy, so an UpdateConsultEvent reloads the consultant section.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateConsultEvent;
import com.bw.diary.im.chat.entity.CheckAssistantBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckUserServiceBean;
import com.bw.diary.net.okhttputil.bean.ServiceByTypeBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.activity.ConsultDivisionActivity;
import com.bw.diary.ui.activity.ConsultMatchingActivity;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.dialog.VipQzDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ZsgwFragment extends AppFragment {
    private boolean isPay = false;
    private ImageView gift1_iv, gift2_iv, gift3_iv, gift4_iv;
    private TextView gift1, gift2, gift3, gift4;
    private CircleImageView head1_tv;
    private LinearLayout gift1_llyt, gift2_llyt, gift3_llyt, gift4_llyt;
    private ImageView explain_iv;
    private TextView name1_tv, name2_tv, name3_tv, name4_tv;
    private TextView time;
    private TextView price1_tv, price2_tv, price3_tv, price4_tv;
    private TextView price1_unit, price2_unit, price3_unit, price4_unit;
    private TextView mTvName;
    private TextView mBtnOpen;
    private TextView consultant_name;
    private CircleImageView mHeadIv;
    private AppCompatTextView mTvAgree;
    private LinearLayout price_type1,price_type2,price_type3,price_type4;
    /**
     * Parsed response of getServiceByType; it is null until that request's callback runs, and
     * onClick indexes its price list with mPos.
     */
    private ServiceByTypeBean serviceByTypeBean;
    private AppCompatCheckBox mCbAgreeDeal;
    /**
     * Creates the fragment with an empty arguments Bundle attached.
     */
    public static ZsgwFragment newInstance(String param1) {
        ZsgwFragment fragment = new ZsgwFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zsgw;
    }

    @Override
    protected void initView() {
        mTvAgree = findViewById(R.id.tv_agree);
        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
        mBtnOpen =  findViewById(R.id.btn_submit);
        mTvName = findViewById(R.id.tv_name);
        consultant_name=findViewById(R.id.consultant_name);
        head1_tv=findViewById(R.id.head1_tv);
        time = findViewById(R.id.time);
        // Numbers longer than seven characters are masked by keeping the first three and
        // everything from index 7 on, so "12345678901" shows as "123****8901".
        if (UserHelper.getUserBean(getContext()).user.mobile.length()> 7) {
            mTvName.setText(UserHelper.getUserBean(getContext()).user.name + "(" +
                    (UserHelper.getUserBean(getContext()).user.mobile.substring(0, 3)
                            + "****" + UserHelper.getUserBean(getContext()).user.mobile.substring(7, UserHelper.getUserBean(getContext()).user.mobile.length())) + ")");
        } else {
                // Seven characters or fewer are shown unmasked, since substring(7, ...) would need
                // at least seven characters.
                mTvName.setText(UserHelper.getUserBean(getContext()).user.name + "(" +
                        UserHelper.getUserBean(getContext()).user.mobile + ")");

        }
        mHeadIv = findViewById(R.id.head_iv);
        // The avatar is only loaded when the stored URL is non-empty, otherwise the image from the
        // layout stays.
        if (!TextUtils.isEmpty(UserHelper.getUserBean(getContext()).user.avatar)){
            GlideUtil.setImage(getContext(), mHeadIv, UserHelper.getUserBean(getContext()).user.avatar);
        };
        // The fragment itself is the listener, so taps on the submit button go to onClick at the
        // end of the class.
        mBtnOpen.setOnClickListener(this);
        // The agreement spans are built now with no links yet; getUserAgreementPrivacy fills the
        // links later, and a tap before that is ignored by the empty check in each span.
        setAgreeTv();
        getUserAgreementPrivacy();
        isPay = true;
        // Gives the submit button its active look (teal background, white text) from the start.
        mBtnOpen.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        mBtnOpen.setTextColor(0xffffffff);
        name1_tv=findViewById(R.id.name1_tv);
        name2_tv=findViewById(R.id.name2_tv);
        name3_tv=findViewById(R.id.name3_tv);
        name4_tv=findViewById(R.id.name4_tv);
        price1_tv=findViewById(R.id.price1_tv);
        price2_tv=findViewById(R.id.price2_tv);
        price3_tv=findViewById(R.id.price3_tv);
        price4_tv=findViewById(R.id.price4_tv);
        gift1=findViewById(R.id.gift1);
        gift2=findViewById(R.id.gift2);
        gift3=findViewById(R.id.gift3);
        gift4=findViewById(R.id.gift4);
        price1_unit=findViewById(R.id.price1_unit);
        price2_unit=findViewById(R.id.price2_unit);
        price3_unit=findViewById(R.id.price3_unit);
        price4_unit=findViewById(R.id.price4_unit);
        gift1_iv=findViewById(R.id.gift1_iv);
        gift2_iv=findViewById(R.id.gift2_iv);
        gift3_iv=findViewById(R.id.gift3_iv);
        gift4_iv=findViewById(R.id.gift4_iv);
        price_type1=findViewById(R.id.price_type1);
        price_type2=findViewById(R.id.price_type2);
        price_type3=findViewById(R.id.price_type3);
        price_type4=findViewById(R.id.price_type4);
        gift1_llyt=findViewById(R.id.gift1_llyt);
        gift2_llyt=findViewById(R.id.gift2_llyt);
        gift3_llyt=findViewById(R.id.gift3_llyt);
        gift4_llyt=findViewById(R.id.gift4_llyt);
        explain_iv=findViewById(R.id.explain_iv);
        // Each plan row click first resets all four rows through setPrice, then stores its own
        // index in mPos and paints just this row in the highlight colour and outlined background,
        // so exactly one row looks selected.
        price_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 0;
                name1_tv.setTextColor(0xff31C5CA);
                price1_tv.setTextColor(0xff31C5CA);
                gift1.setTextColor(0xff31C5CA);
                price1_unit.setTextColor(0xff31C5CA);
                gift1_iv.setImageResource(R.drawable.vip_explain1);
                price_type1.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        // Same selection pattern as the first row, recording index 1.
        price_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 1;
                name2_tv.setTextColor(0xff31C5CA);
                price2_tv.setTextColor(0xff31C5CA);
                gift2.setTextColor(0xff31C5CA);
                price2_unit.setTextColor(0xff31C5CA);
                gift2_iv.setImageResource(R.drawable.vip_explain1);
                price_type2.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        // Same selection pattern, recording index 2.
        price_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 2;
                name3_tv.setTextColor(0xff31C5CA);
                price3_tv.setTextColor(0xff31C5CA);
                gift3.setTextColor(0xff31C5CA);
                price3_unit.setTextColor(0xff31C5CA);
                gift3_iv.setImageResource(R.drawable.vip_explain1);
                price_type3.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        // Same selection pattern, recording index 3.
        price_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 3;
                name4_tv.setTextColor(0xff31C5CA);
                price4_tv.setTextColor(0xff31C5CA);
                gift4.setTextColor(0xff31C5CA);
                price4_unit.setTextColor(0xff31C5CA);
                gift4_iv.setImageResource(R.drawable.vip_explain1);
                price_type4.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        // Paired with the unregister in onDestroy; EventBus rejects a second register of the same
        // subscriber, so this has to run once per instance.
        EventBus.getDefault().register(this);

    }
    /**
     * Puts all four plan rows back in the unselected style: dark text for names, prices and units,
     * a softer colour for gift text, the plain explain icon and a white background. Callers then
     * highlight one row on top of this reset.
     */
    public void setPrice(){
        name1_tv.setTextColor(0xff005356);
        name2_tv.setTextColor(0xff005356);
        name3_tv.setTextColor(0xff005356);
        name4_tv.setTextColor(0xff005356);
        price1_tv.setTextColor(0xff005356);
        price2_tv.setTextColor(0xff005356);
        price3_tv.setTextColor(0xff005356);
        price4_tv.setTextColor(0xff005356);
        price1_unit.setTextColor(0xff005356);
        price2_unit.setTextColor(0xff005356);
        price3_unit.setTextColor(0xff005356);
        price4_unit.setTextColor(0xff005356);
        gift1.setTextColor(0xff4B9699);
        gift2.setTextColor(0xff4B9699);
        gift3.setTextColor(0xff4B9699);
        gift4.setTextColor(0xff4B9699);
        gift1_iv.setImageResource(R.drawable.vip_explain);
        gift2_iv.setImageResource(R.drawable.vip_explain);
        gift3_iv.setImageResource(R.drawable.vip_explain);
        gift4_iv.setImageResource(R.drawable.vip_explain);
        price_type1.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
        price_type2.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
        price_type3.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
        price_type4.setBackgroundResource(R.drawable.bg_radius_3_ffffff);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed fragment and still deliver
        // UpdateConsultEvent to it.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread because checkAssistantDialog's callbacks change views; it
     * reloads the consultant so a choice made elsewhere shows here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateConsultEvent event) {
        checkAssistantDialog();
    }

    /**
     * Set only by a successful checkAssistantDialog response; onClick refuses to open the purchase
     * dialog while it is false.
     */
    private boolean isSelectConsultant=false;
    /**
     * Index of the selected plan, 0 to 3, matching price_type1 to price_type4 and the positions in
     * the fetched price list.
     */
    private int mPos=0;
    @Override
    protected void initData() {
        // Starts the consultant lookup, then the plan list and the subscription status; the three
        // callbacks do not depend on each other's order.
        checkAssistantDialog();
        // Service type "3" is the same type passed to checkUserService below, so the plans and the
        // status describe the same service.
        AppNetApi.getServiceByType("3", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" +response.toString());
               serviceByTypeBean = GsonUtils.jsonToBean(response, ServiceByTypeBean.class);
               // Code 200 fills the plan rows, code 304 sends the user to the login screen, and
               // any other code leaves the rows as the layout has them.
               if (serviceByTypeBean.getCode()==200){
                   // Row i is filled only when the list has more than i entries, so a list of two
                   // fills rows one and two and leaves rows three and four untouched.
                   if (serviceByTypeBean.getData().getPrices().size()>0){
                       price_type1.setVisibility(View.VISIBLE);
                       name1_tv.setText(serviceByTypeBean.getData().getPrices().get(0).getName());
                       price1_tv.setText(serviceByTypeBean.getData().getPrices().get(0).getPrice()+"");
                       // A null or empty gift list hides the gift line for this plan.
                       if (serviceByTypeBean.getData().getPrices().get(0).getGiftBox() != null && serviceByTypeBean.getData().getPrices().get(0).getGiftBox().size() > 0) {
                           gift1_llyt.setVisibility(View.VISIBLE);
                           // Each gift code adds one label followed by "+", and the final "+" is
                           // cut off; code 1 gives the first label and any other code the second,
                           // so [1, 2] becomes "label1+label2".
                           if (serviceByTypeBean.getData().getPrices().get(0).getGiftBox().size() > 1) {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(0).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift1.setText(playTip.substring(0,playTip.length()-1));
                           } else {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(0).getGiftBox()) {
                                   if (item == 1) {
                                    playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift1.setText(playTip.substring(0,playTip.length()-1));

                           }
                       } else {
                           gift1_llyt.setVisibility(View.GONE);
                       }
                       // The first plan becomes the default selection, styled exactly as a tap on
                       // price_type1 would style it, so mPos is valid once prices exist.
                       setPrice();
                       mPos = 0;
                       name1_tv.setTextColor(0xff31C5CA);
                       price1_tv.setTextColor(0xff31C5CA);
                       gift1.setTextColor(0xff31C5CA);
                       price1_unit.setTextColor(0xff31C5CA);
                       gift1_iv.setImageResource(R.drawable.vip_explain1);
                       price_type1.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
                   }
                   // The second plan is shown but not selected; the selection set above stays on
                   // the first plan.
                   if (serviceByTypeBean.getData().getPrices().size()>1){
                       price_type2.setVisibility(View.VISIBLE);
                       name2_tv.setText(serviceByTypeBean.getData().getPrices().get(1).getName());
                       price2_tv.setText(serviceByTypeBean.getData().getPrices().get(1).getPrice()+"");
                       if (serviceByTypeBean.getData().getPrices().get(1).getGiftBox() != null && serviceByTypeBean.getData().getPrices().get(1).getGiftBox().size() > 0) {
                           gift2_llyt.setVisibility(View.VISIBLE);
                           if (serviceByTypeBean.getData().getPrices().get(1).getGiftBox().size() > 1) {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(1).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift2.setText(playTip.substring(0,playTip.length()-1));
                           } else {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(1).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift2.setText(playTip.substring(0,playTip.length()-1));

                           }
                       } else {
                           gift2_llyt.setVisibility(View.GONE);
                       }
                   }
                   // Third plan, filled the same way as the second.
                   if (serviceByTypeBean.getData().getPrices().size()>2) {
                       price_type3.setVisibility(View.VISIBLE);
                       name3_tv.setText(serviceByTypeBean.getData().getPrices().get(2).getName());
                       price3_tv.setText(serviceByTypeBean.getData().getPrices().get(2).getPrice() + "");
                       if (serviceByTypeBean.getData().getPrices().get(2).getGiftBox() != null && serviceByTypeBean.getData().getPrices().get(2).getGiftBox().size() > 0) {
                           gift3_llyt.setVisibility(View.VISIBLE);
                           if (serviceByTypeBean.getData().getPrices().get(2).getGiftBox().size() > 1) {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(2).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift3.setText(playTip.substring(0,playTip.length()-1));
                           } else {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(2).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift3.setText(playTip.substring(0,playTip.length()-1));

                           }
                       } else {
                           gift3_llyt.setVisibility(View.GONE);
                       }
                   }
                   // Fourth plan, filled the same way as the second.
                   if (serviceByTypeBean.getData().getPrices().size()>3) {
                       price_type4.setVisibility(View.VISIBLE);
                       name4_tv.setText(serviceByTypeBean.getData().getPrices().get(3).getName());
                       price4_tv.setText(serviceByTypeBean.getData().getPrices().get(3).getPrice() + "");
                       if (serviceByTypeBean.getData().getPrices().get(3).getGiftBox() != null && serviceByTypeBean.getData().getPrices().get(3).getGiftBox().size() > 0) {
                           gift4_llyt.setVisibility(View.VISIBLE);
                           if (serviceByTypeBean.getData().getPrices().get(3).getGiftBox().size() > 1) {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(3).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift4.setText(playTip.substring(0,playTip.length()-1));
                           } else {
                               String playTip="";
                               for (Integer item : serviceByTypeBean.getData().getPrices().get(3).getGiftBox()) {
                                   if (item == 1) {
                                       playTip += "精油+";
                                   } else {
                                       playTip += "线香+";
                                   }
                               }
                               gift4.setText(playTip.substring(0,playTip.length()-1));

                           }
                       } else {
                           gift4_llyt.setVisibility(View.GONE);
                       }
                   }
               }else if (serviceByTypeBean.getCode()==304){
                   // Code 304 opens the one-click login screen.
                   LoginOneClckActivity.start(getActivity());
               }
            }
        });
        // Fetches whether this mobile number has service "3"; both callbacks hide the loading
        // dialog of the base class.
        AppNetApi.checkUserService(UserHelper.getUserMobile(getContext()), "3", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" +response.toString());
                CheckUserServiceBean checkUserServiceBean = GsonUtils.jsonToBean(response, CheckUserServiceBean.class);
                if (checkUserServiceBean.getCode()==200){
                    // An active flag of 1 shows the expiry date and a renew label on the button;
                    // any other value shows the not-opened text and an open label.
                    if (checkUserServiceBean.getData().getIsActived()==1){
                        time.setText("已开通"+"  "+checkUserServiceBean.getData().getExpireAt()+"  " +"到期");
                        mBtnOpen.setText("立即续费");
                    }else {
                        time.setText("未开通");
                        mBtnOpen.setText("立即开通");
                    }
                }if (checkUserServiceBean.getCode()==304){
                    LoginOneClckActivity.start(getActivity());
                }

            }
        });

    }

    /**
     * Loads the user's consultant and sets the consultant row: its text, the avatar visibility,
     * the click target and isSelectConsultant. Called from initData and again on each
     * UpdateConsultEvent.
     */
    public void checkAssistantDialog() {
        AppNetApi.getUserConsultantAndPlan(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure the row text and a toast report the error, and
                // isSelectConsultant keeps its previous value.
                Timber.e(e, "getUserConsultantAndPlan failed");
                consultant_name.setText("咨询师信息加载失败");
                toast("咨询师信息加载失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {

                CheckAssistantBean assistantBean = GsonUtils.jsonToBean(response, CheckAssistantBean.class);

                // Only code 200 changes the row; other codes keep the previous text, listener and
                // flag.
                if (assistantBean.getCode() == 200) {
                    // A consultant counts as chosen only when it exists and has a non-empty image,
                    // so a consultant with no image is handled like no consultant.
                    if (assistantBean.getConsultant() != null && !TextUtils.isEmpty(assistantBean.getConsultant().getImage())) {
                        isSelectConsultant=true;
                            consultant_name.setText("我选择的咨询师");
                            head1_tv.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(head1_tv,TextUtils.isEmpty(assistantBean.getConsultant().getImage()) ? "":assistantBean.getConsultant().getImage(), R.drawable.mine_detaful_head);
                            // The listener is replaced on every response, so the row always opens
                            // the screen that matches the latest state.
                            findViewById(R.id.consultant).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With a consultant chosen, the row opens the division screen
                                    // with an empty first argument and "0".
                                    ConsultDivisionActivity.start(view.getContext(),"","0");
                                }
                            });
                    } else {
                            // Without a consultant the avatar is hidden and the row opens the
                            // matching screen to pick one.
                            isSelectConsultant=false;
                            consultant_name.setText("请选择咨询师");
                            head1_tv.setVisibility(View.GONE);
                            //选择咨询师
                            findViewById(R.id.consultant).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    ConsultMatchingActivity.start(view.getContext());
                                }
                            });

                    }
                }
            }
        });
    }

    /**
     * Agreement labels read from resources in setAgreeTv.
     */
    String  agreeTip2,agreeTip3;
    /**
     * Builds the agreement line by appending to mTvAgree, so calling it a second time would add a
     * second copy of the text.
     */
    private void setAgreeTv() {
        if (mTvAgree == null) {
            return;
        }
        //协议
        String agreeTip1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip5);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        mTvAgree.append(agreeTip1);
        SpannableString agreeSpan1 = new SpannableString(agreeTip2);
        // The span covers the whole of the second tip string; tapping it opens renewalLink in the
        // in-app browser.
        agreeSpan1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // renewalLink is set asynchronously by getUserAgreementPrivacy; until then it is
                // null and the tap does nothing.
                if (TextUtils.isEmpty(renewalLink)) return;
                BrowserActivity.start(getContext(), renewalLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_333333));
                ds.setUnderlineText(false);
            }
        }, 0, agreeSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(agreeSpan1);
        mTvAgree.append("与");
        SpannableString agreeSpan3 = new SpannableString(agreeTip3);
        // Same pattern as the first span, opening privacyLink instead.
        agreeSpan3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(privacyLink)) return;
                BrowserActivity.start(getContext(), privacyLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_333333));
                ds.setUnderlineText(false);
            }
        }, 0, agreeSpan3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(agreeSpan3);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans,
        // and neither link would respond.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());

    }
    /**
     * Both links are null until getUserAgreementPrivacy's callback sets them.
     */
    String privacyLink;
    String renewalLink;
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure both links fall back to fixed addresses so the spans still
                // open a page.
                privacyLink = "http://www.app.example/api/v1/privacy.html";
                renewalLink = "http://app.example/api/v1/renewalAgreement.html";
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // The body is parsed only when it is non-empty and contains "result"; otherwise
                // the links keep their previous values.
                if (!TextUtils.isEmpty(response)&&response.contains("result")){
                    UserAgreementPrivacyBean agreementPrivacyBean = GsonUtils.jsonToBean(response,UserAgreementPrivacyBean.class);
                    privacyLink = agreementPrivacyBean.agreementprivacy.privacyLink;
                    renewalLink = agreementPrivacyBean.agreementprivacy.renewalLink;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is handled here; the plan rows and the consultant row have their
        // own listeners.
        if (view.getId() == R.id.btn_submit){
            // Purchase requires a consultant: without one a toast asks the user to choose one and
            // no dialog opens.
            if (!isSelectConsultant){
                toast("请选择咨询师");
                return;
            }
            // Passes the selected plan's id, name and price, taken from serviceByTypeBean at index
            // mPos, to the purchase dialog, with "0" and false as the last two arguments.
            new VipQzDialog.Builder(getContext(), "" + serviceByTypeBean.getData().getPrices().get(mPos).getId(), serviceByTypeBean.getData().getPrices().get(mPos).getName(), "" + serviceByTypeBean.getData().getPrices().get(mPos).getPrice(), "0", false).show();


        }
    }
}
