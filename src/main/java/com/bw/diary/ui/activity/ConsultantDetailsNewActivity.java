/*
 * Shows a consultant's profile screen. It reads a consultant id and a mode from the launching
 * intent, fetches the consultant's details as JSON, and fills the header, a résumé block, a list
 * of fields, a flow of method tags and a training list. The bottom button does one of two things.
 * In mode "1" it opens a payment dialog once the details have loaded; in any other mode it opens a
 * chat straight from the intent's id. The parsed bean is kept in a field that both the response
 * handler and the payment path read. Scrolling fades in a top title bar over the first 450 pixels.
 */
package com.bw.diary.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.ChatPayNewFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.ui.adapter.FieldsAdapter;
import com.bw.diary.ui.adapter.JiaoYuPeiXunAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.UserHelper;
import com.google.android.material.internal.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ConsultantDetailsNewActivity extends AppActivity {

    /**
     * type becomes "" when the intent has no extra, so the equals checks below never see null.
     * isVip and isFirst hold "1" or "0" and are recomputed in zixun before each payment dialog.
     */
    private String cid, type = "", isVip = "0", isFirst = "0";
    private ImageView bg_title;
    private RecyclerView rcy_fields;
    private FieldsAdapter fieldsAdapter;
    private LinearLayout layout_vitae, layout_jiaoyu;
    private TextView tv_details_name, tv_details_money, tv_details_num, tv_details_time, tv_details_year, tv_details_qualification;
    private TextView tv_vitae, tv_zizhi, tv_xueli;
    private FlowLayout search_history;
    private RecyclerView rcy_jiaoyu;
    private JiaoYuPeiXunAdapter jiaoYuPeiXunAdapter;
    /**
     * Stays null until the first detail response is parsed; the contact button checks it before
     * calling zixun, which reads it without a check.
     */
    private ConsultantDetailBean consultBean;
    private TextView tv_contact;
    private RelativeLayout top_title;
    private NestedScrollView scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_advice_details;
    }

    @Override
    protected void initView() {
        // Lets the content draw under the status bar with dark status icons, which is why the
        // title bar starts transparent and fades in on scroll.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {
            cid = getIntent().getStringExtra("cid");
            type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        }
        findViewById(R.id.img_details_finish).setOnClickListener(v -> finish());
        tv_contact = findViewById(R.id.tv_contact);
        tv_contact.setOnClickListener(view -> {
            if (!NetworkUtils.getNetworkStatus(this)) {
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            // Any type other than "1", including "" and "2", takes the chat branch. With type "1",
            // a tap before the details arrive is ignored without a message.
            if (type.equals("1")) {//咨询
                if (consultBean != null) {
                    zixun();
                }
            } else {//聊天
                // Uses the cid from the intent rather than the loaded bean, so chat works even if
                // the detail request failed.
                ChatActivity.actionStart(view.getContext(), cid, 1, "", "", null, null);
            }

        });
        layout_jiaoyu = findViewById(R.id.layout_jiaoyu);
        top_title = findViewById(R.id.top_title);
        scrollView = findViewById(R.id.scrollView);
        // Fully transparent at first; the scroll listener below raises the alpha.
        top_title.setAlpha(0);
        layout_vitae = findViewById(R.id.layout_vitae);

        tv_details_name = findViewById(R.id.tv_details_name);
        tv_details_money = findViewById(R.id.tv_details_money);
        tv_details_qualification = findViewById(R.id.tv_details_qualification);
        tv_details_num = findViewById(R.id.tv_details_num);
        tv_details_time = findViewById(R.id.tv_details_time);
        tv_details_year = findViewById(R.id.tv_details_year);
        bg_title = findViewById(R.id.bg_title);


        tv_vitae = findViewById(R.id.tv_vitae);
        tv_zizhi = findViewById(R.id.tv_zizhi);
        tv_xueli = findViewById(R.id.tv_xueli);
        rcy_jiaoyu = findViewById(R.id.rcy_jiaoyu);
        rcy_fields = findViewById(R.id.rcy_fields);//领域


        search_history = findViewById(R.id.search_history);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                Log.i("222222222222222", 450 + "");
                // Alpha grows linearly with scroll and caps at 1. For example, scrollY 225 gives
                // 225/450 = 0.5, and any scrollY of 450 or more gives 1.0.
                float al = 0f;
                if (scrollY < 450) {
                    al = (float) scrollY / (450 * 1.0F);
                } else {
                    al = 1.0F;
                }
                top_title.setAlpha(al);
            }
        });
        // Only "1" and "2" set the button text; other values keep the text from the layout.
        if (type.equals("1")) {//咨询
            tv_contact.setText("购买咨询");
        } else if (type.equals("2")) {//聊天
            tv_contact.setText("联系咨询师");
        }

    }

    @Override
    protected void initData() {
        // cid is passed as read from the intent and may be null if the extra was missing.
        getConsultantDetail(cid);
    }

    /**
     * Fills the screen only when the parsed code is 200; any other code leaves the views as they
     * were, and a failure only shows a toast.
     */
    public void getConsultantDetail(String cid) {
        AppNetApi.getConsultantDetail(cid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                ToastUtils.showToast("加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                // The field is assigned before the code check, so a bean with a non-200 code still
                // replaces any earlier one and is what zixun would later read.
                consultBean = GsonUtils.jsonToBean(response, ConsultantDetailBean.class);
                if (consultBean.getCode() == 200) {
                    //基本信息
                    GlideUtil.setImage(ConsultantDetailsNewActivity.this, bg_title, consultBean.getData().getImageBig());
                    tv_details_name.setText("" + consultBean.getData().getName());
                    tv_details_num.setText("" + consultBean.getData().getHelpBase());
                    tv_details_money.setText("" + consultBean.getData().getBasePrice());
                    tv_details_time.setText("" + consultBean.getData().getCaseBase());
                    tv_details_year.setText("" + consultBean.getData().getExperience());
                    // Qualification leads, and rank and academics are appended with " | " only
                    // when non-empty. For example, "A", "" and "B" give "A | B". An empty
                    // qualification blanks the line even if rank is set.
                    tv_details_qualification.setText(TextUtils.isEmpty(consultBean.getData().getQualification()) ? "" :
                            (consultBean.getData().getQualification()
                                    + (TextUtils.isEmpty(consultBean.getData().getRank()) ? "" : " | " + consultBean.getData().getRank())
                                    + (TextUtils.isEmpty(consultBean.getData().getAcademics()) ? "" : " | " + consultBean.getData().getAcademics()))
                    );
                    //执业经历
                    if (TextUtils.isEmpty(consultBean.getData().getVitae())) {
                        // Hides the whole résumé block rather than showing an empty text.
                        layout_vitae.setVisibility(View.GONE);
                    } else {
                        tv_vitae.setText("" + consultBean.getData().getVitae());
                        layout_vitae.setVisibility(View.VISIBLE);
                    }
                    //赋值
                    fieldsAdapter = new FieldsAdapter(ConsultantDetailsNewActivity.this, consultBean.getData().getFields());
                    // A new adapter and layout manager are built on every successful response,
                    // replacing any earlier ones.
                    LinearLayoutManager linear = new LinearLayoutManager(ConsultantDetailsNewActivity.this);
                    linear.setOrientation(RecyclerView.VERTICAL);
                    rcy_fields.setLayoutManager(linear);
                    rcy_fields.setAdapter(fieldsAdapter);

                    tv_zizhi.setText("" + consultBean.getData().getQualification());
                    tv_xueli.setText("" + consultBean.getData().getAcademics());

                    String training;
                    // Newlines are removed before splitting, so "A;\nB" becomes "A;B" and yields
                    // the entries "A" and "B".
                    if (consultBean.getData().getTraining().contains("\n")) {
                        training = consultBean.getData().getTraining().replaceAll("\n", "");
                    } else {
                        training = consultBean.getData().getTraining();
                    }

                    showTagView(search_history, consultBean.getData().getMethods());

                    List<String> traing = new ArrayList<>();
                    // String.split drops trailing empty strings, so "A;B;" gives two entries,
                    // while an empty training string gives one empty entry.
                    for (int j = 0; j < training.split(";").length; j++) {
                        traing.add(training.split(";")[j]);
                    }
                    // The list sits inside the NestedScrollView, so turning off its own nested
                    // scrolling lets the page scroll as one piece.
                    rcy_jiaoyu.setNestedScrollingEnabled(false);
                    jiaoYuPeiXunAdapter = new JiaoYuPeiXunAdapter(ConsultantDetailsNewActivity.this, traing);
                    LinearLayoutManager jiaoyu_linear = new LinearLayoutManager(ConsultantDetailsNewActivity.this);
                    jiaoyu_linear.setOrientation(RecyclerView.VERTICAL);
                    rcy_jiaoyu.setLayoutManager(jiaoyu_linear);
                    rcy_jiaoyu.setAdapter(jiaoYuPeiXunAdapter);
                }
            }
        });
    }

    /*
     * @param flowLayout 添加标签的
     * @param beanList 所有标签的列表
     */
    private void showTagView(FlowLayout flowLayout, List<String> beanList) {
        // Clearing first keeps repeated calls from stacking duplicate tags; a null list leaves the
        // flow empty.
        flowLayout.removeAllViews();
        if (beanList == null)
            return;
        for (int i = 0; i < beanList.size(); i++) {
            // Each tag inflates its own item view with no parent before being added to the flow.
            View view = View.inflate(flowLayout.getContext(), R.layout.item_label_methods, null);
            TextView tvLabel = view.findViewById(R.id.tv_item_label);
            tvLabel.setText(beanList.get(i));
            // Clears any drawables set in the item layout, so only the text shows.
            tvLabel.setCompoundDrawables(null, null, null, null);
            flowLayout.addView(view);//将指定标签加到流式布局
        }
    }

    /**
     * Converts the two boolean flags to "1"/"0" strings. It passes the cid, the user's mobile and
     * the base, VIP and per prices to the payment dialog, then reacts to its result.
     */
    public void zixun() {
        isVip = consultBean.getData().isVip() ? "1" : "0";
        isFirst = (consultBean.getData().isFirst() == false) ? "0" : "1";
        ChatPayNewFragment chatPayFragment = ChatPayNewFragment.newInstance(consultBean.getData().getCid(),
                UserHelper.getUserMobile(ConsultantDetailsNewActivity.this), consultBean.getData().getBasePrice(),
                consultBean.getData().getVipPrice(), consultBean.getData().getPerPrice(), isVip, isFirst);
        chatPayFragment.show(getSupportFragmentManager(), "zixun");
        // The listener is attached after show(); a true result marks the order paid through
        // order_status, and a false one sends status "1" to cancel it.
        chatPayFragment.setChatPayListener(new ChatPayNewFragment.ChatPayListener() {
            @Override
            public void chatPay(boolean pay, String order) {
                if (pay) {
                    //通知后台修改订单状态： 基础价格
                    order_status(order, consultBean.getData().getCid(), UserHelper.getUserMobile(ConsultantDetailsNewActivity.this), consultBean.getData().getBasePrice());
                } else {
                    //通知后台修改订单状态 status=1 取消
                    AppNetApi.setOrderStatus(order, "1", new CallBackUtil.CallBackString() {
                        // The cancel request's outcome is not acted on; both callbacks are empty.
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends status "2" for the order. A response with code 200 only writes a log line, and
     * failures are ignored, so the user sees nothing either way.
     */
    private void order_status(String order, String cid, String mobile, String money) {
        AppNetApi.setOrderStatus(order, "2", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (bean.getCode() == 200) {
                    LogUtils.e("咨询师下单成功");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }
}
