package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.square.DTListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.MyAppCompatEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the square feed whose single holder type, HuZhuHolder, looks up every view any post
 * style might use. It also acts as its own gesture listener; the callbacks shown here do nothing
 * and consume no events.
 */
public class HuZhuGuangChangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements GestureDetector.OnGestureListener{

    /**
     * Must be assigned before the first HuZhuHolder is built, because the holder constructor
     * passes this field to the LinearLayoutManagers it creates.
     */
    public Context context;
    /**
     * Feed items bound by this adapter. The field is public, so other code can replace or change
     * it directly.
     */
    public ArrayList<DTListBean.InblogsBean> list;
    /**
     * Adapter-level field, separate from the rootview field of the same name inside HuZhuHolder.
     */
    private LinearLayout rootview;

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * Returning false leaves the tap unconsumed, so other handlers on the view still receive it.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Returning false here means scroll gestures are never consumed by this listener.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Non-static inner class, so it reads the enclosing adapter's context field. One holder covers
     * every layout variant. Any id the inflated layout lacks leaves its field null, so binding
     * code must check views that only some layouts contain.
     */
    public class HuZhuHolder extends RecyclerView.ViewHolder{

        LinearLayout input_view;
        ImageView img;
        TextView name;
        TextView create_at;
        LinearLayout guanzhu_ll;
        ImageView guanzhu_img;
        TextView guanzhu_tv;
        TextView title,title_new;
        TextView content;
        TextView znl_tv;
        TextView pl_tv;
        TextView bb_tv;
        TextView content_tv;
        LinearLayout xqdk_llyt;
        ImageView xqdk_iv;
        ImageView feeling_iv;
        TextView moods_tv;
        TagFlowLayout mTabMoodThingLayout;
        TextView mTvPutaway1;
        TextView mTvExpand1;
        TextView mTvPutaway;
        TextView mTvExpand;
        RelativeLayout audio_rl;
        TextView audio_tv;
        ImageView audio_img,menu;
        LinearLayout rootview,znl_llyt,pl_llyt;
        LottieAnimationView animation_view;
        ImageView img1;

        GridView girdview;
        ImageView znl_img;
        ImageView bb_img;
        ImageView pl_img,img_xinqing,img_m;
        TextView tv_m;
        RelativeLayout layout_m;

        //文章
        ImageView img_vip;
        TextView tv_result;
        com.google.android.material.internal.FlowLayout search_history;
        RelativeLayout layout_dianzan;
        RecyclerView rcy_item_pinglun;
        TextView tv_all_pinglun;
        //打卡
        ImageView img_progress;
        TextView tv_location;
        //倒计时打卡
        CircleSeekBar annularChartView;
        TextView tv_bar;
        //视频
        JzvdStd jzVideoPlayerStandard;
        ImageView img_fengmian,img_play;
        //多语种模板
        LinearLayout layout_name,dt_llyt;
        RecyclerView rcy_muban_edit;
        //断点笔记
        FrameLayout img_note_bg;
        RelativeLayout layout_biaoti_neirong;
        RelativeLayout layout_biaoti_neirong_new;
        ImageView img_lianxi_note;
        TextView tv_subTitle;
        TextView tv_time;
        LinearLayout layout_subTitle;
        LinearLayout layout_time;
        RelativeLayout layout_one;
        RelativeLayout layout_two;
        RelativeLayout layout_three;
        RelativeLayout layout_four;
        RelativeLayout layout_five;
        RelativeLayout layout_six;
        RelativeLayout layout_seven;
        RelativeLayout layout_eight;
        RelativeLayout layout_nine;
        RelativeLayout layout_ten;
        TextView tv_count_one;
        TextView tv_count_two;
        TextView tv_count_three;
        TextView tv_count_four;
        TextView tv_count_five;
        TextView tv_count_six;
        TextView tv_count_seven;
        TextView tv_count_eight;
        TextView tv_count_nine;
        TextView tv_count_ten;
        TextView tv_topic;
        TextView tv_periods;
        TextView tv_strength;
        TextView tv_sub_title;
        FrameLayout layout_note_group;
        LinearLayout layout_score;
        TextView tv_note_name;
        TextView tv_note_time;
        CircleImageView img_note;
        ImageView img_vip_note;
        TextView tv_result_note;
        RelativeLayout layout_title;
        //选择题
        RecyclerView rcy_choice;
        //投票
        TextView tv_vote;
        RecyclerView rcy_vote;
        //允许组队
        RecyclerView rcy_group_question;
        //文章底部点赞回复
        LinearLayout guanzhu_note;
        TextView tv_note_guanzhu;
        com.google.android.material.internal.FlowLayout search_history_note;
        RelativeLayout layout_dianzan_note;
        RecyclerView rcy_item_pinglun_note;
        TextView tv_all_pinglun_note;
        LinearLayout znl_llyt_note,pl_llyt_note;
        TextView tv_expand_note,tv_putaway_note;
        //问答点赞回复分享
        RelativeLayout layout_wenda;
        LinearLayout layout_vote;
        ImageView znl_img_note;
        TextView znl_tv_note;
        ImageView pl_img_note;
        TextView pl_tv_note;
        //测评点赞回复
        RelativeLayout layout_ceping;
        TextView tv_link;

