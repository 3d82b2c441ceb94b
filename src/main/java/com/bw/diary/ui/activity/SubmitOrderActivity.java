/*
 * Runs a checkout screen for buying consultation orders from one consultant. initData fetches the
 * consultant, services and coupons into consultantBuyOrderBean, and the response handler fills the
 * header, builds the duration list and installs the item listeners. Mode cards, duration items,
 * the coupon chooser and the quantity controls each rewrite some of the shared fields: service_id,
 * caseBase, price_original, price, price_five, count, coupons_id and the is_Five/is_DuiHuan flags.
 * Each of them mirrors the total into tv_con_money. The buy button checks those fields in a fixed
 * order, and pay() then either places a zero-price order directly or opens a payment dialog; a 202
 * reply leads to pay_qingsu for an existing order. A successful payment passes a StopOrderBean to
 * customViewModel and closes the screen, and tracking events go through AppNetApi.getMaiDian along
 * the way.
 */
package com.bw.diary.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.QingYuCouponChoiceFragment;
import com.bw.diary.fragment.SubmitJingGaoDialogFragment;
import com.bw.diary.fragment.SubmitOrderDialogFragment;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.entity.StopOrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantBuyOrderBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.adapter.TimesAdapter;
import com.bw.diary.ui.dialog.OrderQingSuZfDialog;
import com.bw.diary.ui.dialog.QingSuZfDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.UtilsDouble;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Acts as its own click listener. onClick switches on the view id for the buy button, both mode
 * cards, the quantity stepper, the coupon row and the two yes/no images, so each of those views
 * has to be registered with setOnClickListener(this) in initView.
 */
public class SubmitOrderActivity extends AppActivity implements View.OnClickListener  {

    private RelativeLayout layout_wenzi,layout_yuyin;
    private RelativeLayout layout_fifteen,layout_thirty,layout_fortyfive,layout_sixty;
    private RelativeLayout layout_price;
    private AppCompatCheckBox mCbAgreeDeal;
    private RecyclerView rcy_times;
    /**
     * This one adapter holds the duration items for whichever mode is active. The mode cards swap
     * its list through setType, and every duration listener is installed on it.
     */
    private TimesAdapter timesAdapter_wenzi;
    private TimesAdapter timesAdapter_yuyin;
    private TextView buy,name,time,tv_con_time,tv_con_money,tv_coupon,tv_coupon_choice;
    private TextView wenzi,yuyin,fifteen,thirty,fortyfive,sixty;
    private TextView tv_ok,tv_no;
    private RelativeLayout layout_two;//优惠券
    private ImageView img_wenzi,img_yuyin,img_photo,img_ok,img_no;
    private ImageView tv_add,tv_down;
    private EditText et_num;
    /**
     * Parsed reply from getPouroutOrderInfo. It stays null until that reply arrives, so the back
     * button, buy button, mode cards and coupon row test it before use. Code 200 is treated as
     * success.
     */
    private ConsultantBuyOrderBean consultantBuyOrderBean;
    /**
     * Empty until a mode is chosen. The layout_yuyin card sets "0" and the layout_wenzi card sets
     * "1"; with a single service, the response handler sets it directly. Tracking events report
     * "0" as type "2" and any other value as "1".
     */
    private String type="";//order的type
    private String duration="";
    /**
     * Service id of the chosen duration item. Coupon matching compares it against use_services
     * entries or use_services_list keys, and it is sent with every order.
     */
    private String service_id="";//服务id
    /**
     * Times label of the chosen item. Tracking turns it into a duration code by substring,
     * checking "15", "30", "45" and "60" in that order. For example, a label containing 30 (and
     * not 15) yields duration "2".
     */
    private String caseBase;
    /**
     * True while a per-service amount coupon applies. Every quantity change then computes price as
     * price_original × count − price_five; with 30, count 3 and 15 the total is 75.
     */
    private boolean is_Five=false;//是否是五折
    /**
     * True while an exchange coupon applies. The paths that set it force the quantity to 1 and
     * disable the stepper and text field, and the text watcher leaves the total unchanged in this
     * state.
     */
    private boolean is_DuiHuan=false;
    /**
     * Id of the applied coupon, or empty when none applies. The chooser callback uses empty to
     * tell a first pick from a change or a removal, and the value is sent with the order.
     */
    private String coupons_id = "";
    /**
     * price_original is the chosen item's unit price. price is the total shown in tv_con_money and
     * handed to payment. price_five is the amount a per-service coupon takes off the whole total.
     */
    private double price_original,price_five,price,price_duihuan;
    private boolean isCoupon=false;
    /**
     * Scratch flag for the coupon search inside the duration listeners. It is set when a coupon
     * matches so that later coupons are skipped, then put back to false so the next tap searches
     * again.
     */
    private boolean isCanUsed=false;
    /**
     * Order quantity, held between 1 and 20 by the stepper buttons and the text watcher.
     */
    private int count=1;
    /**
     * Empty until the user taps one of the two images. img_no stores "1", which lets the buy flow
     * go on to payment; img_ok stores "2", which shows a warning dialog instead.
     */
    private String isZhiLiao = "";

    /**
     * Taken from the launching intent's "mobile" extra and sent as a string with the info request
     * and with zero-price orders.
     */
    private String mobile;

    //确认注册协议
    private String agreeTip2;
    private String agreeTip3;
    private AppCompatTextView tv_agree;

