/*
 * Shows course items as cards with an image, a name and a learner count, and turns a tap on a card
 * into an analytics event plus a jump to a course detail screen. The list is held by reference in
 * data, refilled through setNotifyData, and read by position both when binding and inside the
 * click handler. The type string on each item decides which detail activity opens.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseKeChengBean;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;
import java.util.List;

public class StudyItemAdapter extends RecyclerView.Adapter<StudyItemAdapter.StudyHolder> {
    public List<CourseKeChengBean.Items> data;
    public Context context;
    public Activity activity;
    public StudyOnCLickListener studyOnCLickListener;
    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }
    public StudyItemAdapter(Context context, Activity activity, List<CourseKeChengBean.Items> data) {
        this.context = context;
        this.data = data;
        this.activity=activity;
    }

    /**
     * Empties the held list and then appends the given items, so the adapter keeps the same list
     * object; the whole list is then redrawn.
     */
    public void setNotifyData(List<CourseKeChengBean.Items> data) {
        if (null != this.data || this.data.size()> 0) {
            this.data.clear();
        }
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study_recommend, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        // The corner value passed to the image loader is 3dp converted to pixels for the current
        // screen density.
        GlideUtil.loadImg(context,data.get(position).icon, ScreenUtils.dip2px(context,3f),holder.img_study);

        // Concatenating with an empty string shows a null name as the text "null" instead of
        // throwing.
        holder.tv_title_study.setText(""+data.get(position).name);
        holder.tv_xuexi_study.setText(data.get(position).baseLearner+"人学习过");

        holder.layout_study.setOnClickListener(v->{
            // The event map starts from the defaults for this event key and is sent only when a
            // user bean exists.
            HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
            if (UserHelper.getUserBean(context)!=null){
                // Status is "1" unless userType is "0"; for userType "0" it is "2" when
                // is_scheduel_vip is true and "3" otherwise, so a userType "0" user without that
                // flag reports "3".
                hashMap.put("user_status",UserHelper.getUserBean(context).user.userType.equals("0")?(UserHelper.getUserBean(context).user.is_scheduel_vip?"2":"3"):"1");
                hashMap.put("kid","10");
                hashMap.put("name",""+data.get(position).name);
                hashMap.put("name_id",""+data.get(position).course_id);
                AppNetApi.getMaiDian(hashMap,null);
            }
            // Routing depends only on the type string: "1" and "3" both open the audio detail
            // screen, "0" and "2" also pass the value 2, and any other type records no page event
            // and opens nothing.
            if (data.get(position).type.equals("0")){//直播课
                PointEvent.page_直播课();
                OpenStudyDetailsActivity.start(context,""+data.get(position).course_id,"",2);
            } else if (data.get(position).type.equals("1")){//音频课
                PointEvent.page_音频课();
                AudioStudyDetailsActivity.start(context,""+data.get(position).course_id,"");
            } else if (data.get(position).type.equals("2")){//视频课
                PointEvent.page_视频课();
                StudyDetailsActivity.start(context, "" + data.get(position).course_id, "", 2);
            }else if (data.get(position).type.equals("3")){//讲书
                PointEvent.page_讲书();
                AudioStudyDetailsActivity.start(context,""+data.get(position).course_id,"");
            }

        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, so no row is bound while there is no list
        // to read from.
        return data==null||data.size()==0?0:data.size();
    }

    /**
     * Finds the card views once per inflated row so each rebind reuses them instead of searching
     * the layout again.
     */
    class StudyHolder extends RecyclerView.ViewHolder {

        ImageView img_study;
        TextView tv_title_study;
        TextView tv_kecheng_study;
        TextView tv_xuexi_study;
        TextView tv_count_study;
        RelativeLayout layout_study;
        TextView tv_type_kecheng;
        TextView tv_type_kecheng_vip;

        public StudyHolder(@NonNull View itemView) {
            super(itemView);
            img_study = itemView.findViewById(R.id.img_study);
            tv_title_study = itemView.findViewById(R.id.tv_title_study);
            tv_kecheng_study = itemView.findViewById(R.id.tv_kecheng_study);
            tv_xuexi_study = itemView.findViewById(R.id.tv_xuexi_study);
            tv_count_study = itemView.findViewById(R.id.tv_count_study);
            layout_study = itemView.findViewById(R.id.layout_study);
            tv_type_kecheng = itemView.findViewById(R.id.tv_type_kecheng);
            tv_type_kecheng_vip = itemView.findViewById(R.id.tv_type_kecheng_vip);
        }

    }

    /**
     * Callback a host can register through setStudyOnCLickListener; it takes no arguments.
     */
    public interface StudyOnCLickListener {
        void study();
    }
}