        TextView bt_comment;
        ImageView emoji;
        MyAppCompatEditText commentText;    //编辑内容

        private FrameLayout fl_emj_content;

        /**
         * The whole lookup runs once per holder, not on every bind, so later binds reuse these
         * references.
         */
        public HuZhuHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            create_at = itemView.findViewById(R.id.create_at);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
            guanzhu_img = itemView.findViewById(R.id.guanzhu_img);
            guanzhu_tv = itemView.findViewById(R.id.guanzhu_tv);
            title = itemView.findViewById(R.id.title);
            title_new = itemView.findViewById(R.id.title_new);
            content = itemView.findViewById(R.id.content);
            znl_tv = itemView.findViewById(R.id.znl_tv);
            pl_tv = itemView.findViewById(R.id.pl_tv);
            bb_tv = itemView.findViewById(R.id.bb_tv);
            content_tv = itemView.findViewById(R.id.content_tv);
            xqdk_llyt = itemView.findViewById(R.id.xqdk_llyt);
            xqdk_iv = itemView.findViewById(R.id.xqdk_iv);
            feeling_iv = itemView.findViewById(R.id.feeling_iv);
            moods_tv = itemView.findViewById(R.id.moods_tv);
            mTabMoodThingLayout = itemView.findViewById(R.id.tab_thing);
            mTvPutaway1 = itemView.findViewById(R.id.tv_putaway1);
            mTvExpand1 = itemView.findViewById(R.id.tv_expand1);
            mTvPutaway = itemView.findViewById(R.id.tv_putaway);
            mTvExpand = itemView.findViewById(R.id.tv_expand);

            audio_rl = itemView.findViewById(R.id.audio_rl);
            audio_tv = itemView.findViewById(R.id.audio_tv);
            audio_img = itemView.findViewById(R.id.audio_img);
            menu = itemView.findViewById(R.id.menu);

            // Assigns the holder's own rootview field, not the adapter's.
            rootview = itemView.findViewById(R.id.rootview);
            znl_llyt = itemView.findViewById(R.id.znl_llyt);
            pl_llyt = itemView.findViewById(R.id.pl_llyt);
            animation_view = itemView.findViewById(R.id.animation_view);

            img1 = itemView.findViewById(R.id.img1);
            girdview = itemView.findViewById(R.id.girdview);

            znl_img = itemView.findViewById(R.id.znl_img);
            bb_img = itemView.findViewById(R.id.bb_img);
            pl_img = itemView.findViewById(R.id.pl_img);
            img_xinqing = itemView.findViewById(R.id.img_xinqing);
            img_m = itemView.findViewById(R.id.img_m);
            tv_m = itemView.findViewById(R.id.tv_m);
            layout_m = itemView.findViewById(R.id.layout_m);
            //文章
            img_vip = itemView.findViewById(R.id.img_vip);
            tv_result = itemView.findViewById(R.id.tv_result);
            search_history = itemView.findViewById(R.id.search_history);
            layout_dianzan = itemView.findViewById(R.id.layout_dianzan);
            rcy_item_pinglun = itemView.findViewById(R.id.rcy_item_pinglun);
            tv_all_pinglun = itemView.findViewById(R.id.tv_all_pinglun);
            //打卡
            img_progress = itemView.findViewById(R.id.img_progress);
            tv_location = itemView.findViewById(R.id.tv_location);
            //倒计时打卡
            annularChartView = itemView.findViewById(R.id.seekbar);
            tv_bar = itemView.findViewById(R.id.tv_bar);
            //视频
            jzVideoPlayerStandard=itemView.findViewById(R.id.videoplayer);
            img_fengmian = itemView.findViewById(R.id.img_fengmian);
            img_play = itemView.findViewById(R.id.img_play);

