/*
 * Collects a star rating, optional tags, free text and a niming flag for one service order passed
 * in the launching Intent, then posts them through AppNetApi.addEvaluate. It uses the same layout,
 * listeners and state handling as EvaluateActivity, but it reads an OrderServiceBean.Data whose
 * consultant fields are accessed directly. initView reads the extras, binds views and installs
 * listeners, and initData builds tag chips from the evaluation extra and loads the consultant
 * avatar. star, list and niming are shared between the rating listener, tag clicks, the niming
 * row, the commit check and addEvaluate. The back button uses star and the text to decide whether
 * to confirm leaving.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.im.chat.entity.OrderServiceBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.google.android.material.internal.FlowLayout;
import com.xl.ratingbar.MyRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EvaluateTwoActivity extends AppActivity implements View.OnClickListener{
    /**
     * Order being rated, read from the "item" extra; its consultant supplies the name, avatar and
     * mobile, and orderId and text go into the request.
     */
    private OrderServiceBean.Data item;
    /**
     * Supplies the tag labels and, when present, sets the rating bar to five non-empty stars.
     */
    private OrderServiceBean.Evaluation evaluation;
    private ImageView img_photo;
    private TextView tv_name,tv_time,pingjia;
    private FlowLayout flow_pingjia;
    private TextView tv_limit;
    private EditText edit_pingjia;
    private MyRatingBar myRatingBar;
    private RelativeLayout layout_niming,layout_commit;
    private ImageView img_niming;
    /**
     * Selected labels in click order; tag clicks toggle entries here and addEvaluate joins them
     * with commas.
     */
    private List<String> list;
    /**
     * Set only inside a tag click's removal loop and cleared before that click ends, so it reads
     * false at the start of every click.
     */
    private boolean isCheck = false;
    /**
     * star is null until a rating is picked, which blocks submit; niming flips between "0" and
     * "1"; tags is rebuilt from list on each submit.
     */
    private String star,niming="0",tags="";

    @Override
    protected int getLayoutId() {
        // Same layout as EvaluateActivity, so both screens depend on the same view ids.
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Intent intent = getIntent();
        if (intent!=null){
            // Casts follow getSerializableExtra, so the sender must pass an
            // OrderServiceBean.Evaluation and an OrderServiceBean.Data under these keys; absent
            // keys leave null fields.
            evaluation = (OrderServiceBean.Evaluation) getIntent().getSerializableExtra("evaluation");
            item = (OrderServiceBean.Data) getIntent().getSerializableExtra("item");
        }

        //返回
        findViewById(R.id.rl_back).setOnClickListener(v ->{
            // Exits directly only if there is no rating and the trimmed text is empty; otherwise
            // the confirm dialog decides.
            if (TextUtils.isEmpty(star) && TextUtils.isEmpty(edit_pingjia.getText().toString().trim())){
                finish();
            } else {
                ConfirmGuanZhuDialogFragment fragment = ConfirmGuanZhuDialogFragment.newInstance("还未提交评价，确定要退出吗？");
                fragment.show(getSupportFragmentManager(),"pingjia");
                fragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
                    @Override
                    public void guanZhu(int guanzhu) {
                        // 1 closes both the dialog and the screen; any other value closes only the
                        // dialog.
                        if (guanzhu == 1){
                            fragment.dismiss();
                            finish();
                        }else {
                            fragment.dismiss();
                        }

                    }
                });


            }

        });

        layout_niming = findViewById(R.id.layout_niming);
        layout_niming.setOnClickListener(this);

        img_niming = findViewById(R.id.img_niming);
        img_photo = findViewById(R.id.img_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        pingjia = findViewById(R.id.pingjia);
        flow_pingjia = findViewById(R.id.flow_pingjia);

        layout_commit = findViewById(R.id.layout_commit);
        layout_commit.setOnClickListener(this);

        myRatingBar = findViewById(R.id.bar);
        // Makes the bar respond to touch, which is the only path in this code that sets star.
        myRatingBar.setmTouchable(true);
        // 为RatingBar设置评分改变监听器
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {

            // 当评分改变时的回调方法
            @Override
            public void onRatingChange(MyRatingBar RatingBar, float RatingCount) {
                LogUtils.e("onRatingChanged: 当前点击的评分：" + RatingCount);
                DecimalFormat decimalFormat = new DecimalFormat("0");
                // Formats with no decimals, so 5.0 gives "5", and a fractional 3.5 rounds
                // half-even to "4".
                star = decimalFormat.format(RatingCount);
                 // Labels exist only for exact whole ratings 1 to 5; other values leave the
                 // previous label shown.
                 if (RatingCount == 1.0){
                    pingjia.setText("非常差");
                }else if (RatingCount == 2.0){
                    pingjia.setText("差");
                }else if(RatingCount == 3.0){
                    pingjia.setText("一般");
                }else if(RatingCount == 4.0){
                    pingjia.setText("满意");
                }else if(RatingCount == 5.0){
                    pingjia.setText("非常满意");
                }
            }
        });

       // Only an evaluation extra changes the bar's settings; without one its layout state stands.
       if (evaluation != null){
            myRatingBar.setEmpty(false);
            myRatingBar.setStarCount(5);
        }

        // Built before initData creates the tag chips whose clicks read and change it.
        list = new ArrayList<>();

        tv_limit = findViewById(R.id.tv_limit);
        edit_pingjia = findViewById(R.id.edit_pingjia);
        //限制评论输入字数
        InputFilter[] filters = {new InputFilter.LengthFilter(300)}; //设置输入长度字数
       edit_pingjia.setFilters(filters);
        edit_pingjia.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                //这里会实时更新字数显示
               if (s.length() > 0 && s.length() <= 300) {
                    tv_limit.setText(s.length() + "~300");
                } else if (s.length() <= 0){
                    tv_limit.setText("0~300");
                } else {
                    ToastUtils.showToast("最多输入300个字");
                }
            }
        });
       // The name comes from the nested consultant, and concatenating with "" turns a null name or
       // text into "null" rather than null.
       if (item!=null){
            tv_name.setText(""+item.consultant.name);
            tv_time.setText(""+item.text);
        }

    }

    @SuppressLint({"ResourceAsColor", "LongLogTag"})
    @Override
    protected void initData() {
        // Builds chips only for a non-empty tag array on the evaluation extra.
        if (evaluation!=null&&evaluation.tags!=null&&evaluation.tags.length>0){
            showTagView(flow_pingjia,evaluation.tags);
        }
        // Reads item.consultant.avatar directly, like the header and request fields.
        GlideUtil.loadImg(this,""+item.consultant.avatar, ScreenUtils.dip2px(getActivity(),3),img_photo);
    }

    @SuppressLint("ResourceAsColor")
    private void showTagView(FlowLayout flowLayout, String[] beanList) {
        // Removing old chips first prevents duplicates if this runs again; a null array leaves the
        // layout empty.
        flowLayout.removeAllViews();
        if (beanList == null) {
            return;
        }
        for (int i = 0; i < beanList.length;i++) {
            // One inflated view per label; the click listener captures this chip's views and index
            // so only it is restyled.
            @SuppressLint("InflateParams") View view = View.inflate(flowLayout.getContext(), R.layout.item_pingjia_label, null);
            RelativeLayout layout_item = view.findViewById(R.id.layout_label);
            TextView item = view.findViewById(R.id.tv_name);
            item.setText(beanList[i]);
            item.setCompoundDrawables(null,null,null,null);
            int finalI = i;
            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty selection means this click selects: add the label and apply the
                    // highlighted style.
                    if (   list.size()==0){
                        list.add(beanList[finalI]);
                        layout_item.setBackground(getResources().getDrawable(R.drawable.bg_f598a3_3));
                        item.setTextColor(Color.parseColor("#ffffff"));

                    }else {
                        // Iterates from the end so removals don't skip entries; all copies of the
                        // label are removed.
                        for (int i =list.size()-1;i>=0;i--){
                            if (list.get(i).equals(beanList[finalI])){
                                list.remove(i);
                                isCheck =true;
                            }
                        }

                        // Found and removed means deselect, so the plain style returns and the
                        // flag is reset; not found means append and highlight.
                        if (isCheck){
                            layout_item.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_f9f8f8));
                            item.setTextColor(Color.parseColor("#999999"));
                            isCheck = false;
                        }else {
                            list.add(beanList[finalI]);
                            layout_item.setBackground(getResources().getDrawable(R.drawable.bg_f598a3_3));
                            item.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }


                }
            });

            flowLayout.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_commit:
                //提交评价
                if (TextUtils.isEmpty(star)){
                    ToastUtils.showToast("请您打出满意度");
                    return;
                }
                // Trimmed, as the back button does, so spaces alone count as empty.
                if (TextUtils.isEmpty(edit_pingjia.getText().toString().trim())){
                    ToastUtils.showToast("请您填写评价");
                    return;
                }
                addEvaluate();
                break;
            case R.id.layout_niming:
                // Flips niming and its icon together, so the icon always shows the value that will
                // be sent.
                if (niming.equals("0")){
                    img_niming.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_select_on));
                    niming = "1";
                }else {
                    img_niming.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_default_off));
                    niming ="0";
                }
                break;
        }

    }

    /**
     * 添加评价
     */

    private void addEvaluate() {
        // No network means a message and an early return, before tags or the request are touched.
        boolean ret = NetworkUtils.getNetworkStatus(this);
        if (!ret) {
            ToastUtils.showToast("请检查网络环境");
            return;
        }
        // 每次提交都重新拼接标签
        tags = "";
        // Comma-joins the selections in click order, for example [X, Y] gives "X,Y"; with none
        // selected tags stays "".
        if (list!=null&&list.size()>0){
            for (int i =0;i<list.size();i++){
                if (list.size()-1==i){
                    tags+=list.get(i);
                }else {
                    tags+=list.get(i)+",";
                }
            }
        }


        // The consultant's mobile fills the first argument and the consume type is the fixed "6";
        // the text is sent untrimmed, and each value is a concatenated String, so a null becomes
        // "null".
        AppNetApi.addEvaluate(""+item.consultant.mobile,""+item.orderId,"6",
                ""+edit_pingjia.getText().toString(),""+item.text,
                ""+star,
                ""+niming,
                ""+tags, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showToast("发布失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        SuccessBean user = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Only code 200 finishes the screen. Other codes show a message and leave
                        // it open, and the input can be resent.
                        if (user.getCode() == 200) {
                            ToastUtils.showToast("评价完成");
                            EvaluateTwoActivity.this.finish();
                        } else {
                            ToastUtils.showToast("发布失败，请重试");
                        }
                    }
                });
    }

}
