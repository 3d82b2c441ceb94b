/*
 * Shows a list of schedule task items as rows, each with an icon, a name, a type text and a status
 * icon, and sends a tap on a row to a screen chosen by the item's data. Items come from the list
 * given to the constructor, and one isUnlock flag for the whole list decides both the status icon
 * and whether a tap opens anything. On a tap, the item's source code "0" to "3" picks the screen:
 * a web test page or an evaluation intro, a course detail screen chosen by courseType, a
 * meditation screen, or diary writing. planId is passed to every one of these screens except the
 * web test page.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.ZhiNengKeBiaoScheDuelBean;
import com.bw.diary.ui.activity.AudioStudyKeChengDetailsActivity;
import com.bw.diary.ui.activity.DiaryWriteKeChengActivity;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.MingXiangActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;

import java.util.List;

public class ZhiNengRenWuAllAdapter extends RecyclerView.Adapter<ZhiNengRenWuAllAdapter.StudyHolder> {


    public Context context;
    public List<ZhiNengKeBiaoScheDuelBean.Content> content;
    public ZhiNengOnCLickListener zhiNengOnCLickListener;
    /**
     * Holds the position last given to setTitleBg, and stays -1 until the first call.
     */
    public int check = -1;
    /**
     * Applies to every row at once, not to single items.
     */
    public boolean isUnlock;
    private int planId;


    public ZhiNengRenWuAllAdapter(Context context, List<ZhiNengKeBiaoScheDuelBean.Content> content, boolean isUnlock, int planId) {
        this.context = context;
        this.content = content;
        this.isUnlock = isUnlock;
        this.planId = planId;
    }


    public void setZhiNengOnCLickListener(ZhiNengOnCLickListener zhiNengOnCLickListener) {
        this.zhiNengOnCLickListener = zhiNengOnCLickListener;
    }

    /**
     * Stores the position and then redraws all rows, because it does not track which rows changed.
     */
    public void setTitleBg(int po) {
        check = po;
        notifyDataSetChanged();
    }


    //创建 ViewHolder，必要
    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false lets the row take its layout params from the list, while
        // RecyclerView does the attaching itself.
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_zhineng_renwu_more, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {
        // The corner radius is 3dp, converted to pixels for the current screen.
        GlideUtil.loadImg(context, content.get(position).icon, ScreenUtils.dip2px(context, 3.0F), holder.img_renwu);
        // Joining with "" turns the value into text, so a null name shows as "null" and does not
        // throw.
        holder.tv_name.setText("" + content.get(position).name);
        holder.tv_time.setText("" + content.get(position).type);

        // When the list is unlocked, isDone picks the finished or unfinished icon; when it is
        // locked, every row shows the locked icon.
        if (isUnlock) {
            if (content.get(position).isDone) {
                holder.img_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_renwu_finish));
            } else {
                holder.img_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_renwu_unfinish));
            }

        } else {
            //如果是非当前的，不跳转，显示未解锁
            holder.img_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_renwu_unlocked));
        }

        // Only the layout_time area reacts to taps, and a new listener replaces the old one each
        // time the row is bound.
        holder.layout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the tap happens, so it matches the row's current place
                // in the layout.
                int pos = holder.getLayoutPosition();
                if (!isUnlock) {
                    ToastUtils.showToast("暂未解锁");
                } else {
                    if (content.get(position).source.equals("0")) {
                        // An empty url opens the test in BrowserActivity, with the item id, the
                        // user's mobile and token in the query; a non-empty url is sent to the
                        // intro screen as "image".
                        if (content.get(pos).url.equals("")) {
                            String url = "https://diary.example/#/pages/mentalTest/test?id=" + content.get(pos).id + "&mobile=" + UserHelper.getUserMobile(context) + "&token=" + UserHelper.getUserToken(context);
                            BrowserActivity.start(context, url, 5, "测试详情");
                        } else {
                            Intent intent = new Intent(context, EvaIntroduceActivity.class);
                            intent.putExtra("id", content.get(pos).id + "");
                            intent.putExtra("name", content.get(pos).name + "");
                            intent.putExtra("image", content.get(pos).url + "");
                            // Every extra is sent as a string: userPlanId is empty and type is
                            // "1".
                            intent.putExtra("userPlanId", "");
                            intent.putExtra("type", "1");
                            intent.putExtra("scheduelPlanId", planId + "");

                            context.startActivity(intent);
                        }

                    } else if (content.get(pos).source.equals("1")) {
                        // courseType "0" or "2" opens StudyDetailsActivity, and "1" or "3" opens
                        // the audio detail screen with the item id; any other value does nothing.
                        if (content.get(pos).courseType.equals("0")) {
                            StudyDetailsActivity.start(context, "" + content.get(pos).cid, planId + "",0);
                        } else if (content.get(pos).courseType.equals("1")) {
                            AudioStudyKeChengDetailsActivity.start(context, content.get(pos).cid + "", planId, content.get(pos).id);

                        } else if (content.get(pos).courseType.equals("2")) {
                            StudyDetailsActivity.start(context, "" + content.get(pos).cid, planId + "",0);
                        } else if (content.get(pos).courseType.equals("3")) {
                            AudioStudyKeChengDetailsActivity.start(context, content.get(pos).cid + "", planId, content.get(pos).id);

                        }
                    } else if (content.get(pos).source.equals("2")) {
                        // The whole Content item goes in as "data", so Content must be Parcelable
                        // or Serializable for this putExtra call to compile.
                        context.startActivity(new Intent(context, MingXiangActivity.class).putExtra("data", content.get(pos)).putExtra("planId", planId).putExtra("source", content.get(pos).source).putExtra("bgpic",content.get(pos).bgpic));
                    } else if (content.get(pos).source.equals("3")) {
                        DiaryWriteKeChengActivity.start(context, "",  1,
                                1, "", "0",
                                "0", "", null, planId+"");

                        // After the writing screen starts, the item id is stored as a string in
                        // the shared view model held by AppActivity.
                        AppActivity.customViewModel.setZhineng_id(""+content.get(pos).id);
                    }
                }
            }
        });

    }

    public interface ZhiNengOnCLickListener {
        /**
         * Takes an index; the callback is stored through setZhiNengOnCLickListener.
         */
        public void zhineng(int index);
    }


    //返回 item 个数
    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never called with a null list.
        return content == null || content.size() == 0 ? 0 : content.size();
    }


    /**
     * Looks up each view once when a row is inflated, so binding does no findViewById calls.
     */
    class StudyHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_time;
        private ImageView img_renwu;
        private ImageView img_status;
        private LinearLayout layout_time;

        public StudyHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_renwu = itemView.findViewById(R.id.img_renwu);
            img_status = itemView.findViewById(R.id.img_status);
            layout_time = itemView.findViewById(R.id.layout_time);
        }
    }
}