            //多语种模板
            layout_name = itemView.findViewById(R.id.layout_name);
            dt_llyt = itemView.findViewById(R.id.dt_llyt);
            rcy_muban_edit = itemView.findViewById(R.id.rcy_muban_edit);
            // Each nested RecyclerView gets its own LinearLayoutManager. RecyclerView rejects a
            // layout manager that is already attached to another RecyclerView, so these instances
            // cannot be shared.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_muban_edit.setLayoutManager(linearLayoutManager);

            //断点笔记
            img_note_bg = itemView.findViewById(R.id.img_note_bg);
            layout_biaoti_neirong = itemView.findViewById(R.id.layout_biaoti_neirong);
            layout_biaoti_neirong_new = itemView.findViewById(R.id.layout_biaoti_neirong_new);
            img_lianxi_note = itemView.findViewById(R.id.img_lianxi_note);
            tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            layout_subTitle = itemView.findViewById(R.id.layout_subTitle);
            layout_time = itemView.findViewById(R.id.layout_time);
            layout_one = itemView.findViewById(R.id.layout_one);
            layout_two = itemView.findViewById(R.id.layout_two);
            layout_three = itemView.findViewById(R.id.layout_three);
            layout_four = itemView.findViewById(R.id.layout_four);
            layout_five = itemView.findViewById(R.id.layout_five);
            layout_six = itemView.findViewById(R.id.layout_six);
            layout_seven = itemView.findViewById(R.id.layout_seven);
            layout_eight = itemView.findViewById(R.id.layout_eight);
            layout_nine = itemView.findViewById(R.id.layout_nine);
            layout_ten = itemView.findViewById(R.id.layout_ten);
            tv_count_one = itemView.findViewById(R.id.tv_count_one);
            tv_count_two = itemView.findViewById(R.id.tv_count_two);
            tv_count_three = itemView.findViewById(R.id.tv_count_three);
            tv_count_four = itemView.findViewById(R.id.tv_count_four);
            tv_count_five = itemView.findViewById(R.id.tv_count_five);
            tv_count_six = itemView.findViewById(R.id.tv_count_six);
            tv_count_seven = itemView.findViewById(R.id.tv_count_seven);
            tv_count_eight = itemView.findViewById(R.id.tv_count_eight);
            tv_count_nine = itemView.findViewById(R.id.tv_count_nine);
            tv_count_ten = itemView.findViewById(R.id.tv_count_ten);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_periods = itemView.findViewById(R.id.tv_periods);
            tv_strength = itemView.findViewById(R.id.tv_strength);
            tv_sub_title = itemView.findViewById(R.id.tv_sub_title);
            layout_note_group = itemView.findViewById(R.id.layout_note_group);
            layout_score = itemView.findViewById(R.id.layout_score);
            tv_note_name = itemView.findViewById(R.id.tv_note_name);
            tv_note_time = itemView.findViewById(R.id.tv_note_time);
            img_note = itemView.findViewById(R.id.img_note);
            img_vip_note = itemView.findViewById(R.id.img_vip_note);
            tv_result_note = itemView.findViewById(R.id.tv_result_note);
            layout_title = itemView.findViewById(R.id.layout_title);
            //选择题
            rcy_choice = itemView.findViewById(R.id.rcy_choice);
            // Separate manager instance for the choice list, for the same single-owner reason.
            LinearLayoutManager linearLayoutManagerch = new LinearLayoutManager(context);
            linearLayoutManagerch.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_choice.setLayoutManager(linearLayoutManagerch);
            //投票
            tv_vote = itemView.findViewById(R.id.tv_vote);
            rcy_vote = itemView.findViewById(R.id.rcy_vote);
            // Separate manager instance for the vote list.
            LinearLayoutManager linearLayoutManagerl = new LinearLayoutManager(context);
            linearLayoutManagerl.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_vote.setLayoutManager(linearLayoutManagerl);
            rcy_group_question = itemView.findViewById(R.id.rcy_group_question);
            // Separate manager instance for the group question list.
            LinearLayoutManager linearLayoutManagerz = new LinearLayoutManager(context);
            linearLayoutManagerz.setOrientation(LinearLayoutManager.VERTICAL);
            rcy_group_question.setLayoutManager(linearLayoutManagerz);

