/*
 * Renders course cards from AllCourseBean entries: cover image, title, brief, learner count, a
 * coloured type tag, and either a price block or a welfare block depending on the VIP flag. The
 * list passed to the constructor is kept by reference, and setNotifyData clears and refills that
 * same object, so the caller's list changes too. Tapping a card first requires a network
 * connection. It then records a tracking event when a user bean exists, and finally opens a detail
 * screen chosen by the course type code.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;
import java.util.List;

public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.StudyHolder> {


    /**
     * Settable from outside, but onBindViewHolder never calls it. Taps go straight to the detail
     * screens.
     */
    public StudyOnCLickListener studyOnCLickListener;

    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }

    public Context context;
    public List<AllCourseBean.DataDTO> data;
    public StudyAdapter(Context context, List<AllCourseBean.DataDTO> data) {
        this.context = context;
        this.data=data;

    }
    /**
     * Replaces the contents rather than appending, then redraws every row. The incoming list must
     * be non-null because addAll is called on it.
     */
    public void setNotifyData(List<AllCourseBean.DataDTO> data) {
        if (this.data!=null||this.data.size()>0){
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study_pubu,parent,false));
    }


    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        // Converts 3dp to pixels for the current screen density and hands it to the image loader
        // together with the course icon.
        GlideUtil.loadImg(context,data.get(position).icon, ScreenUtils.dip2px(context,3),holder.img_study);
        // Prefixing with an empty string turns a null name or brief into the text "null" instead
        // of passing null to setText.
        holder.tv_title_study.setText(""+data.get(position).name);
        holder.tv_kecheng_study.setText(""+data.get(position).brief);
        holder.tv_xuexi_study.setText(data.get(position).learnerNum+"人已学习");
        // The type tag is shown only when courseType has text. Its background then comes from type
        // codes "0" to "3", and a null type would throw here because equals is called on it.
        if (!TextUtils.isEmpty(data.get(position).courseType)){
            holder.tv_type_kecheng.setVisibility(View.VISIBLE);
            holder.tv_type_kecheng.setText(""+data.get(position).courseType);
            if (data.get(position).type.equals("0")){
                holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_fe8589_study);
            }else if (data.get(position).type.equals("1")){
                holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_f58735_study);
            }else if (data.get(position).type.equals("2")){
                holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_e8e8f4_study);
            }else  if (data.get(position).type.equals("3")){
                holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_faf6ea_study);
            }
        }else {
            holder.tv_type_kecheng.setVisibility(View.GONE);
        }

        // VIP courses with a price show the currency sign and the amount and hide every welfare
        // label. VIP courses without a price hide the amount, the sign and the welfare block, and
        // leave layout_price's visibility as it was.
        if (data.get(position).isVip){
            if (!TextUtils.isEmpty(data.get(position).price)){
                holder.layout_price.setVisibility(View.VISIBLE);
                holder.tv_fuaho.setVisibility(View.VISIBLE);
                holder.tv_money.setVisibility(View.VISIBLE);
                holder.tv_money.setText(""+data.get(position).price);
                holder.tv_xianshizhekou.setVisibility(View.GONE);
                holder.tv_xinrenfuli.setVisibility(View.GONE);
                holder.tv_xianshimianfei.setVisibility(View.GONE);
                holder.layout_fuli.setVisibility(View.GONE);
            }else {
                holder.tv_money.setVisibility(View.GONE);
                holder.tv_fuaho.setVisibility(View.GONE);
                holder.layout_fuli.setVisibility(View.GONE);
            }


        }else {
            // Non-VIP courses always show the welfare block with two of its three labels, and hide
            // the price block entirely.
            holder.layout_fuli.setVisibility(View.VISIBLE);
            holder.tv_xianshizhekou.setVisibility(View.GONE);
            holder.tv_xinrenfuli.setVisibility(View.VISIBLE);
            holder.tv_xianshimianfei.setVisibility(View.VISIBLE);
            holder.layout_price.setVisibility(View.GONE);
        }
        holder.layout_study.setOnClickListener(view -> {
            // Without a network the tap shows a toast and returns, so neither tracking nor
            // navigation happens.
            if (NetworkUtils.getNetworkStatus(context)) {
               HashMap todayParams = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                // Tracking runs only when a user bean exists. With none, navigation below still
                // proceeds.
                if (UserHelper.getUserBean(context)!=null){
                    // user_status is "2" when userType is "0" and is_scheduel_vip is true, and "3"
                    // when userType is "0" without it. Any other userType gives "1" whatever the
                    // VIP flag.
                    todayParams.put("user_status",UserHelper.getUserBean(context).user.userType.equals("0")?UserHelper.getUserBean(context).user.is_scheduel_vip?"2":"3":"1");
                    todayParams.put("kid","10");
                    todayParams.put("name",""+data.get(position).name);
                    todayParams.put("name_id",""+data.get(position).id);
                    AppNetApi.getMaiDian(todayParams,null);
                }
            }else {
                ToastUtils.showToast("请检查网络环境");
                return;
            }
            // Type "0" opens OpenStudyDetailsActivity, "1" and "3" both open
            // AudioStudyDetailsActivity, and "2" opens StudyDetailsActivity, each after its own
            // PointEvent call. Any other code does nothing. This adapter passes 1 to the live and
            // video screens, where StudyBuyAdapter passes 4.
            if (data.get(position).type.equals("0")) {
                PointEvent.page_直播课();
                OpenStudyDetailsActivity.start(context,""+data.get(position).id,"",1);
            } else if (data.get(position).type.equals("1")){
                PointEvent.page_音频课();
                AudioStudyDetailsActivity.start(context,""+data.get(position).id,"");

            }else if (data.get(position).type.equals("2")) {
                PointEvent.page_视频课();
                StudyDetailsActivity.start(context,""+data.get(position).id,"",1);

            }else  if (data.get(position).type.equals("3")) {
                PointEvent.page_讲书();
                AudioStudyDetailsActivity.start(context,""+data.get(position).id,"");
            }

        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an adapter built with null renders nothing instead of
        // throwing.
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Looks up every child view once per inflated row so that binding can reuse them.
     */
    class StudyHolder extends RecyclerView.ViewHolder {
        ImageView img_study;
        TextView tv_title_study;
        TextView tv_kecheng_study;
        TextView tv_xuexi_study;
        TextView  tv_count_study;
        LinearLayout layout_study;
        TextView tv_type_kecheng,tv_type_kecheng_vip;
        LinearLayout layout_fuli;
        TextView tv_xianshizhekou;
        TextView tv_xinrenfuli;
        TextView tv_xianshimianfei;
        RelativeLayout layout_price;
        TextView tv_money;
        TextView tv_line_price;
        TextView tv_fuaho;

        public StudyHolder(@NonNull View itemView) {
            super(itemView);
            img_study=itemView.findViewById(R.id.img_study);
            tv_title_study=itemView.findViewById(R.id.tv_title_study);
            tv_kecheng_study=itemView.findViewById(R.id.tv_kecheng_study);
            tv_xuexi_study=itemView.findViewById(R.id.tv_xuexi_study);
            tv_count_study=itemView.findViewById(R.id.tv_count_study);
            layout_study=itemView.findViewById(R.id.layout_study);
            tv_type_kecheng=itemView.findViewById(R.id.tv_type_kecheng);
            tv_type_kecheng_vip=itemView.findViewById(R.id.tv_type_kecheng_vip);
            layout_fuli=itemView.findViewById(R.id.layout_fuli);
            tv_xianshizhekou=itemView.findViewById(R.id.tv_xianshizhekou);
            tv_xinrenfuli=itemView.findViewById(R.id.tv_xinrenfuli);
            tv_xianshimianfei=itemView.findViewById(R.id.tv_xianshimianfei);
            layout_price=itemView.findViewById(R.id.layout_price);
            tv_money=itemView.findViewById(R.id.tv_money);
            tv_line_price=itemView.findViewById(R.id.tv_line_price);
            tv_fuaho=itemView.findViewById(R.id.tv_fuaho);
        }
    }
    public interface StudyOnCLickListener{
        void study();
    }



}