    /**
     * Filled by getUserAgreementPrivacy, either from the server reply or with fixed fallback pages
     * when the request fails.
     */
    private String userAgreementLink;//用户协议
    private String privacyLink;//隐私政策
    /**
     * Payment dialog builder for a new order, created afresh in pay() each time the total is above
     * zero.
     */
    private QingSuZfDialog.Builder builder;
    /**
     * Payment dialog builder for an existing order, created by pay_qingsu when the server's price
     * is above zero.
     */
    private OrderQingSuZfDialog.Builder qingsu_builder;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    /**
     * Binds the views and wires the listeners before any data arrives. That is why the quantity
     * field starts disabled, and why the mode cards, stepper and coupon row must cope with missing
     * order data.
     */
    @Override
    protected void initView() {

        // Back button. When the order data has loaded with code 200, it reports a tracking event
        // with kid "2", the consultant name, the mapped type and the mapped duration before
        // closing. Otherwise it only closes.
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            if(consultantBuyOrderBean != null){
                if(consultantBuyOrderBean.code == 200){
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_place_order_cl");
                    map.put("kid","2");
                    map.put("name1",""+consultantBuyOrderBean.data.consultant.name);
                    // type "0" is reported as "2" and any other non-empty type as "1". If no mode
                    // is chosen yet, the key is left out.
                    if(!TextUtils.isEmpty(type)){
                        if(type.equals("0")){
                            map.put("type","2");
                        }else{
                            map.put("type","1");
                        }
                    }
                    // The substring checks run in order, so the first of 15, 30, 45 and 60 found
                    // in caseBase wins. A label holding none of them adds no duration key.
                    if(!TextUtils.isEmpty(caseBase)){
                        if(caseBase.contains("15")){
                            map.put("duration","1");
                        }else if(caseBase.contains("30")){
                            map.put("duration","2");
                        }else if(caseBase.contains("45")){
                            map.put("duration","3");
                        }else if(caseBase.contains("60")){
                            map.put("duration","4");
                        }
                    }
                    AppNetApi.getMaiDian(map,null);
                }
            }
            // Passing 0 for both animations right after finish closes the screen without a
            // transition.
            finish();
            overridePendingTransition(0,0);
        });
        if(getIntent() != null){
            mobile = getIntent().getStringExtra("mobile");
        }

        rcy_times = findViewById(R.id.rcy_times);
        // The duration items scroll horizontally in a single row.
        rcy_times.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(this));
        layout_wenzi = findViewById(R.id.layout_wenzi);
        layout_yuyin = findViewById(R.id.layout_yuyin);
        layout_wenzi.setOnClickListener(this);
        layout_yuyin.setOnClickListener(this);
        img_wenzi = findViewById(R.id.img_wenzi);
        img_yuyin = findViewById(R.id.img_yuyin);
        wenzi = findViewById(R.id.wenzi);
        yuyin = findViewById(R.id.yuyin);
        layout_fifteen = findViewById(R.id.layout_fifteen);
        layout_thirty = findViewById(R.id.layout_thirty);
        layout_fortyfive = findViewById(R.id.layout_fortyfive);
        layout_sixty = findViewById(R.id.layout_sixty);
        layout_fifteen.setOnClickListener(this);
        layout_thirty.setOnClickListener(this);
        layout_fortyfive.setOnClickListener(this);
        layout_sixty.setOnClickListener(this);
        fifteen = findViewById(R.id.fifteen);
        thirty = findViewById(R.id.thirty);
        fortyfive = findViewById(R.id.fortyfive);
        sixty = findViewById(R.id.sixty);
        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
        buy = findViewById(R.id.buy);
        buy.setOnClickListener(this);
        name = findViewById(R.id.name);
        img_photo = findViewById(R.id.img_photo);
        time = findViewById(R.id.time);
        tv_agree = findViewById(R.id.tv_agree);
        tv_con_money = findViewById(R.id.tv_con_money);
        tv_con_time = findViewById(R.id.tv_con_time);
        layout_two = findViewById(R.id.layout_two);
        layout_two.setOnClickListener(this);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_coupon_choice = findViewById(R.id.tv_coupon_choice);
        layout_price = findViewById(R.id.layout_price);
        img_ok = findViewById(R.id.img_ok);
        img_no = findViewById(R.id.img_no);
        img_ok.setOnClickListener(this);
        img_no.setOnClickListener(this);
        tv_ok = findViewById(R.id.tv_ok);
        tv_no = findViewById(R.id.tv_no);

        tv_add = findViewById(R.id.tv_add);
        tv_down = findViewById(R.id.tv_down);
        tv_add.setOnClickListener(this);
        tv_down.setOnClickListener(this);
        et_num = findViewById(R.id.et_num);
        // The quantity field stays disabled until a mode card is tapped or a coupon path enables
        // it.
        et_num.setEnabled(false);
        // Validates typed quantities and recomputes the total. The setText calls inside
        // onTextChanged fire this watcher again, which is why empty text returns early.
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, including the text wiped just below for "0", is ignored, and count
                // keeps its last accepted value.
                if(TextUtils.isEmpty(s.toString())){
                    return;
                }else{
                    // A lone "0" is wiped and a toast is shown. The field stays empty until the
                    // Done key puts 1 back.
                    if (s.toString().equals("0")){
                        et_num.setText("");
                        ToastUtils.showToast("至少购买一个订单");
                    }else if(Integer.parseInt(s.toString()) > 20){
                        et_num.setText(""+SubmitOrderActivity.this.count);
                        et_num.setSelection(et_num.getText().length());
                        ToastUtils.showToast("最多购买20个订单");
                    }else{
                        // Reached only by text such as "00", which parses to 0 without equalling
                        // "0".
                        if(Integer.parseInt(s.toString()) < 1){
                            ToastUtils.showToast("至少购买一个订单");
                        }else{
                            // For an accepted quantity, price becomes price_original × count,
                            // minus price_five when a per-service coupon applies; for example 25 ×
                            // 4 − 10 = 90. With an exchange coupon the total is left as it is.
                            SubmitOrderActivity.this.count = Integer.parseInt(s.toString());
                            if(is_Five){//五折
                                tv_con_money.setText(""+(price = UtilsDouble.sub(UtilsDouble.mul(price_original,Double.parseDouble(""+SubmitOrderActivity.this.count)),price_five)));
                            }else if (is_DuiHuan){//兑换券
                            }else{
                                tv_con_money.setText(""+(price = UtilsDouble.mul(price_original,Double.parseDouble(""+SubmitOrderActivity.this.count))));
                            }
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // On the Done key, an empty field falls back to count 1 and the field loses focus.
        // Returning false leaves the action unconsumed, so the default IME handling still runs.
        et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {//判断是否为完成键
                    //此处是软键盘中的完成键

                    LogUtils.e("完成按钮");
                    if(et_num.getText().toString().equals("")){
                        count = 1;
                        et_num.setText(""+count);
                    }
                    et_num.clearFocus();
                }
                return false;
            }
        });
        // Watches layout changes on the whole window to tell when the soft keyboard closes, so the
        // quantity field loses focus without the user pressing Done.
        final View rootView = getActivity().getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            // Starts at -1 so that the first layout pass always counts as a change.
            private int mPreviousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout()
            {
                final Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                final int height = rootView.getRootView().getHeight();
                // Keyboard height is the part of the root view below the visible frame. A 2000 px
                // root with the frame ending at 1300 gives 700.
                final int keyboardHeight = height - rect.bottom;
                if (keyboardHeight != mPreviousKeyboardHeight)
                {
                    mPreviousKeyboardHeight = keyboardHeight;
                    // A gap above 15% of the root height means the keyboard is up, and nothing
                    // happens; in the example, 700 exceeds the 300 threshold. A smaller gap, such
                    // as 0 after the keyboard closes, clears focus from the quantity field.
                    if(keyboardHeight > height * 0.15){
                    }else{
                        et_num.clearFocus();
                    }
                }
            }
        });
        // Builds the agreement line once tv_agree is bound.
        setAgreeTv();

    }

    /**
     * Without a network connection it shows a toast and returns. consultantBuyOrderBean then stays
     * null, so the buy button reports a data error. Otherwise it requests the order info and sends
     * a page-view event.
     */
    @Override
    protected void initData() {

        if (!NetworkUtils.getNetworkStatus(this)) {
            ToastUtils.showToast("当前网络状态不加，请检查网络");
            return;
        }else{
            //获取可以购买的服务的数据
            getPouroutOrderInfo();
            // The page-view event is sent right after the info request starts, without waiting for
            // its reply.
            AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_place_order"),null);
        }
    }

    /**
     * Fetches the consultant, services and coupons for mobile. On a code 200 reply it fills the
     * header and builds the duration list. A failed request is ignored and leaves
     * consultantBuyOrderBean null.
     */
    private void getPouroutOrderInfo(){
        AppNetApi.getPouroutOrderInfo(mobile+"", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Stored before the code check, so the field is non-null after any reply that
                // parses.
                consultantBuyOrderBean = GsonUtils.jsonToBean(response,ConsultantBuyOrderBean.class);
                if(consultantBuyOrderBean.code == 200){
                    if(consultantBuyOrderBean.data.consultant != null){
                        // The avatar is drawn with corners rounded by 3 dp, converted to pixels.
                        GlideUtil.loadImg(SubmitOrderActivity.this,""+consultantBuyOrderBean.data.consultant.avatar,ScreenUtils.dip2px(SubmitOrderActivity.this,3),img_photo);
                        name.setText(consultantBuyOrderBean.data.consultant.name);
                        time.setText(consultantBuyOrderBean.data.consultant.caseBase);
                        // Branches on the number of services. With two, the user must pick a mode
                        // card before any duration item works. With one, the mode is fixed and the
                        // first item is preselected. Any other count builds no adapter.
                        if(consultantBuyOrderBean.data.services != null && consultantBuyOrderBean.data.services.size() > 0){
                            //两个 都有
                            if(consultantBuyOrderBean.data.services.size() == 2){
                                // When the first service has type "0", the adapter starts on its
                                // items. The layout_yuyin card later loads the same list, and
                                // layout_wenzi loads the second service's items.
                                if(consultantBuyOrderBean.data.services.get(0).type.equals("0")){
                                    // The adapter is created only once; if this handler runs again
                                    // it reuses the adapter with its current list.
                                    if(timesAdapter_wenzi == null){
                                        timesAdapter_wenzi = new TimesAdapter(SubmitOrderActivity.this,consultantBuyOrderBean.data.services.get(0).items);
                                    }
                                    rcy_times.setAdapter(timesAdapter_wenzi);
                                    // Duration listener for this case. It applies the tapped item,
                                    // clears any coupon display, then scans all coupons for one
                                    // that names the item's service id.
                                    timesAdapter_wenzi.setTimesListener(new TimesAdapter.TimesListener() {
                                        @Override
                                        public void product(ConsultantBuyOrderBean.Items items,int pos) {
                                            // A duration tap before any mode card is chosen only
                                            // shows a toast, so service_id stays empty and the buy
                                            // button stays blocked.
                                            if(TextUtils.isEmpty(type)){
                                                toast("请选择倾诉方式");
                                            }else{
                                                timesAdapter_wenzi.setCheck(pos);
                                                service_id = items.service_id;
                                                price = Double.parseDouble(items.price);
                                                price_original = Double.parseDouble(items.price);
                                                caseBase = items.times;
                                                tv_con_money.setText(""+items.price);
                                                tv_con_time.setText("/"+items.times);
                                                LogUtils.e("-------------------------------------------------------"+service_id);

                                                // Coupon state is cleared first, so a match below
                                                // starts from the full item price.
                                                coupons_id = "";
                                                tv_coupon.setText("暂无优惠券");
                                                tv_coupon.setTextColor(Color.parseColor("#999999"));
                                                tv_coupon_choice.setText("暂无可用");
                                                tv_coupon_choice.setTextColor(Color.parseColor("#666666"));



                                                // Coupons are scanned in list order and the first
                                                // match wins, because the outer loop breaks as soon
                                                // as isCanUsed is set.
                                                if(consultantBuyOrderBean.data.coupons != null && consultantBuyOrderBean.data.coupons.size() >0 ){
                                                    for(int i=0;i<consultantBuyOrderBean.data.coupons.size();i++){

                                                        if(isCanUsed){
                                                            break;
                                                        }
                                                        // A coupon with a use_services list is applied by
                                                        // its deductable. The total drops by that amount,
                                                        // is_DuiHuan is set, and the quantity is locked at 1
                                                        // with both stepper buttons disabled.
                                                        if(consultantBuyOrderBean.data.coupons.get(i).use_services != null && consultantBuyOrderBean.data.coupons.get(i).use_services.size() > 0){//服务类型
                                                            for(int j=0;j<consultantBuyOrderBean.data.coupons.get(i).use_services.size();j++){
                                                                if(service_id.equals(consultantBuyOrderBean.data.coupons.get(i).use_services.get(j))){
                                                                    isCanUsed = true;
                                                                    coupons_id = consultantBuyOrderBean.data.coupons.get(i).id;
                                                                    tv_coupon.setText("-¥" + consultantBuyOrderBean.data.coupons.get(i).deductable);
                                                                    tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                                                    tv_coupon_choice.setText("-¥" + consultantBuyOrderBean.data.coupons.get(i).deductable);
                                                                    tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                                                    // The base is the text just written to tv_con_money,
                                                                    // which is the item price. For example, "30" minus a
                                                                    // deductable of "10" gives 20.0, shown as "20.0".
                                                                    price = UtilsDouble.sub(Double.parseDouble(tv_con_money.getText().toString().trim()), Double.parseDouble(consultantBuyOrderBean.data.coupons.get(i).deductable));
                                                                    tv_con_money.setText("" + price);


                                                                    is_DuiHuan = true;
                                                                    is_Five = false;
                                                                    count = 1;
                                                                    et_num.setText("" + count);
                                                                    et_num.setEnabled(false);
                                                                    et_num.setTextColor(Color.parseColor("#cccccc"));
                                                                    tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_add));
                                                                    tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_down));
                                                                    tv_add.setEnabled(false);
                                                                    tv_down.setEnabled(false);

                                                                    break;
                                                                }
                                                            }
                                                        }else if(consultantBuyOrderBean.data.coupons.get(i).use_services_list != null && consultantBuyOrderBean.data.coupons.get(i).use_services_list.size() > 0){//服务类型
                                                            // A coupon with use_services_list maps service ids
                                                            // to amounts. The entry whose key equals service_id
                                                            // supplies price_five, and the quantity controls
                                                            // stay usable, so later quantity changes subtract
                                                            // that amount once from the whole total.
                                                            for (Map.Entry<String,String> entry : consultantBuyOrderBean.data.coupons.get(i).use_services_list.entrySet()) {
                                                                if(service_id.equals(entry.getKey())){
                                                                    LogUtils.e("123-----"+entry.getKey());
                                                                    isCanUsed = true;
                                                                    is_Five = true;
                                                                    is_DuiHuan = false;
                                                                    price_five = Double.parseDouble(entry.getValue());
                                                                    coupons_id = consultantBuyOrderBean.data.coupons.get(i).id;
                                                                    tv_coupon.setText("-¥" + entry.getValue());
                                                                    tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                                                    tv_coupon_choice.setText("-¥" + entry.getValue());
                                                                    tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                                                    price = UtilsDouble.sub(Double.parseDouble(tv_con_money.getText().toString().trim()), Double.parseDouble(entry.getValue()));
                                                                    tv_con_money.setText("" + price);
                                                                    count = 1;
                                                                    et_num.setText(""+count);
                                                                    et_num.setEnabled(true);
                                                                    et_num.setTextColor(Color.parseColor("#1D2129"));
                                                                    tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                                                    tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                                                    tv_add.setEnabled(true);
                                                                    tv_down.setEnabled(true);
                                                                    break;
                                                                }
                                                            }
                                                        }


                                                    }
                                                    // After the scan, a match only resets the scratch
                                                    // flag. No match restores the full price, clears
                                                    // both coupon flags and re-enables the quantity
                                                    // controls, keeping the current count in the field.
                                                    if(isCanUsed){
                                                        isCanUsed = false;
                                                    }else {
                                                        is_Five = false;
                                                        is_DuiHuan = false;
                                                        price = Double.parseDouble(items.price);
                                                        caseBase = items.times;
                                                        tv_con_money.setText(""+items.price);
                                                        tv_con_time.setText("/"+items.times);
                                                        coupons_id = "";
                                                        tv_coupon.setText("暂无优惠券");
                                                        tv_coupon.setTextColor(Color.parseColor("#999999"));
                                                        tv_coupon_choice.setText("暂无可用");
                                                        tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                                        et_num.setText("" + count);
                                                        et_num.setEnabled(true);
                                                        et_num.setTextColor(Color.parseColor("#1D2129"));
                                                        tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                                        tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                                        tv_add.setEnabled(true);
                                                        tv_down.setEnabled(true);
                                                    }
                                                }else{
                                                    // With no coupons at all, only the price and coupon
                                                    // labels are reset; the coupon flags and the
                                                    // quantity controls keep their earlier state.
                                                    LogUtils.e("无优惠券");
                                                    price = Double.parseDouble(items.price);
                                                    caseBase = items.times;
                                                    tv_con_money.setText(""+items.price);
                                                    tv_con_time.setText("/"+items.times);
                                                    coupons_id = "";
                                                    tv_coupon.setText("暂无优惠券");
                                                    tv_coupon.setTextColor(Color.parseColor("#999999"));
                                                    tv_coupon_choice.setText("暂无可用");
                                                    tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                                }
                                            }

                                        }
                                    });

                                }
                                // When the first service has type "1", the adapter is built from
                                // the second service's items. The mode cards then switch its list
                                // as in the other case.
                                if(consultantBuyOrderBean.data.services.get(0).type.equals("1")){
                                    if(timesAdapter_wenzi == null){
                                        timesAdapter_wenzi = new TimesAdapter(SubmitOrderActivity.this,consultantBuyOrderBean.data.services.get(1).items);
                                    }
                                    rcy_times.setAdapter(timesAdapter_wenzi);
                                    // Duration listener for this case. Its coupon search picks one
                                    // matching scheme from the first coupon's type alone and then
                                    // applies that scheme.
                                    timesAdapter_wenzi.setTimesListener(new TimesAdapter.TimesListener() {
                                        @Override
                                        public void product(ConsultantBuyOrderBean.Items items,int pos) {
                                            if(TextUtils.isEmpty(type)){
                                                toast("请选择倾诉方式");
                                            }else{
                                                timesAdapter_wenzi.setCheck(pos);
                                                service_id = items.service_id;
                                                price = Double.parseDouble(items.price);
                                                price_original = Double.parseDouble(items.price);
                                                caseBase = items.times;
                                                tv_con_money.setText(""+items.price);
                                                tv_con_time.setText("/"+items.times);
                                                coupons_id = "";
                                                tv_coupon.setText("暂无优惠券");
                                                tv_coupon.setTextColor(Color.parseColor("#999999"));
                                                tv_coupon_choice.setText("暂无可用");
                                                tv_coupon_choice.setTextColor(Color.parseColor("#666666"));

                                                if(consultantBuyOrderBean.data.coupons != null && consultantBuyOrderBean.data.coupons.size() > 0){
                                                    // If the first coupon's type is "0" or "1", every
                                                    // coupon is checked through its use_services list,
                                                    // and the quantity is locked at 1 on a match.
                                                    // Otherwise only the first coupon's
                                                    // use_services_list is consulted.
                                                    if(consultantBuyOrderBean.data.coupons.get(0).type.equals("0") || consultantBuyOrderBean.data.coupons.get(0).type.equals("1")){
                                                        for(int i=0; i<consultantBuyOrderBean.data.coupons.size(); i++){
                                                            if(consultantBuyOrderBean.data.coupons.get(i).use_services != null && consultantBuyOrderBean.data.coupons.get(i).use_services.size() > 0){
                                                                for(int j=0;j<consultantBuyOrderBean.data.coupons.get(i).use_services.size();j++){
                                                                    if(!isCanUsed && service_id.equals(consultantBuyOrderBean.data.coupons.get(i).use_services.get(j))){
                                                                        isCanUsed = true;
                                                                        // The id and amount applied come from the first
                                                                        // coupon in the list that lists the service.
                                                                        coupons_id = consultantBuyOrderBean.data.coupons.get(i).id;
                                                                        tv_coupon.setText("-¥" + consultantBuyOrderBean.data.coupons.get(i).deductable);
                                                                        tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                                                        tv_coupon_choice.setText("-¥" + consultantBuyOrderBean.data.coupons.get(i).deductable);
                                                                        tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                                                        price = UtilsDouble.sub(Double.parseDouble(tv_con_money.getText().toString().trim()), Double.parseDouble(consultantBuyOrderBean.data.coupons.get(i).deductable));
                                                                        tv_con_money.setText("" + price);


                                                                        count = 1;
                                                                        et_num.setText("" + count);
                                                                        et_num.setEnabled(false);
                                                                        et_num.setTextColor(Color.parseColor("#cccccc"));
                                                                        tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_add));
                                                                        tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_down));
                                                                        tv_add.setEnabled(false);
                                                                        tv_down.setEnabled(false);


                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }else {
                                                        //服务类型
                                                        if(consultantBuyOrderBean.data.coupons.get(0).use_services_list != null && consultantBuyOrderBean.data.coupons.get(0).use_services_list.size() > 0){
                                                            LogUtils.e("service_id-------------------------"+service_id);
                                                            // The loop counts up to the map's size, but the
                                                            // isCanUsed guard lets its body run at most once.
                                                            // Inside, the entry whose key equals service_id sets
                                                            // is_Five and price_five and takes its amount off
                                                            // the shown price.
                                                            for(int i=0;i<consultantBuyOrderBean.data.coupons.get(0).use_services_list.size();i++){
                                                                if(!isCanUsed && consultantBuyOrderBean.data.coupons.get(0).use_services_list.containsKey(service_id)){
                                                                    isCanUsed = true;
                                                                    coupons_id = consultantBuyOrderBean.data.coupons.get(0).id;
                                                                    for (Map.Entry<String,String> entry : consultantBuyOrderBean.data.coupons.get(0).use_services_list.entrySet()) {
                                                                        if(service_id.equals(entry.getKey())){
                                                                            is_Five = true;
                                                                            price_five = Double.parseDouble(entry.getValue());
                                                                            tv_coupon.setText("-¥" + entry.getValue());
                                                                            tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                                                            tv_coupon_choice.setText("-¥" + entry.getValue());
                                                                            tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                                                            price = UtilsDouble.sub(Double.parseDouble(tv_con_money.getText().toString().trim()), Double.parseDouble(entry.getValue()));
                                                                            tv_con_money.setText("" + price);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // No match restores the full price and unlocks the
                                                    // quantity controls. A match only resets the scratch
                                                    // flag for the next tap.
                                                    if(!isCanUsed){
                                                        is_Five = false;
                                                        is_DuiHuan = false;
                                                        price = Double.parseDouble(items.price);
                                                        caseBase = items.times;
                                                        tv_con_money.setText(""+items.price);
                                                        tv_con_time.setText("/"+items.times);
                                                        coupons_id = "";
                                                        tv_coupon.setText("暂无优惠券");
                                                        tv_coupon.setTextColor(Color.parseColor("#999999"));
                                                        tv_coupon_choice.setText("暂无可用");
                                                        tv_coupon_choice.setTextColor(Color.parseColor("#666666"));

                                                        et_num.setText("" + count);
                                                        et_num.setEnabled(true);
                                                        et_num.setTextColor(Color.parseColor("#1D2129"));
                                                        tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                                        tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                                        tv_add.setEnabled(true);
                                                        tv_down.setEnabled(true);
                                                    }else{
                                                        isCanUsed = false;
                                                    }
                                                }else{
                                                    // Same label reset as the other listener when the
                                                    // coupon list is missing or empty.
                                                    LogUtils.e("无优惠券");
                                                    price = Double.parseDouble(items.price);
                                                    caseBase = items.times;
                                                    tv_con_money.setText(""+items.price);
                                                    tv_con_time.setText("/"+items.times);
                                                    coupons_id = "";
                                                    tv_coupon.setText("暂无优惠券");
                                                    tv_coupon.setTextColor(Color.parseColor("#999999"));
                                                    tv_coupon_choice.setText("暂无可用");
                                                    tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                                }
                                            }
                                        }
                                    });
                                    // Runs once, right after the listener is installed, not on a
                                    // tap. It compares the current service_id against the first
                                    // coupon's use_services and, on a match, takes that coupon's
                                    // deductable off the shown money. A missing or empty coupon
                                    // list clears the scratch flag.
                                    if(consultantBuyOrderBean.data.coupons != null && consultantBuyOrderBean.data.coupons.size() > 0){
                                        //服务类型
                                        if(consultantBuyOrderBean.data.coupons.get(0).use_services != null && consultantBuyOrderBean.data.coupons.get(0).use_services.size() > 0){
                                            for(int i=0;i<consultantBuyOrderBean.data.coupons.get(0).use_services.size();i++){
                                                if(service_id.equals(consultantBuyOrderBean.data.coupons.get(0).use_services.get(i))){
                                                    isCanUsed = true;
                                                    coupons_id = consultantBuyOrderBean.data.coupons.get(0).id;
                                                    tv_coupon.setText("-¥" + consultantBuyOrderBean.data.coupons.get(0).deductable);
                                                    tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                                    tv_coupon_choice.setText("-¥" + consultantBuyOrderBean.data.coupons.get(0).deductable);
                                                    tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                                    price = UtilsDouble.sub(Double.parseDouble(tv_con_money.getText().toString().trim()), Double.parseDouble(consultantBuyOrderBean.data.coupons.get(0).deductable));
                                                    tv_con_money.setText("" + price);
                                                }
                                            }
                                        }
                                    }else{
                                        isCanUsed = false;
                                    }

                                }
                                // Runs for both two-service cases after the type-specific setup
                                // and repeats the first-coupon check against the current
                                // service_id.
                                if(consultantBuyOrderBean.data.coupons != null && consultantBuyOrderBean.data.coupons.size() > 0){
                                        //服务类型
                                        if(consultantBuyOrderBean.data.coupons.get(0).use_services != null && consultantBuyOrderBean.data.coupons.get(0).use_services.size() > 0){
                                            for(int i=0;i<consultantBuyOrderBean.data.coupons.get(0).use_services.size();i++){
                                                if(service_id.equals(consultantBuyOrderBean.data.coupons.get(0).use_services.get(i))){
                                                    isCanUsed = true;
                                                    coupons_id = consultantBuyOrderBean.data.coupons.get(0).id;
                                                    tv_coupon.setText("-¥" + consultantBuyOrderBean.data.coupons.get(0).deductable);
                                                    tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                                    tv_coupon_choice.setText("-¥" + consultantBuyOrderBean.data.coupons.get(0).deductable);
                                                    tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                                    price = UtilsDouble.sub(Double.parseDouble(tv_con_money.getText().toString().trim()), Double.parseDouble(consultantBuyOrderBean.data.coupons.get(0).deductable));
                                                    tv_con_money.setText("" + price);
                                                }
                                            }
                                    }
                                }else{
                                    isCanUsed = false;
                                }
                            }
                            //只有 只有一个
                            if(consultantBuyOrderBean.data.services.size() == 1){
                                //0语音  1是文字
                                if(consultantBuyOrderBean.data.services.get(0).type.equals("0")){
                                    //语音
                                    layout_wenzi.setEnabled(false);
                                    layout_yuyin.setEnabled(true);
                                    // Only the card for the offered service stays visible. type is
                                    // set here, so duration taps work without a mode card tap.
                                    layout_wenzi.setVisibility(View.GONE);
                                    layout_yuyin.setVisibility(View.VISIBLE);
                                    type = "0";
                                    // A fresh adapter is built each time in this case and the
                                    // first item is preselected, so service_id, price,
                                    // price_original and caseBase hold values before any tap. The
                                    // items list must hold at least one entry for get(0).
                                    timesAdapter_wenzi = new TimesAdapter(SubmitOrderActivity.this,consultantBuyOrderBean.data.services.get(0).items);
                                    rcy_times.setAdapter(timesAdapter_wenzi);
                                    service_id = consultantBuyOrderBean.data.services.get(0).items.get(0).service_id;
                                    price = Double.parseDouble(consultantBuyOrderBean.data.services.get(0).items.get(0).price);
                                    price_original = price;
                                    caseBase = consultantBuyOrderBean.data.services.get(0).items.get(0).times;
                                    tv_con_money.setText(""+consultantBuyOrderBean.data.services.get(0).items.get(0).price);
                                    tv_con_time.setText("/"+consultantBuyOrderBean.data.services.get(0).items.get(0).times);

                                    timesAdapter_wenzi.setTimesListener(new TimesAdapter.TimesListener() {
                                        @Override
                                        public void product(ConsultantBuyOrderBean.Items items,int pos) {
                                            // This listener only changes the duration and clears
                                            // the coupon display. It does not search the coupons.
                                            timesAdapter_wenzi.setCheck(pos);
                                            service_id = items.service_id;
                                            price = Double.parseDouble(items.price);
                                            price_original = price;
                                            caseBase = items.times;
                                            tv_con_money.setText(""+items.price);
                                            tv_con_time.setText("/"+items.times);
                                            // Clearing coupons_id and both flags here means a
                                            // later quantity change multiplies the plain unit
                                            // price.
                                            coupons_id = "";
                                            is_Five = false;
                                            is_DuiHuan = false;
                                            tv_coupon.setText("暂无优惠券");
                                            tv_coupon.setTextColor(Color.parseColor("#999999"));
                                            tv_coupon_choice.setText("暂无可用");
                                            tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                        }
                                    });

                                }else{
                                    //文字
                                    layout_wenzi.setEnabled(false);
                                    layout_yuyin.setEnabled(true);
                                    // Mirrors the branch above for a single service whose type is
                                    // not "0": the other card is hidden and type becomes "1".
                                    layout_wenzi.setVisibility(View.VISIBLE);
                                    layout_yuyin.setVisibility(View.GONE);
                                    type = "1";
                                    timesAdapter_wenzi = new TimesAdapter(SubmitOrderActivity.this,consultantBuyOrderBean.data.services.get(0).items);
                                    rcy_times.setAdapter(timesAdapter_wenzi);
                                    service_id = consultantBuyOrderBean.data.services.get(0).items.get(0).service_id;
                                    price = Double.parseDouble(consultantBuyOrderBean.data.services.get(0).items.get(0).price);
                                    price_original = price;
                                    caseBase = consultantBuyOrderBean.data.services.get(0).items.get(0).times;
                                    tv_con_money.setText(""+consultantBuyOrderBean.data.services.get(0).items.get(0).price);
                                    tv_con_time.setText("/"+consultantBuyOrderBean.data.services.get(0).items.get(0).times);

                                    // Same reset-only listener as above. In the single-service
                                    // case, coupons are then applied through the coupon row.
                                    timesAdapter_wenzi.setTimesListener(new TimesAdapter.TimesListener() {
                                        @Override
                                        public void product(ConsultantBuyOrderBean.Items items,int pos) {
                                            timesAdapter_wenzi.setCheck(pos);
                                            service_id = items.service_id;
                                            price = Double.parseDouble(items.price);
                                            price_original = price;
                                            caseBase = items.times;
                                            tv_con_money.setText(""+items.price);
                                            tv_con_time.setText("/"+items.times);
                                            coupons_id = "";
                                            is_Five = false;
                                            is_DuiHuan = false;
                                            tv_coupon.setText("暂无优惠券");
                                            tv_coupon.setTextColor(Color.parseColor("#999999"));
                                            tv_coupon_choice.setText("暂无可用");
                                            tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                        }
                                    });
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every branch reads or rewrites the shared order fields that pay()
        // later sends.
        switch (v.getId()){
            case R.id.buy:

                // Without loaded data, the buy button only shows a toast asking the user to reopen
                // the page.
                if(consultantBuyOrderBean != null){

                    // The checks run in this order, and each stops at its own toast: a server
                    // in-service prompt, a chosen mode, a chosen duration, the agreement box, and
                    // an answer to the yes/no question.
                    if(!TextUtils.isEmpty(consultantBuyOrderBean.data.user.inservice_prompt)){
                        toast(""+consultantBuyOrderBean.data.user.inservice_prompt);
                        return;
                    }

                    if(TextUtils.isEmpty(type)){
                        toast("请选择倾诉方式");
                        return;
                    }
                    if(TextUtils.isEmpty(service_id)){
                        toast("请选择购买的时长");
                        return;
                    }
                    if(!mCbAgreeDeal.isChecked()){
                        toast(R.string.login_agree_protocol);
                        return;
                    }
                    if(TextUtils.isEmpty(isZhiLiao)){
                        toast("请选择是否存在以上情况");return;
                    }


                    // Answer "1" (from img_no) goes on toward payment; answer "2" shows the
                    // warning dialog instead.
                    if(isZhiLiao.equals("1")){
                        // Tracks the buy tap with kid "1", using the same type and duration
                        // mapping as the back button.
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_place_order_cl");
                        map.put("kid","1");
                        map.put("name1",""+consultantBuyOrderBean.data.consultant.name);
                        if(!TextUtils.isEmpty(type)){
                            if(type.equals("0")){
                                map.put("type","2");
                            }else{
                                map.put("type","1");
                            }

                        }

                        if(!TextUtils.isEmpty(caseBase)){
                            if(caseBase.contains("15")){
                                map.put("duration","1");
                            }else if(caseBase.contains("30")){
                                map.put("duration","2");
                            }else if(caseBase.contains("45")){
                                map.put("duration","3");
                            }else if(caseBase.contains("60")){
                                map.put("duration","4");
                            }
                        }
                        AppNetApi.getMaiDian(map,null);

                        if (consultantBuyOrderBean != null){
                            // A non-empty consultant prompt is shown first in a confirm dialog.
                            // Submit value 1 leads to pay(), and 2 only sends a tracking event; an
                            // empty prompt goes straight to pay(). prompt must be non-null for
                            // equals to run.
                            if(!consultantBuyOrderBean.data.consultant.prompt.equals("")){
                                SubmitOrderDialogFragment submitOrderDialogFragment = SubmitOrderDialogFragment.newInstance(""+consultantBuyOrderBean.data.consultant.prompt,"暂时不了");
                                submitOrderDialogFragment.show(getSupportFragmentManager(),"submit_order");
                                submitOrderDialogFragment.setSubmitListener(new SubmitOrderDialogFragment.SubmitListener() {
                                    @Override
                                    public void submit(int submit) {
                                        if(submit == 2){
                                            HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");
                                            // The pop-up event's type depends on consultant
                                            // status: 0 gives "3", 2 gives "2", and any other
                                            // status sends no type key.
                                            if(consultantBuyOrderBean.data.consultant.status == 0){
                                                map1.put("kid","3");
                                                map1.put("type","3");
                                            }else if(consultantBuyOrderBean.data.consultant.status == 2){
                                                map1.put("kid","3");
                                                map1.put("type","2");
                                            }
                                            AppNetApi.getMaiDian(map1,null);
                                        }else if(submit == 1){
                                            // pay() is called before this event is built, so
                                            // payment starts first and the event follows.
                                            pay();
                                            HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");
                                            if(consultantBuyOrderBean.data.consultant.status == 0){
                                                map1.put("kid","1");
                                                map1.put("type","3");
                                            }else if(consultantBuyOrderBean.data.consultant.status == 2){

                                                map1.put("kid","1");
                                                map1.put("type","2");
                                            }
                                            AppNetApi.getMaiDian(map1,null);
                                        }
                                        // The dialog is dismissed for every submit value,
                                        // including values other than 1 and 2.
                                        submitOrderDialogFragment.dismiss();
                                    }
                                });
                            }else{
                                pay();
                            }
                        }
                        LogUtils.e("service_id---------------"+service_id);
                    }else{
                        // Warning path. Confirming makes a user-behaviour call whose reply is
                        // ignored, and closes the screen without placing an order.
                        SubmitJingGaoDialogFragment submitJingGaoDialogFragment = SubmitJingGaoDialogFragment.newInstance("");
                        submitJingGaoDialogFragment.show(getSupportFragmentManager(),"jinggao");
                        submitJingGaoDialogFragment.setSubmitListener(new SubmitJingGaoDialogFragment.SubmitListener() {
                            @Override
                            public void submit() {
                                AppNetApi.userBehaviorRecord(new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                                SubmitOrderActivity.this.finish();

                            }
                        });
                    }


                }else{
                    toast("数据获取异常，请重新进入页面");
                }
                break;
            case R.id.layout_wenzi:
                // Selecting this card resets quantity to 1, unlocks the quantity field, shows the
                // price row, clears the applied coupon id and sets type "1". It then loads the
                // second service's items into the shared adapter, so it needs two services and an
                // adapter already built.
                if(consultantBuyOrderBean != null){
                    et_num.setEnabled(true);
                    count = 1;
                    et_num.setText(""+count);
                    et_num.setTextColor(Color.parseColor("#1D2129"));
                    tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                    tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));

                    layout_price.setVisibility(View.VISIBLE);
                    isCanUsed = false;
                    layout_wenzi.setEnabled(false);
                    layout_yuyin.setEnabled(true);
                    coupons_id = "";
                    type = "1";
                    layout_wenzi.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_31c5ca));
                    layout_yuyin.setBackground(getResources().getDrawable(R.drawable.bg_e9e9e9__3));
                    img_wenzi.setImageResource(R.drawable.icon_wenzi_select);
                    img_yuyin.setImageResource(R.drawable.icon_yuyin);
                    wenzi.setTextColor(Color.parseColor("#ffffff"));
                    yuyin.setTextColor(Color.parseColor("#666666"));
                    timesAdapter_wenzi.setType(consultantBuyOrderBean.data.services.get(1).items);
                }

                break;
            case R.id.layout_yuyin:
                // Mirrors the other card: sets type "0" and loads the first service's items.
                if(consultantBuyOrderBean != null){
                    et_num.setEnabled(true);
                    count = 1;
                    et_num.setText(""+count);
                    et_num.setTextColor(Color.parseColor("#1D2129"));
                    tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                    tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));

                    layout_price.setVisibility(View.VISIBLE);
                    isCanUsed = false;
                    layout_wenzi.setEnabled(true);
                    layout_yuyin.setEnabled(false);
                    coupons_id = "";
                    type = "0";
                    layout_wenzi.setBackground(getResources().getDrawable(R.drawable.bg_e9e9e9__3));
                    layout_yuyin.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_31c5ca));
                    img_wenzi.setImageResource(R.drawable.icon_wenzi);
                    img_yuyin.setImageResource(R.drawable.icon_yuyin_select);
                    wenzi.setTextColor(Color.parseColor("#666666"));
                    yuyin.setTextColor(Color.parseColor("#ffffff"));
                    timesAdapter_wenzi.setType(consultantBuyOrderBean.data.services.get(0).items);
                }
                break;
            case R.id.tv_add:
                // The stepper needs a chosen duration. Below 20 it increments count and recomputes
                // the total from price_original, for example 30 × 3 = 90, or 90 − 15 = 75 with
                // price_five 15.
                if(TextUtils.isEmpty(service_id)){
                    ToastUtils.showToast("您还没有选择倾诉方式");
                    return;
                }
                if(count >= 20){
                    ToastUtils.showToast("最多购买20个订单");
                }else{
                    count++;
                    // setText also fires the text watcher, which parses the same count and
                    // recomputes the same total.
                    et_num.setText(""+count);
                    if(is_Five){//五折
                        tv_con_money.setText(""+(price = UtilsDouble.sub(UtilsDouble.mul(price_original,Double.parseDouble(""+count)),price_five)));
                    }else{
                        tv_con_money.setText(""+(price = UtilsDouble.mul(price_original,Double.parseDouble(""+count))));
                    }
                }
                break;
            case R.id.tv_down:
                if(TextUtils.isEmpty(service_id)){
                    ToastUtils.showToast("您还没有选择倾诉方式");
                    return;
                }
                // This button does not take count below 1. Each decrement recomputes the total the
                // same way as an increment, for example 30 × 2 − 15 = 45.
                if(count == 1){
                    ToastUtils.showToast("最少选择一个订单");
                }else{
                    count--;
                    et_num.setText(""+count);
                    if(is_Five){//五折
                        if(count == 1){
                            tv_con_money.setText(""+(price = UtilsDouble.sub(UtilsDouble.mul(price_original,Double.parseDouble(""+count)),price_five)));
                        }else{
                            tv_con_money.setText(""+(price = UtilsDouble.sub(UtilsDouble.mul(price_original,Double.parseDouble(""+count)),price_five)));
                        }
                    }else{
                        if(count == 1){
                            tv_con_money.setText(""+(price = UtilsDouble.mul(price_original,Double.parseDouble(""+count))));
                        }else{
                            tv_con_money.setText(""+(price = UtilsDouble.mul(price_original,Double.parseDouble(""+count))));
                        }
                    }
                }
                break;
            // The chooser opens only when the coupon list is non-null and non-empty. The chooser
            // gets the current coupon id and service id so it can mark the
            // current choice.
            case R.id.layout_two:
                if (consultantBuyOrderBean != null){

                    if(consultantBuyOrderBean.data.coupons != null && consultantBuyOrderBean.data.coupons.size() > 0){
                        QingYuCouponChoiceFragment submitCouponFragment = QingYuCouponChoiceFragment.newInstance(consultantBuyOrderBean.data.coupons,coupons_id,service_id);
                        submitCouponFragment.show(getSupportFragmentManager(),"coupon");
                        submitCouponFragment.setCouponListener(new QingYuCouponChoiceFragment.CouponListener() {
                            @Override
                            public void coupon(ConsultantBuyOrderBean.Coupons couponBean, String banJia) {
                                LogUtils.e("price-----------------"+tv_con_money.getText().toString().trim());
                                LogUtils.e("couponBean.deductable-----------------"+couponBean.deductable);


                                if(coupons_id.equals("")){//没选过
                                    // First pick of a deductable coupon: total = price_original −
                                    // deductable, for example 30 − 10 = 20, with the quantity
                                    // locked at 1.
                                    if(TextUtils.isEmpty(banJia)){
                                        is_Five = false;
                                        is_DuiHuan = true;
                                        coupons_id = couponBean.id;
                                        tv_coupon.setText("-¥"+couponBean.deductable);
                                        tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                        tv_coupon_choice.setText("-¥"+couponBean.deductable);
                                        tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                        tv_con_money.setText(""+(price = UtilsDouble.sub(price_original,Double.parseDouble(couponBean.deductable))));
                                        count = 1;
                                        et_num.setText(""+count);
                                        et_num.setEnabled(false);
                                        et_num.setTextColor(Color.parseColor("#cccccc"));
                                        tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_add));
                                        tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_down));
                                        tv_add.setEnabled(false);
                                        tv_down.setEnabled(false);
                                    }else{
                                        // First pick of an amount coupon: total = price_original ×
                                        // count − banJia, for example 30 × 2 − 15 = 45, and the
                                        // quantity controls stay enabled.
                                        is_Five = true;
                                        is_DuiHuan = false;
                                        coupons_id = couponBean.id;
                                        price_five = Double.parseDouble(banJia);
                                        tv_coupon.setText("-¥"+banJia);
                                        tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                        tv_coupon_choice.setText("-¥"+banJia);
                                        tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                        tv_con_money.setText(""+(price = UtilsDouble.sub(UtilsDouble.mul(price_original,Double.parseDouble(""+count)),price_five)));
                                        et_num.setEnabled(true);
                                        et_num.setTextColor(Color.parseColor("#1D2129"));
                                        tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                        tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                        tv_add.setEnabled(true);
                                        tv_down.setEnabled(true);
                                    }


                                }else{
                                    // Picking the coupon that is already applied removes it.
                                    if(coupons_id.equals(couponBean.id)){
                                        LogUtils.e("进来了");
                                        // Removing a deductable coupon restores price_original and
                                        // resets count to 1.
                                        if(TextUtils.isEmpty(banJia)){//勾选掉
                                            coupons_id = "";
                                            is_Five = false;
                                            is_DuiHuan = false;
                                            tv_coupon.setText("暂无优惠券");
                                            tv_coupon.setTextColor(Color.parseColor("#999999"));
                                            tv_coupon_choice.setText("暂无可用");
                                            tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                            tv_con_money.setText(""+(price = price_original));
                                            count = 1;
                                            et_num.setText(""+count);
                                            et_num.setEnabled(true);
                                            et_num.setTextColor(Color.parseColor("#1D2129"));
                                            tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                            tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                            tv_add.setEnabled(true);
                                            tv_down.setEnabled(true);
                                        }else{
                                            // Removing an amount coupon keeps the current count
                                            // and recomputes price_original × count. price_five is
                                            // still set from banJia, but is_Five is false, so
                                            // later quantity changes ignore it.
                                            coupons_id = "";
                                            is_Five = false;
                                            is_DuiHuan = false;
                                            tv_coupon.setText("暂无优惠券");
                                            price_five = Double.parseDouble(banJia);
                                            tv_coupon.setTextColor(Color.parseColor("#999999"));
                                            tv_coupon_choice.setText("暂无可用");
                                            tv_coupon_choice.setTextColor(Color.parseColor("#666666"));
                                            tv_con_money.setText(""+(price = UtilsDouble.mul(price_original,Double.parseDouble(""+count))));
                                            et_num.setEnabled(true);
                                            et_num.setTextColor(Color.parseColor("#1D2129"));
                                            tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                            tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                            tv_add.setEnabled(true);
                                            tv_down.setEnabled(true);
                                        }

                                    }else{//不同的优惠券
                                        // Switching to a different deductable coupon replaces the
                                        // id and locks the quantity at 1, with total =
                                        // price_original − deductable.
                                        if(TextUtils.isEmpty(banJia)){
                                            coupons_id = couponBean.id;
                                            tv_coupon.setText("-¥"+couponBean.deductable);
                                            tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                            tv_coupon_choice.setText("-¥"+couponBean.deductable);
                                            tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                            tv_con_money.setText(""+(price = UtilsDouble.sub(price_original, Double.parseDouble(couponBean.deductable))));

                                            is_DuiHuan = true;
                                            is_Five = false;
                                            count = 1;
                                            et_num.setText(""+count);
                                            et_num.setEnabled(false);
                                            et_num.setTextColor(Color.parseColor("#cccccc"));
                                            tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_add));
                                            tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_unable_down));
                                            tv_add.setEnabled(false);
                                            tv_down.setEnabled(false);
                                        }else{
                                            // Switching to a different amount coupon keeps count
                                            // and subtracts banJia once from price_original ×
                                            // count.
                                            is_Five = true;
                                            is_DuiHuan = false;
                                            coupons_id = couponBean.id;
                                            tv_coupon.setText("-¥"+banJia);
                                            tv_coupon.setTextColor(Color.parseColor("#F598A3"));
                                            tv_coupon_choice.setText("-¥"+banJia);
                                            tv_coupon_choice.setTextColor(Color.parseColor("#F598A3"));
                                            tv_con_money.setText(""+(price = UtilsDouble.sub(UtilsDouble.mul(price_original,Double.parseDouble(""+count)),Double.parseDouble(banJia))));
                                            price_five = Double.parseDouble(banJia);
                                            et_num.setEnabled(true);
                                            et_num.setTextColor(Color.parseColor("#1D2129"));
                                            tv_add.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_add));
                                            tv_down.setImageDrawable(getResources().getDrawable(R.drawable.icon_order_enable_down));
                                            tv_add.setEnabled(true);
                                            tv_down.setEnabled(true);
                                        }
                                    }
                                }

                                // The chooser closes after every selection.
                                submitCouponFragment.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.img_ok:
                // img_ok stores "2" and highlights itself while dimming img_no. The buy button
                // refuses to continue until one of the two is tapped.
                isZhiLiao="2";
                img_ok.setImageDrawable(getDrawable(R.drawable.icon_liaoyu_ok));
                img_no.setImageDrawable(getDrawable(R.drawable.icon_liaoyu_no));
                tv_ok.setTextColor(Color.parseColor("#333333"));
                tv_no.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.img_no:
                isZhiLiao="1";
                img_no.setImageDrawable(getDrawable(R.drawable.icon_liaoyu_ok));
                img_ok.setImageDrawable(getDrawable(R.drawable.icon_liaoyu_no));
                tv_no.setTextColor(Color.parseColor("#333333"));
                tv_ok.setTextColor(Color.parseColor("#999999"));
                break;
        }
    }

    /**
     * Picks the payment route from the current total. Zero or less places the order directly with
     * the coupon; anything above opens QingSuZfDialog to pay price.
     */
    private void pay(){
        if(price <= 0){//用券支付
            // price is formatted with two decimals, so 0 becomes "0.00" and −5 becomes "-5.00",
            // and the coupon id and quantity go with it. A network failure is ignored and the user
            // stays on the page.
            AppNetApi.pouroutOrder(""+mobile, "" + UserHelper.getUserMobile(this), "" + service_id, "" + new DecimalFormat("0.00").format(price), coupons_id, "" + count,new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                    // Code 200 with an order id counts as paid: a result event with payment_status
                    // "1" is sent, and the order is handed to customViewModel before the screen
                    // closes. Code 200 without an id only shows a retry toast.
                    if (successBean.getCode() == 200) {
                        if (TextUtils.isEmpty(successBean.getOrderid())) {
                            ToastUtils.showToast("下单失败，请重试");
                        } else {
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                            map.put("name1", "" + consultantBuyOrderBean.data.consultant.name);
                            // type and caseBase are mapped to tracking codes the same way as for
                            // the back button, repeated in each type branch.
                            if (type.equals("0")) {
                                map.put("type", "2");
                                if (!TextUtils.isEmpty(caseBase)) {
                                    if (caseBase.contains("15")) {
                                        map.put("duration", "1");
                                    } else if (caseBase.contains("30")) {
                                        map.put("duration", "2");
                                    } else if (caseBase.contains("45")) {
                                        map.put("duration", "3");
                                    } else if (caseBase.contains("60")) {
                                        map.put("duration", "4");
                                    }
                                }
                            } else {
                                map.put("type", "1");
                                if (!TextUtils.isEmpty(caseBase)) {
                                    if (caseBase.contains("15")) {
                                        map.put("duration", "1");
                                    } else if (caseBase.contains("30")) {
                                        map.put("duration", "2");
                                    } else if (caseBase.contains("45")) {
                                        map.put("duration", "3");
                                    } else if (caseBase.contains("60")) {
                                        map.put("duration", "4");
                                    }
                                }
                            }
                            map.put("source", "1");
                            map.put("payment_status", "1");
                            AppNetApi.getMaiDian(map, null);
                            ToastUtils.showToast("支付成功");

                            LogUtils.e("支付成功service_id-------------" + service_id);
                            StopOrderBean stopOrderBean = new StopOrderBean();
                            stopOrderBean.serverid = service_id;
                            stopOrderBean.type = type;
                            stopOrderBean.caseBase = caseBase;
                            stopOrderBean.orderid = successBean.getOrderid();
                            // The stored count is the server's num, not the local count field.
                            stopOrderBean.count = "" + successBean.num;
                            customViewModel.setQingsu_Order(stopOrderBean);
                            SubmitOrderActivity.this.finish();
                        }

                    } else if(successBean.getCode()==202) {
                        // Code 202 carries an existing order in data. The dialog shows the server
                        // message, and submit 1 pays that order through pay_qingsu with the
                        // server's id, price, service, times and service id.
                        SubmitOrderDialogFragment submitOrderDialogFragment = SubmitOrderDialogFragment.newInstance("" + successBean.msg, "稍后支付");
                        submitOrderDialogFragment.show(getSupportFragmentManager(), "submit_order");
                        submitOrderDialogFragment.setSubmitListener(new SubmitOrderDialogFragment.SubmitListener() {
                            @Override
                            public void submit(int submit) {
                                if (submit == 2) {
                                    HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");
                                    map1.put("kid", "2");
                                    map1.put("type", "1");
                                    AppNetApi.getMaiDian(map1, null);
                                } else if (submit == 1) {
                                    HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");

                                    map1.put("kid", "1");
                                    map1.put("type", "1");

                                    AppNetApi.getMaiDian(map1, null);
                                    pay_qingsu(successBean.data.orderId, successBean.data.price, successBean.data.service, successBean.data.times, successBean.data.service_id);
                                }
                                submitOrderDialogFragment.dismiss();
                            }
                        });
                    }

                }
            });
        }else{

            // The dialog receives the total, service id, consultant details, caseBase, coupon id
            // and quantity. It reports back through two listeners: Pos for the payment result and
            // msg for a server message about an existing order.
            builder = new QingSuZfDialog.Builder(getContext(),""+service_id,consultantBuyOrderBean.data.consultant.name,price,consultantBuyOrderBean.data.consultant.avatar,true, consultantBuyOrderBean.data.consultant.cid,caseBase,coupons_id,""+count);
            builder.setPOSClickListener(new QingSuZfDialog.Builder.POSClickListener() {
                @Override
                public void Pos( boolean joined,String orderid,String count) {
                    // When joined is true, a success event is sent, the order goes to
                    // customViewModel and the screen closes. When false, a failure event with
                    // payment_status "2" is sent and the screen stays open.
                    if (joined) {
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                        map.put("name1", "" + consultantBuyOrderBean.data.consultant.name);
                        if (type.equals("0")) {
                            map.put("type", "2");
                            if (!TextUtils.isEmpty(caseBase)) {
                                if (caseBase.contains("15")) {
                                    map.put("duration", "1");
                                } else if (caseBase.contains("30")) {
                                    map.put("duration", "2");
                                } else if (caseBase.contains("45")) {
                                    map.put("duration", "3");
                                } else if (caseBase.contains("60")) {
                                    map.put("duration", "4");
                                }
                            }
                        } else {
                            map.put("type", "1");
                            if (!TextUtils.isEmpty(caseBase)) {
                                if (caseBase.contains("15")) {
                                    map.put("duration", "1");
                                } else if (caseBase.contains("30")) {
                                    map.put("duration", "2");
                                } else if (caseBase.contains("45")) {
                                    map.put("duration", "3");
                                } else if (caseBase.contains("60")) {
                                    map.put("duration", "4");
                                }
                            }
                        }
                        map.put("source", "1");
                        map.put("payment_status", "1");
                        AppNetApi.getMaiDian(map, null);

                        StopOrderBean stopOrderBean = new StopOrderBean();
                        stopOrderBean.orderid=orderid;
                        stopOrderBean.serverid = service_id;
                        stopOrderBean.count = "" + count;
                        stopOrderBean.type = type;
                        stopOrderBean.caseBase = caseBase;
                        LogUtils.e("支付成功service_id-------------"+service_id);
                        customViewModel.setQingsu_Order(stopOrderBean);
                        SubmitOrderActivity.this.finish();
                    } else {
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                        map.put("name1", "" + consultantBuyOrderBean.data.consultant.name);
                        if (type.equals("0")) {
                            map.put("type", "2");
                            if (!TextUtils.isEmpty(caseBase)) {
                                if (caseBase.contains("15")) {
                                    map.put("duration", "1");
                                } else if (caseBase.contains("30")) {
                                    map.put("duration", "2");
                                } else if (caseBase.contains("45")) {
                                    map.put("duration", "3");
                                } else if (caseBase.contains("60")) {
                                    map.put("duration", "4");
                                }
                            }
                        } else {
                            map.put("type", "1");
                            if (!TextUtils.isEmpty(caseBase)) {
                                if (caseBase.contains("15")) {
                                    map.put("duration", "1");
                                } else if (caseBase.contains("30")) {
                                    map.put("duration", "2");
                                } else if (caseBase.contains("45")) {
                                    map.put("duration", "3");
                                } else if (caseBase.contains("60")) {
                                    map.put("duration", "4");
                                }
                            }
                        }
                        map.put("source", "1");
                        map.put("payment_status", "2");
                        AppNetApi.getMaiDian(map, null);
                    }
                }
            });
            builder.setDialogOnClickListener(new QingSuZfDialog.Builder.DialogOnClickListener() {
                @Override
                public void msg(OrderBean.Data data, String msg) {
                    SubmitOrderDialogFragment submitOrderDialogFragment = SubmitOrderDialogFragment.newInstance("" + msg, "稍后支付");
                    submitOrderDialogFragment.show(getSupportFragmentManager(), "submit_order");
                    submitOrderDialogFragment.setSubmitListener(new SubmitOrderDialogFragment.SubmitListener() {
                        @Override
                        public void submit(int submit) {
                            if (submit == 2) {
                                HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");
                                map1.put("kid", "2");
                                map1.put("type", "1");
                                AppNetApi.getMaiDian(map1, null);
                            } else if (submit == 1) {
                                HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");

                                map1.put("kid", "1");
                                map1.put("type", "1");

                                AppNetApi.getMaiDian(map1, null);
                                pay_qingsu(data.orderId, data.price, data.service, data.times, data.service_id);
                            }
                            submitOrderDialogFragment.dismiss();
                        }
                    });
                }
            });
            // Shown only after both listeners are attached.
            builder.show();
        }

    }
    /**
     * Pays an existing order from a 202 reply. Its price, type and caseBase parameters hide the
     * fields of the same names, so the server's values choose the route and feed the dialog path,
     * while the zero-price path reads the fields through SubmitOrderActivity.this.
     */
    private void pay_qingsu(String orderid,String price,String type,String caseBase,String serviceId){
        LogUtils.e("msg1--------"+type);
        LogUtils.e("msg2--------"+caseBase);
        LogUtils.e("msg3--------"+serviceId);
        // The server price string chooses the route as in pay(). Zero or less places an order
        // directly with the current service_id, coupons_id and count; above zero opens
        // OrderQingSuZfDialog for orderid.
        if(Double.parseDouble(price) <= 0){//用券支付
            AppNetApi.pouroutOrder(""+mobile, "" + UserHelper.getUserMobile(this), "" + service_id, "" + new DecimalFormat("0.00").format(Double.parseDouble(price)), coupons_id, "" + count,new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                    if (successBean.getCode() == 200) {
                        if (TextUtils.isEmpty(successBean.getOrderid())) {
                            ToastUtils.showToast("下单失败，请重试");
                        } else {
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                            map.put("name1", "" + consultantBuyOrderBean.data.consultant.name);
                            if (SubmitOrderActivity.this.type.equals("0")) {
                                map.put("type", "2");
                                if (!TextUtils.isEmpty(SubmitOrderActivity.this.caseBase)) {
                                    if (SubmitOrderActivity.this.caseBase.contains("15")) {
                                        map.put("duration", "1");
                                    } else if (SubmitOrderActivity.this.caseBase.contains("30")) {
                                        map.put("duration", "2");
                                    } else if (SubmitOrderActivity.this.caseBase.contains("45")) {
                                        map.put("duration", "3");
                                    } else if (SubmitOrderActivity.this.caseBase.contains("60")) {
                                        map.put("duration", "4");
                                    }
                                }
                            } else {
                                map.put("type", "1");
                                if (!TextUtils.isEmpty(SubmitOrderActivity.this.caseBase)) {
                                    if (SubmitOrderActivity.this.caseBase.contains("15")) {
                                        map.put("duration", "1");
                                    } else if (SubmitOrderActivity.this.caseBase.contains("30")) {
                                        map.put("duration", "2");
                                    } else if (SubmitOrderActivity.this.caseBase.contains("45")) {
                                        map.put("duration", "3");
                                    } else if (SubmitOrderActivity.this.caseBase.contains("60")) {
                                        map.put("duration", "4");
                                    }
                                }
                            }
                            map.put("source", "1");
                            map.put("payment_status", "1");
                            AppNetApi.getMaiDian(map, null);

                            StopOrderBean stopOrderBean = new StopOrderBean();
                            stopOrderBean.orderid = successBean.getOrderid();
                            // The recorded service id is the serviceId argument carried over from
                            // the 202 reply.
                            stopOrderBean.serverid = serviceId;
                            stopOrderBean.count = "" + successBean.num;
                            stopOrderBean.type = SubmitOrderActivity.this.type;
                            stopOrderBean.caseBase = SubmitOrderActivity.this.caseBase;
                            LogUtils.e("支付成功service_id-------------" + service_id);
                            customViewModel.setQingsu_Order(stopOrderBean);
                            SubmitOrderActivity.this.finish();
                        }

                    } else if(successBean.getCode()==202) {
                        SubmitOrderDialogFragment submitOrderDialogFragment = SubmitOrderDialogFragment.newInstance("" + successBean.msg, "稍后支付");
                        submitOrderDialogFragment.show(getSupportFragmentManager(), "submit_order");
                        submitOrderDialogFragment.setSubmitListener(new SubmitOrderDialogFragment.SubmitListener() {
                            @Override
                            public void submit(int submit) {
                                if (submit == 2) {
                                    HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");
                                    map1.put("kid", "2");
                                    map1.put("type", "1");
                                    AppNetApi.getMaiDian(map1, null);
                                } else if (submit == 1) {
                                    HashMap<String, String> map1 = AppNetApi.getMaiDianDefault("bettercare_order_pop_up_cl");

                                    map1.put("kid", "1");
                                    map1.put("type", "1");

                                    AppNetApi.getMaiDian(map1, null);
                                    // Another 202 reply calls this method again with the new
                                    // server data, and each round needs the user to choose submit
                                    // 1 again.
                                    pay_qingsu(successBean.data.orderId, successBean.data.price, successBean.data.service, successBean.data.times, serviceId);
                                }
                                submitOrderDialogFragment.dismiss();
                            }
                        });
                    }

                }
            });
        }else{
            //未支付

            qingsu_builder = new OrderQingSuZfDialog.Builder(this,""+orderid,"",Double.parseDouble(price),"",true, "","");
                                // Inside this callback, type and caseBase are the method
                                // parameters (the server's service and times), while count is the
                                // field.
                                qingsu_builder.setPOSClickListener(new OrderQingSuZfDialog.Builder.POSClickListener() {
                                @Override
                                public void Pos( boolean joined,String orderid) {
                                    if (joined) {
                                        StopOrderBean stopOrderBean = new StopOrderBean();
                                        stopOrderBean.orderid = orderid;
                                        stopOrderBean.serverid = serviceId;
                                        stopOrderBean.count = "" + count;
                                        stopOrderBean.type = type;
                                        stopOrderBean.caseBase = caseBase;
                                        customViewModel.setQingsu_Order(stopOrderBean);
                                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                                        map.put("name1", "" + consultantBuyOrderBean.data.consultant.name);
                                        if (type.equals("0")) {
                                            map.put("type", "2");
                                        } else {
                                            map.put("type", "1");
                                        }
                                        // Duration here uses exact equality, so only a caseBase of
                                        // exactly "15", "30", "45" or "60" adds a duration key.
                                        if (caseBase.equals("15")) {
                                            map.put("duration", "1");
                                        } else if (caseBase.equals("30")) {
                                            map.put("duration", "2");
                                        } else if (caseBase.equals("45")) {
                                            map.put("duration", "3");
                                        } else if (caseBase.equals("60")) {
                                            map.put("duration", "4");
                                        }
                                        map.put("source", "1");
                                        map.put("payment_status", "1");
                                        AppNetApi.getMaiDian(map, null);
                                        SubmitOrderActivity.this.finish();
                                    } else {
                                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                                        map.put("name1", "" + consultantBuyOrderBean.data.consultant.name);
                                        if (type.equals("0")) {
                                            map.put("type", "2");
                                        } else {
                                            map.put("type", "1");
                                        }
                                        if (caseBase.equals("15")) {
                                            map.put("duration", "1");
                                        } else if (caseBase.equals("30")) {
                                            map.put("duration", "2");
                                        } else if (caseBase.equals("45")) {
                                            map.put("duration", "3");
                                        } else if (caseBase.equals("60")) {
                                            map.put("duration", "4");
                                        }
                                        map.put("source", "1");
                                        map.put("payment_status", "2");
                                        AppNetApi.getMaiDian(map, null);
                                    }
                                }
                            });
                            // Shown after its listener is set.
                            qingsu_builder.show();

        }
    }


    /**
     * Loads the agreement and privacy links. On failure both fall back to fixed pages. On a reply
     * they are replaced only when the text contains "result", parses, has result true and carries
     * agreementprivacy; other replies leave the links as they were.
     */
    private void getUserAgreementPrivacy(){
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                privacyLink = "http://www.journal-host.example/api/v1/privacy.html";
                userAgreementLink = "http://www.journal-host.example/api/v1/agreement.html";
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")){
                        UserAgreementPrivacyBean userAgreementPrivacyBean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                        if (userAgreementPrivacyBean != null){
                            if (userAgreementPrivacyBean.result){
                                if (userAgreementPrivacyBean.agreementprivacy != null){
                                    privacyLink = userAgreementPrivacyBean.agreementprivacy.privacyLink;
                                    userAgreementLink = userAgreementPrivacyBean.agreementprivacy.userAgreementLink;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the agreement sentence: plain tip1 followed by tip2 as one clickable span that opens
     * the service agreement page in BrowserActivity. The null check returns early while tv_agree
     * is not yet bound.
     */
    private void setAgreeTv() {
        if (tv_agree == null) return;
        String agreeTip1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.qingsu_tip6);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        String agreeTip4 = getResources().getString(R.string.login_agree_tip4);
        tv_agree.append(agreeTip1);
        SpannableString spannableString = new SpannableString(agreeTip2);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(SubmitOrderActivity.this, "https://www.journal-host.example/api/v1/PouroutAgreement.html",1,"即时疗愈服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Starts from the default link paint, then applies the main color and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.append(spannableString);
        // LinkMovementMethod routes taps to the ClickableSpan; without it, the span would be drawn
        // but would not respond.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