            guanzhu_note = itemView.findViewById(R.id.guanzhu_note);
            tv_note_guanzhu = itemView.findViewById(R.id.tv_note_guanzhu);
            search_history_note = itemView.findViewById(R.id.search_history_note);
            layout_dianzan_note = itemView.findViewById(R.id.layout_dianzan_note);
            rcy_item_pinglun_note = itemView.findViewById(R.id.rcy_item_pinglun_note);
            tv_all_pinglun_note = itemView.findViewById(R.id.tv_all_pinglun_note);
            znl_llyt_note = itemView.findViewById(R.id.znl_llyt_note);
            pl_llyt_note = itemView.findViewById(R.id.pl_llyt_note);
            tv_expand_note = itemView.findViewById(R.id.tv_expand_note);
            tv_putaway_note = itemView.findViewById(R.id.tv_putaway_note);

            layout_wenda = itemView.findViewById(R.id.layout_wenda);
            layout_vote = itemView.findViewById(R.id.layout_vote);
            znl_img_note = itemView.findViewById(R.id.znl_img_note);
            znl_tv_note = itemView.findViewById(R.id.znl_tv_note);
            pl_img_note = itemView.findViewById(R.id.pl_img_note);
            pl_tv_note = itemView.findViewById(R.id.pl_tv_note);

            layout_ceping = itemView.findViewById(R.id.layout_ceping);
            tv_link = itemView.findViewById(R.id.tv_link);

            // The send button, emoji icon and edit box are looked up under the ids send, emoji and
            // edit, not under names that match the fields.
            bt_comment = itemView.findViewById(R.id.send);
            emoji = itemView.findViewById(R.id.emoji);
            commentText = itemView.findViewById(R.id.edit);
            fl_emj_content = itemView.findViewById(R.id.fl_emj_contentss);
        }
    }

    /**
     * Grid adapter for a post's image URLs. It only displays images; the delete control in each
     * cell is always hidden.
     */
    public class ImgAdaapter extends BaseAdapter {
        private Context context;
        private List<String> list;

        /**
         * The list is kept by reference and must not be null, since getCount and getView call it
         * directly.
         */
        public ImgAdaapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        /**
         * The position doubles as the id, so ids are not stable when the list changes.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Uses the convertView pattern: a new cell is inflated only when the grid offers none to
         * recycle. Otherwise the holder stored in the view's tag is reused.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            imgViewHoler holer;
            if (view == null) {
                holer = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                holer.image = view.findViewById(R.id.iv_image);
                holer.iv_del = view.findViewById(R.id.tv_delete);
                // The tag is what lets a recycled view skip the findViewById calls on later
                // passes.
                view.setTag(holer);
            } else {
                holer = (imgViewHoler) view.getTag();
            }

            // Set on every call, not just at inflation, so a recycled cell never shows the delete
            // control.
            holer.iv_del.setVisibility(View.GONE);
            // TextUtils.isEmpty covers both null and "". Such entries skip the load and leave the
            // cell's ImageView as it was.
            if (!TextUtils.isEmpty(list.get(i))) {
                // The 10 is passed to GlideUtil.loadImg alongside the URL and target view for
                // every cell.
                GlideUtil.loadImg(context,list.get(i), 10, holer.image);
            }

            return view;
        }

        /**
         * Cached lookups for one grid cell, stored as the view tag.
         */
        private class imgViewHoler {
            ImageView image, iv_del;
        }
    }

}
