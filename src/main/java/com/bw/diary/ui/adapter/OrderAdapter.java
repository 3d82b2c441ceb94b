/*
 * Binds a list of consume records into order rows of a RecyclerView and wires up each row's action
 * buttons. onBindViewHolder picks one of two layouts by consume type (6 versus anything else). For
 * type 6 it then chooses the text, style and click target of tv_tuikuan and tv_pingjia from the
 * order status, and hides them when the logged-in user's role is "1" or "3". setNewData replaces
 * or appends records and redraws the whole list. A tap on "去支付" goes through pay, whose dialog
 * callback reports the result to the POSClickListener, to AppNetApi.getMaiDian and to
 * AppActivity.customViewModel.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.StopOrderBean;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsumeRecordListBean;
import com.bw.diary.square.PopWindowManager;
import com.bw.diary.ui.activity.EvaluateActivity;
import com.bw.diary.ui.activity.RefundOrderActivity;
import com.bw.diary.ui.activity.SubmitOrderActivity;
import com.bw.diary.ui.dialog.OrderQingSuZfDialog;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    /**
     * Rows are bound by position from this list. setNewData clears and refills this same list
     * object, so the list handed to the constructor changes with it.
     */
    public List<ConsumeRecordListBean.DataDTO> data;
    /**
     * Passed unchanged to RefundOrderActivity as the "list" extra. The cast there needs the
     * runtime list to be Serializable, otherwise it throws ClassCastException when the refund
     * button is tapped.
     */
    public List<ConsumeRecordListBean.Refund_reason> refund_reason;
    /**
     * Passed as the "evaluation" extra to EvaluateActivity from any type 6 row with order status
     * 7.
     */
    public ConsumeRecordListBean.Evaluation evaluation;
    public Context context;
    private OrderQingSuZfDialog.Builder builder;
    public Activity activity;
    private PopupWindow topWindow;
    private PopWindowManager manager = new PopWindowManager();
    private boolean isPl=false;

    public OrderAdapter(Context context, List<ConsumeRecordListBean.DataDTO> data, Activity activity, List<ConsumeRecordListBean.Refund_reason> refund_reason, ConsumeRecordListBean.Evaluation evaluation) {
        this.context = context;
        this.activity = activity;
        this.data = data;
        this.refund_reason = refund_reason;
        this.evaluation = evaluation;
    }


    /**
     * Called with the paid order id only when the payment dialog reports success; failures never
     * reach it.
     */
    public interface POSClickListener {
        void Pos(String orderId);
    }

    private POSClickListener mPOSClickListener;

    /**
     * May be left unset: the payment callback checks for null before calling it, and the rest of
     * the success handling still runs.
     */
    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }


    @NonNull
    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 这连接item布局文件
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new OrderAdapter.ViewHolder(view);
    }

    /**
     * Page 1 replaces the contents and any other page appends. For example, page 1 with 10 records
     * followed by page 2 with 10 leaves 20 rows. mData must be non-null, since addAll(null) throws
     * NullPointerException, and both paths redraw every row through notifyDataSetChanged.
     */
    public void setNewData(List<ConsumeRecordListBean.DataDTO> mData, int page) {
        if (page == 1) {
            data.clear();
            data.addAll(mData);
        } else {
            data.addAll(mData);
        }
        notifyDataSetChanged();
    }

    /**
     * Views are recycled, so each branch sets the visibility of every view it uses instead of
     * relying on inflated defaults. A row first bound as type 6 and later as another type has to
     * undo the type 6 layout.
     */
    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // 绑定
        ConsumeRecordListBean.DataDTO dto = data.get(position);
        // Consume type 6 uses layout_qingsu, with the status in tv_qingsu and the ¥ price in
        // status_qingsu; every other type uses layout_price with status and tv_price.
        if(dto.getConsume_type()==6){
            holder.layout_price.setVisibility(View.GONE);
            holder.layout_qingsu.setVisibility(View.VISIBLE);

            holder.tv_tuikuan.setVisibility(View.VISIBLE);
            holder.status_qingsu.setVisibility(View.VISIBLE);
            holder.tv_qingsu.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_qingsu.setText(dto.getStatus()+"");
            holder.status_qingsu.setText("¥"+dto.getPrice());
            holder.tv_prompt.setText(dto.getPrompt()+"");
            // The number row and its view_order partner are shown or hidden together. Type 6 rows
            // show the order id here; other rows show the tracking number.
            if (TextUtils.isEmpty(dto.getOrderId())) {
                holder.tv_orderid.setVisibility(View.GONE);
                holder.view_order.setVisibility(View.GONE);
            } else {
                holder.tv_orderid.setVisibility(View.VISIBLE);
                holder.view_order.setVisibility(View.VISIBLE);
                holder.tv_orderid.setText("订单编号：" + dto.getOrderId());
            }

            // The record's text goes into tv_count only when non-empty; an empty or null text
            // clears and hides it.
            if(!TextUtils.isEmpty(dto.getText())){
                holder.tv_count.setText(dto.getText()+"");
                holder.tv_count.setVisibility(View.VISIBLE);
            }else{
                holder.tv_count.setText("");
                holder.tv_count.setVisibility(View.GONE);
            }

            // Roles "1" and "3" never see layout_qingsu. The lookup needs a logged-in user with a
            // non-null role, because equals is called on it.
            if(UserHelper.getUserBean(context).user.role.equals("1")||UserHelper.getUserBean(context).user.role.equals("3")){
                holder.layout_qingsu.setVisibility(View.GONE);
            }else{
                holder.layout_qingsu.setVisibility(View.VISIBLE);
            }

            // Status 0 shows a filled "去支付" button that opens the payment dialog, and hides
            // tv_pingjia.
            if (dto.getOrderStatus()==0){
                holder.tv_tuikuan.setText("去支付");
                holder.tv_tuikuan.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_tuikuan.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_31c5ca));
                holder.tv_tuikuan.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_tuikuan.setVisibility(View.VISIBLE);
                holder.tv_pingjia.setVisibility(View.GONE);
                holder.tv_tuikuan.setOnClickListener(v -> {
                    // A record with a parent id is paid under the parent id and parent price
                    // instead of its own. For example, parent id P with parent price "30" opens
                    // the dialog for P at 30.0.
                    if (TextUtils.isEmpty(dto.getParent_id())){
                        pay(dto.getOrderId(),dto.getPrice(),dto.getName(),dto.getType(),dto.getTimes(),dto.getOrder_number());
                    }else{
                        pay(dto.getParent_id(),dto.getParent_price(),dto.getName(),dto.getType(),dto.getTimes(),dto.getOrder_number());
                    }
                });
                // The click listener is attached before this role check, but for roles "1" and "3"
                // the button is hidden and cannot be tapped.
                if (UserHelper.getUserBean(context).user.role.equals("1")||UserHelper.getUserBean(context).user.role.equals("3")){
                    holder.tv_tuikuan.setVisibility(View.GONE);
                }else{
                    holder.tv_tuikuan.setVisibility(View.VISIBLE);
                }
            }else if(dto.getOrderStatus()==1||dto.getOrderStatus()==8){
                if (!TextUtils.isEmpty(dto.getPrice())){
                    // The comparison is on the string, so only exactly "0.0" hides both buttons; a
                    // price such as "0" still shows the refund button.
                    if (dto.getPrice().equals("0.0")){
                        holder.tv_tuikuan.setVisibility(View.GONE);
                        holder.tv_pingjia.setVisibility(View.GONE);
                    }else {
                        holder.tv_tuikuan.setText("申请退款");
                        holder.tv_tuikuan.setTextColor(Color.parseColor("#31c5ca"));
                        holder.tv_tuikuan.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_line2_31c5ca));
                        holder.tv_tuikuan.setTextColor(Color.parseColor("#31c5ca"));
                        holder.tv_tuikuan.setVisibility(View.VISIBLE);
                        if (UserHelper.getUserBean(context).user.role.equals("1")||UserHelper.getUserBean(context).user.role.equals("3")){
                            holder.tv_tuikuan.setVisibility(View.GONE);
                        }else{
                            holder.tv_tuikuan.setVisibility(View.VISIBLE);
                        }
                        holder.tv_pingjia.setVisibility(View.GONE);
                        // Opens RefundOrderActivity with name, order id, price and icon turned
                        // into strings, so a null field arrives as "null", plus the refund reasons
                        // list.
                        holder.tv_tuikuan.setOnClickListener(v -> {
                            context.startActivity(new Intent(context, RefundOrderActivity.class)
                                    .putExtra("name", dto.getName() + "")
                                    .putExtra("orderid", dto.getOrderId() + "")
                                    .putExtra("list", (Serializable) refund_reason)
                                    .putExtra("price", dto.getPrice() + "")
                                    .putExtra("img", dto.getIcon() + "")
                            );
                        });
                    }
                }else {
                    // With no price, both buttons are hidden whatever the role.
                    if (UserHelper.getUserBean(context).user.role.equals("1")||UserHelper.getUserBean(context).user.role.equals("3")){
                        holder.tv_tuikuan.setVisibility(View.GONE);
                        holder.tv_pingjia.setVisibility(View.GONE);
                    }else{
                        holder.tv_tuikuan.setVisibility(View.GONE);
                        holder.tv_pingjia.setVisibility(View.GONE);
                    }
                }
            }else if(dto.getOrderStatus()==7){
                holder.tv_pingjia.setVisibility(View.VISIBLE);
                holder.tv_tuikuan.setVisibility(View.VISIBLE);
                holder.tv_tuikuan.setText("再来一单");
                holder.tv_pingjia.setOnClickListener(v -> {
                    context.startActivity(new Intent(context, EvaluateActivity.class)
                            .putExtra("evaluation", evaluation)
                            .putExtra("item", dto)
                    );
                });
                holder.tv_tuikuan.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_31c5ca));
                holder.tv_tuikuan.setTextColor(Color.parseColor("#ffffff"));
                holder.tv_tuikuan.setOnClickListener(v -> {
                    context.startActivity(new Intent(context, SubmitOrderActivity.class)
                            .putExtra("mobile", "" + dto.getConsultant_id())
                    );
                });
                // As in the other statuses, roles "1" and "3" lose both buttons after the
                // listeners are attached.
                if (UserHelper.getUserBean(context).user.role.equals("1")||UserHelper.getUserBean(context).user.role.equals("3")){
                    holder.tv_tuikuan.setVisibility(View.GONE);
                    holder.tv_pingjia.setVisibility(View.GONE);
                }else{
                    holder.tv_tuikuan.setVisibility(View.VISIBLE);
                    holder.tv_pingjia.setVisibility(View.VISIBLE);

                }
            }else{
                // Any other status on a type 6 row shows neither button.
                holder.tv_pingjia.setVisibility(View.GONE);
                holder.tv_tuikuan.setVisibility(View.GONE);
            }




        }else{
            // Rows of any type other than 6 never show tv_pingjia, tv_tuikuan or the type 6
            // fields.
            holder.tv_pingjia.setVisibility(View.GONE);
            holder.layout_price.setVisibility(View.VISIBLE);
            holder.layout_qingsu.setVisibility(View.GONE);
            holder.tv_tuikuan.setVisibility(View.GONE);
            holder.tv_qingsu.setVisibility(View.GONE);
            holder.status_qingsu.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.status.setText(dto.getStatus() + "");
            holder.tv_price.setText("¥" + dto.getPrice());
            // Here the number row shows the tracking number prefixed with "物流单号：" instead of the
            // order id.
            if (TextUtils.isEmpty(dto.getTrackingNumber())) {
                holder.tv_orderid.setVisibility(View.GONE);
                holder.view_order.setVisibility(View.GONE);
            } else {
                holder.tv_orderid.setVisibility(View.VISIBLE);
                holder.view_order.setVisibility(View.VISIBLE);
                holder.tv_orderid.setText("物流单号：" + dto.getTrackingNumber());
            }
            // layout_price stays visible only when the price is non-empty and not the string "0";
            // this overrides the VISIBLE set just above.
            if(!TextUtils.isEmpty(dto.getPrice())&&!dto.getPrice().equals("0")){
                holder.layout_price.setVisibility(View.VISIBLE);
            }else{
                holder.layout_price.setVisibility(View.GONE);
            }
            // A positive amount shows as "数量x" plus the amount, so amount 3 gives "数量x3". Consume
            // type 8 hides the count, as an amount of 0 or less does.
            if (dto.getAmount() > 0) {
                if (dto.getConsume_type()==8){
                    holder.tv_count.setText("");
                    holder.tv_count.setVisibility(View.GONE);
                }else{
                    holder.tv_count.setText("数量x" + dto.getAmount() + "");
                    holder.tv_count.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_count.setText("");
                holder.tv_count.setVisibility(View.GONE);
            }
        }
        // The steps from here on apply to both layouts; + "" turns a null name or order time into
        // the text "null".
        holder.title.setText(dto.getName() + "");

        // Roles "1" and "3" get a 50dp icon and everyone else 80dp, converted to pixels for the
        // screen density. The existing layout params are changed and reapplied so a recycled view
        // picks up the new size.
        if (UserHelper.getUserBean(context).user.role.equals("1")||UserHelper.getUserBean(context).user.role.equals("3")){
            ViewGroup.LayoutParams laProofParams = holder.pic_iv.getLayoutParams();
            laProofParams.width = ScreenUtils.dip2px(context, 50);
            laProofParams.height =ScreenUtils.dip2px(context, 50);
            holder.pic_iv.setLayoutParams(laProofParams);
        }else{
            ViewGroup.LayoutParams laProofParams = holder.pic_iv.getLayoutParams();
            laProofParams.width = ScreenUtils.dip2px(context, 80);
            laProofParams.height =ScreenUtils.dip2px(context, 80);
            holder.pic_iv.setLayoutParams(laProofParams);
        }
        // Sets a 3dp top margin on the icon before the image is loaded into it.
        DensityUtils.setMargins(holder.pic_iv,0, DensityUtils.dp2px(context, 3),0,0);
        GlideUtil.loadImg( context, dto.getIcon(), ScreenUtils.dip2px(context, 3), holder.pic_iv);
        holder.exchange_time.setText(dto.getOrderTime() + "");
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        // 返回容器里共要显示多少条数据
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding doesn't search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time, type, tv_price,tv_qingsu,
                title, status, exchange_time, trackingNumber,
                tv_count,  clipboard,status_qingsu,
                getInto, tv_orderid,tv_prompt;
        private ImageView pic_iv, select_iv;
        private TextView tv_tuikuan,tv_pingjia;
        private View view_order;
        private ImageView bgm;
        private LinearLayout trackingNumber_llyt,layout_price;
        private RelativeLayout layout_qingsu;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            status = view.findViewById(R.id.status);
            pic_iv = view.findViewById(R.id.pic_iv);
            tv_count = view.findViewById(R.id.tv_count);
            tv_price = view.findViewById(R.id.tv_price);
            tv_orderid = view.findViewById(R.id.tv_orderid);
            exchange_time = view.findViewById(R.id.exchange_time);
            view_order = view.findViewById(R.id.view_order);
            layout_price=view.findViewById(R.id.layout_price);
            tv_qingsu=view.findViewById(R.id.tv_qingsu);
            status_qingsu = view.findViewById(R.id.status_qingsu);
            tv_tuikuan=view.findViewById(R.id.tv_tuikuan);
            layout_qingsu=view.findViewById(R.id.layout_qingsu);
            tv_prompt=view.findViewById(R.id.tv_prompt);
            tv_pingjia=view.findViewById(R.id.tv_pingjia);
        }
    }

    /**
     * An empty or null price opens no dialog. Otherwise price must parse as a double or
     * Double.parseDouble throws before the dialog opens, and type and time must be non-null for
     * the equals checks in the callback. Each call
     * replaces the dialog held in builder.
     */
    private void pay(String orderid, String price,
                     String name, String type, String time, String count) {
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // The order id is passed as a string, so a null id becomes "null"; the price string is
        // parsed to a double here, so "12.5" becomes 12.5.
        builder = new OrderQingSuZfDialog.Builder(context, "" + orderid, ""
                , Double.parseDouble(price), "", true,
                "", "");
        // 支付结果回调
        builder.setPOSClickListener(new OrderQingSuZfDialog.Builder.POSClickListener() {
            // Runs when the dialog reports a result. joined true takes the success path; false
            // only sends the failure event.
            @Override
            public void Pos(boolean joined, String orderid) {
                // On success, the order id from the dialog goes to the listener first, then the
                // result event is sent, then a StopOrderBean is posted to the shared view model.
                if (joined) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(orderid);
                    }
                    // Type "0" is sent as type "2" and anything else as "1". Time "15", "30", "45"
                    // and "60" map to duration "1" to "4"; any other time sends no duration key.
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                    map.put("name1", name + "");
                    if (type.equals("0")) {
                        map.put("type", "2");
                    } else {
                        map.put("type", "1");
                    }
                    if (time.equals("15")) {
                        map.put("duration", "1");
                    } else if (time.equals("30")) {
                        map.put("duration", "2");
                    } else if (time.equals("45")) {
                        map.put("duration", "3");
                    } else if (time.equals("60")) {
                        map.put("duration", "4");
                    }
                    // payment_status is "1" on this path and "2" on the failure path; source is
                    // "2" on both.
                    map.put("source", "2");
                    map.put("payment_status", "1");
                    AppNetApi.getMaiDian(map, null);

                    // serverid comes from type and time. Type "0" gives "1" for time "15" and "2"
                    // for any other time. Other types give "3" to "6" for "15", "30", "45" and
                    // "60", and post nothing for any other time. For example, type "1" with time
                    // "45" posts serverid "5" with the order id and count.
                    if (type.equals("0")) {
                        if (time.equals("15")) {
                            StopOrderBean DingYueBean = new StopOrderBean();
                            DingYueBean.orderid = orderid;
                            DingYueBean.serverid = "1";
                            DingYueBean.count = count + "";
                            AppActivity.customViewModel.setQingsu_Order(DingYueBean);
                        } else {
                            StopOrderBean DingYueBean = new StopOrderBean();
                            DingYueBean.orderid = orderid;
                            DingYueBean.serverid = "2";
                            DingYueBean.count = count + "";
                            AppActivity.customViewModel.setQingsu_Order(DingYueBean);
                        }

                    } else {
                        if (time.equals("15")) {
                            StopOrderBean DingYueBean = new StopOrderBean();
                            DingYueBean.orderid = orderid;
                            DingYueBean.serverid = "3";
                            DingYueBean.count = count + "";
                            AppActivity.customViewModel.setQingsu_Order(DingYueBean);
                        } else if (time.equals("30")) {
                            StopOrderBean DingYueBean = new StopOrderBean();
                            DingYueBean.orderid = orderid;
                            DingYueBean.serverid = "4";
                            DingYueBean.count = count + "";
                            AppActivity.customViewModel.setQingsu_Order(DingYueBean);
                        } else if (time.equals("45")) {
                            StopOrderBean DingYueBean = new StopOrderBean();
                            DingYueBean.orderid = orderid;
                            DingYueBean.serverid = "5";
                            DingYueBean.count = count + "";
                            AppActivity.customViewModel.setQingsu_Order(DingYueBean);
                        } else if (time.equals("60")) {
                            StopOrderBean DingYueBean = new StopOrderBean();
                            DingYueBean.orderid = orderid;
                            DingYueBean.serverid = "6";
                            DingYueBean.count = count + "";
                            AppActivity.customViewModel.setQingsu_Order(DingYueBean);
                        }
                    }

                } else {
                    // Failure builds the same event fields as success but neither calls the
                    // listener nor posts to the view model.
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_payment_results");
                    map.put("name1", name + "");
                    if (type.equals("0")) {
                        map.put("type", "2");
                    } else {
                        map.put("type", "1");
                    }
                    if (time.equals("15")) {
                        map.put("duration", "1");
                    } else if (time.equals("30")) {
                        map.put("duration", "2");
                    } else if (time.equals("45")) {
                        map.put("duration", "3");
                    } else if (time.equals("60")) {
                        map.put("duration", "4");
                    }
                    map.put("source", "2");
                    map.put("payment_status", "2");
                    AppNetApi.getMaiDian(map, null);
                }
            }
        });
        builder.show();
    }
}
