package com.bw.diary.ui.adapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;
import com.bw.diary.square.DTDetailActivity;
import com.bw.diary.square.DTListBean;
import com.bw.diary.square.GroupNoteDetailActivity;
import com.bw.diary.ui.activity.ConsultantDetailsQingYuActivity;
import com.bw.diary.ui.activity.ConsultantListActivity;
import com.bw.diary.ui.activity.ConsultantListHomeActivity;
import com.bw.diary.ui.activity.DiaryHomeActivity;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.MoodCheckActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.ui.activity.RadioStationActivity;
import com.bw.diary.ui.activity.SelfRightActivity;
import com.bw.diary.ui.activity.TestHomeActivity;
import com.bw.diary.ui.activity.XunLianYingTrainActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.MoodUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HuZhuGuangChangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GestureDetector.OnGestureListener {
    public Context context;
    public ArrayList<DTListBean.InblogsBean> list;
    public Boolean flag = true;
    public KeyBoardCLickListener keyBoardCLickListener;
    public DiaryMuBanHuDongAdapter diaryMuBanHuDongAdapter;
    public AppActivity activity;
    public EdittextOnCLickListener edittextOnCLickListener;
    public FragmentManager fragmentManager;
    private LinearLayout rootview;
    private PingLunShowAdapter pingLunShowAdapter;
    public GroupNoteQuestionHuDongAdapter groupNoteQuestionHuDongAdapter;
    public GroupNoteHuDongVoteAdapter groupNoteHuDongVoteAdapter;
    public GroupNoteHuDongWenDaAdapter groupNoteHuDongWenDaAdapter;
    MainHeaderBean mainHeaderBean;
    private boolean isPlayOne = false;
    private MediaPlayer mediaPlayer1;
    private boolean isPlayTwo = false;
    private MediaPlayer mediaPlayer2;
    private boolean isPlayThree = false;
    private MediaPlayer mediaPlayer3;
    public PlayVideoOnCickListener playVideoOnCickListener;

    public interface KeyBoardCLickListener {
        void keyboard();
    }

    public interface EdittextOnCLickListener {
        void edit(DTListBean.InblogsBean blog, int pos);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HuZhuHolder) {
            if (list.get(position - 1).getMode().equals("1")) {
                ((HuZhuHolder) holder).dt_llyt.setVisibility(View.GONE);
                ((HuZhuHolder) holder).layout_note_group.setVisibility(View.VISIBLE);
                ((HuZhuHolder) holder).tv_topic.setText(TextUtils.isEmpty(list.get(position - 1).getTopic()) ? "" : list.get(position - 1).getTopic());
                ((HuZhuHolder) holder).tv_periods.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().periods) ? "" : "第" + list.get(position - 1).getQue_content().periods + "期小组会");
                ((HuZhuHolder) holder).tv_strength.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().strength.title) ? "" : list.get(position - 1).getQue_content().strength.title);
                ((HuZhuHolder) holder).tv_sub_title.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().strength.sub_title) ? "" : list.get(position - 1).getQue_content().strength.sub_title);
                if (!TextUtils.isEmpty(list.get(position - 1).getQue_content().strength.score)) {
                    ((HuZhuHolder) holder).layout_score.setVisibility(View.VISIBLE);
                    switch (list.get(position - 1).getQue_content().strength.score) {
                        case "1":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setText("1");
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            break;
                        case "2":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("2");

                            break;
                        case "3":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("3");

                            break;
                        case "4":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("4");
                            break;
                        case "5":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("5");
                            break;
                        case "6":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("6");
                            break;
                        case "7":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("7");
                            break;
                        case "8":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("8");
                            break;
                        case "9":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("9");

                            break;
                        case "10":
                            ((HuZhuHolder) holder).layout_one.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_one.setBackgroundResource(R.drawable.bg_radius_5_31c5ca);
                            ((HuZhuHolder) holder).tv_count_one.setTextColor(Color.parseColor("#ffffff"));
                            ((HuZhuHolder) holder).tv_count_one.setText("10");

                            break;
                    }
                } else {
                    ((HuZhuHolder) holder).layout_score.setVisibility(View.GONE);
                }
                ((HuZhuHolder) holder).tv_note_name.setText(TextUtils.isEmpty(list.get(position - 1).getUser().getName()) ? "" : list.get(position - 1).getUser().getName());
                ((HuZhuHolder) holder).tv_note_time.setText(TextUtils.isEmpty(list.get(position - 1).getRecommend_time()) ? "" : list.get(position - 1).getRecommend_time());
                GlideApp.with(context).load(list.get(position - 1).getUser().getAvatar())
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(((HuZhuHolder) holder).img_note);

                ((HuZhuHolder) holder).tv_note_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "10");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }
                    }
                });

                ((HuZhuHolder) holder).img_note.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "9");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }

                    }
                });
                if (list.get(position - 1).getUser().getUserType() == 0) {
                    if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip_note,list.get(position - 1).getUser().getHead_widget().widget + "");
                        if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, (int) ScreenUtils.dip2px(context, 1.5f), 0, 0);
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, 0);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).img_vip_note.setVisibility(View.VISIBLE);
                        GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip_note,list.get(position - 1).getUser().getHead_widget().widget + "");
                        if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, (int) ScreenUtils.dip2px(context, 1.5f), 0, 0);
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                        } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                        } else {
                            setMargins(((HuZhuHolder) holder).img_vip_note, 0, 0, 0, 0);
                        }
                    }
                }

                if (TextUtils.isEmpty(list.get(position - 1).getUser().getQue_mbti())) {
                    ((HuZhuHolder) holder).tv_result_note.setVisibility(View.GONE);
                } else {
                    if (list.get(position - 1).isIs_anonymous()) {//当前是匿名 且分页匿名
                        ((HuZhuHolder) holder).tv_result_note.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).tv_result_note.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).tv_result_note.setText(list.get(position - 1).getUser().getQue_mbti() + "");
                    }
                }

                groupNoteQuestionHuDongAdapter = new GroupNoteQuestionHuDongAdapter(context, list.get(position - 1).getQue_content().choices);
                ((HuZhuHolder) holder).rcy_choice.setAdapter(groupNoteQuestionHuDongAdapter);

                ((HuZhuHolder) holder).tv_vote.setText(TextUtils.isEmpty(list.get(position - 1).getQue_content().vote.title) ? "" : list.get(position - 1).getQue_content().vote.title);
                groupNoteHuDongVoteAdapter = new GroupNoteHuDongVoteAdapter(context, list.get(position - 1).getQue_content().vote.content, list.get(position - 1).getQue_content().vote.self);
                ((HuZhuHolder) holder).rcy_vote.setAdapter(groupNoteHuDongVoteAdapter);

                if (list.get(position - 1).getQue_content().questions != null && list.get(position - 1).getQue_content().questions.size() > 0) {
                    ((HuZhuHolder) holder).layout_wenda.setVisibility(View.VISIBLE);
                } else {
                    ((HuZhuHolder) holder).layout_wenda.setVisibility(View.GONE);
                }
                groupNoteHuDongWenDaAdapter = new GroupNoteHuDongWenDaAdapter(context, list.get(position - 1).getQue_content().questions);
                ((HuZhuHolder) holder).rcy_group_question.setAdapter(groupNoteHuDongWenDaAdapter);

                if (list.get(position - 1).getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                    ((HuZhuHolder) holder).guanzhu_note.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).guanzhu_note.setVisibility(View.VISIBLE);
                    if (list.get(position - 1).isIs_followed() == true) {
                        ((HuZhuHolder) holder).guanzhu_note.setBackgroundResource(R.drawable.bg_radius_3_line2_31c5ca);
                        ((HuZhuHolder) holder).tv_note_guanzhu.setText("已关注");
                        ((HuZhuHolder) holder).tv_note_guanzhu.setTextColor(0xff31c5ca);
                    } else {
                        ((HuZhuHolder) holder).guanzhu_note.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        ((HuZhuHolder) holder).tv_note_guanzhu.setText("关注");
                        ((HuZhuHolder) holder).tv_note_guanzhu.setTextColor(0xffffffff);
                    }
                }
                ((HuZhuHolder) holder).guanzhu_note.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        if (((HuZhuHolder) holder).tv_note_guanzhu.getText().equals("已关注")) {
                            ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
                            confirmGuanZhuDialogFragment.show(fragmentManager, "guanzhu");
                            confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
                                @Override
                                public void quxiaoguanzhu() {
                                    confirmGuanZhuDialogFragment.dismiss();
                                }

                                @Override
                                public void queren() {
                                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                    confirmGuanZhuDialogFragment.dismiss();
                                    followUser(position - 1);
                                }
                            });

                        } else if (((HuZhuHolder) holder).tv_note_guanzhu.getText().equals("关注")) {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            followUser(position - 1);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                if (list.get(position - 1).getHugs() == null || list.get(position - 1).getHugs().size() == 0) {
                    ((HuZhuHolder) holder).layout_dianzan_note.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).layout_dianzan_note.setVisibility(View.VISIBLE);
                    showTagView(((HuZhuHolder) holder).search_history_note, list.get(position - 1).getHugs());
                }
                pingLunShowAdapter = new PingLunShowAdapter(context, list.get(position - 1).getComments(), list.get(position - 1).isIs_anonymous(), list.get(position - 1).getUser().getMobile(), activity.getSupportFragmentManager());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                //把manager放入recyclerview容器中
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((HuZhuHolder) holder).rcy_item_pinglun_note.setLayoutManager(manager);
                //把创建的adapter挂载到recyclerview容器上
                ((HuZhuHolder) holder).rcy_item_pinglun_note.setAdapter(pingLunShowAdapter);
                pingLunShowAdapter.setPingLunOnClickListener(new PingLunShowAdapter.PingLunOnClickListener() {
                    @Override
                    public void pinglun(int pos1) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            activity.startActivityForResult(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }

                    }
                });
                pingLunShowAdapter.setPingLunDeleteListener(new PingLunShowAdapter.PingLunDeleteListener() {
                    @Override
                    public void delete(String id) {
                        deletePingLun(id, position - 1, list.get(position - 1));
                    }
                });
                ((HuZhuHolder) holder).tv_all_pinglun_note.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        activity.startActivityForResult(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "12");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

                ((HuZhuHolder) holder).znl_llyt_note.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        boolean isSelf = UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile()) ? true : false;
                        InblogHug(position - 1, "mood".equals(list.get(position - 1).getType()) ? true : false);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "6");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).pl_llyt_note.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (edittextOnCLickListener != null) {
                            edittextOnCLickListener.edit(list.get(position - 1), ((HuZhuHolder) holder).getLayoutPosition() - 1);
                        }
                        pauseMediaplay();
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "7");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).layout_note_group.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (KeyboardUtils.isSoftInputVisible(activity)) {
                            KeyboardUtils.hideSoftInput(activity);
                            if (keyBoardCLickListener != null) {
                                keyBoardCLickListener.keyboard();
                            }
                        } else {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            activity.startActivityForResult(new Intent(context, GroupNoteDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                if (list.get(position - 1).isIs_hug()) {
                    int id = ImageUtils.getResource(context, "like1");
                    ((HuZhuHolder) holder).znl_img_note.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv_note.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    int id = ImageUtils.getResource(context, "like01");
                    ((HuZhuHolder) holder).znl_img_note.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv_note.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                if (list.get(position - 1).isHave_my_comment()) {
                    ((HuZhuHolder) holder).pl_img_note.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv_note.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    ((HuZhuHolder) holder).pl_img_note.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv_note.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                ((HuZhuHolder) holder).znl_tv_note.setText(list.get(position - 1).getNum_hug() + "");
                ((HuZhuHolder) holder).pl_tv_note.setText(list.get(position - 1).getNum_comment() + "");

                if (list.get(position - 1).getNum_comment() > 20) {
                    ((HuZhuHolder) holder).tv_all_pinglun_note.setVisibility(View.VISIBLE);
                } else {
                    ((HuZhuHolder) holder).tv_all_pinglun_note.setVisibility(View.GONE);
                }

            } else {
                ((HuZhuHolder) holder).dt_llyt.setVisibility(View.VISIBLE);
                ((HuZhuHolder) holder).layout_note_group.setVisibility(View.GONE);
                //黄钻
                if (list.get(position - 1).getUser().getUserType() == 0) {
                    if (list.get(position - 1).isIs_anonymous()) {
                        ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                    } else {
                        if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                        } else {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip,list.get(position - 1).getUser().getHead_widget().widget + "");
                            if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, ScreenUtils.dip2px(context, 5), 0, 0);
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, (int) ScreenUtils.dip2px(context, 1.5f), 0, 0);
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                            } else {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, 0);
                            }
                        }
                    }
                } else {
                    if (list.get(position - 1).isIs_anonymous()) {
                        ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                    } else {

                        if (TextUtils.isEmpty(list.get(position - 1).getUser().getHead_widget().widget + "")) {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.INVISIBLE);
                        } else {
                            ((HuZhuHolder) holder).img_vip.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(activity,((HuZhuHolder) holder).img_vip,list.get(position - 1).getUser().getHead_widget().widget + "");
                            if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("2")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 2));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("1")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 0.3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("3")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, (int) ScreenUtils.dip2px(context, 1.5f), 0, 0);
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("4")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, ScreenUtils.dip2px(context, 1f), ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("12")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 4f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("7")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 3f));
                            } else if (list.get(position - 1).getUser().getHead_widget().widget_id.equals("10")) {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, ScreenUtils.dip2px(context, 5));
                            } else {
                                setMargins(((HuZhuHolder) holder).img_vip, 0, 0, 0, 0);
                            }
                        }
                    }
                }
                if (list.get(position - 1).isIs_anonymous()) {//当前是匿名 且分页匿名
                    //当前登录的账号 与 分页的发布者账号 一致
                    if (UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile())) {
                        ((HuZhuHolder) holder).img.setEnabled(true);
                        ((HuZhuHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PreferenceManager.getInstance().getLogin()) {
                                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                    Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                                } else {
                                    AppUtils.getLogin(activity);
                                }

                            }
                        });

                    } else {
                        ((HuZhuHolder) holder).img.setEnabled(false);
                    }
                } else {
                    ((HuZhuHolder) holder).img.setEnabled(true);
                    ((HuZhuHolder) holder).img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PreferenceManager.getInstance().getLogin()) {
                                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                map.put("kid", "9");
                                AppNetApi.getMaiDian(map, null);
                            } else {
                                AppUtils.getLogin(activity);
                            }

                        }
                    });
                }

                if (list.get(position - 1).isIs_anonymous()) {
                    ((HuZhuHolder) holder).name.setText("" + list.get(position - 1).getUser().getAnonymous().getName());
                    GlideApp.with(context).load("" + list.get(position - 1).getUser().getAnonymous().getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new CircleCrop()))
                            .into(((HuZhuHolder) holder).img);
                } else {
                    ((HuZhuHolder) holder).name.setText(list.get(position - 1).getUser().getName());
                    GlideApp.with(context).load(list.get(position - 1).getUser().getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(),
                                    new CircleCrop()))
                            .into(((HuZhuHolder) holder).img);
                }

                ((HuZhuHolder) holder).name.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        Personal2HomeActivity.start(v.getContext(), list.get(position - 1).getUser().getMobile());
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "10");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });
                ((HuZhuHolder) holder).create_at.setText("" + list.get(position - 1).getRecommend_time());
                ((HuZhuHolder) holder).bb_tv.setText(list.get(position - 1).getNum_energy() + "");
                ((HuZhuHolder) holder).znl_tv.setText(list.get(position - 1).getNum_hug() + "");
                ((HuZhuHolder) holder).pl_tv.setText(list.get(position - 1).getNum_comment() + "");

                if (list.get(position - 1).getNum_comment() > 20) {
                    ((HuZhuHolder) holder).tv_all_pinglun.setVisibility(View.VISIBLE);
                } else {
                    ((HuZhuHolder) holder).tv_all_pinglun.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(list.get(position - 1).getFeeling())) {
                    ((HuZhuHolder) holder).img_xinqing.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).img_xinqing.setImageResource(MoodUtils.getResId(list.get(position - 1).getFeeling()));
                } else {
                    ((HuZhuHolder) holder).img_xinqing.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(list.get(position - 1).getFeelingNumber())) {
                    ((HuZhuHolder) holder).annularChartView.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).annularChartView.setVisibility(View.VISIBLE);

                    ((HuZhuHolder) holder).annularChartView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            ((HuZhuHolder) holder).annularChartView.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }
                    });
                    ((HuZhuHolder) holder).annularChartView.setCurProcess(Float.parseFloat(list.get(position - 1).getFeelingNumber()));
                    ((HuZhuHolder) holder).tv_bar.setText(list.get(position - 1).getFeelingNumber() + "%");
                    if (!TextUtils.isEmpty(list.get(position - 1).getFeeling())) {
                        ((HuZhuHolder) holder).img_xinqing.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).img_xinqing.setImageResource(MoodUtils.getResId(list.get(position - 1).getFeeling()));
                    } else {
                        ((HuZhuHolder) holder).img_xinqing.setVisibility(View.GONE);
                    }
                }

                //当前是匿名 且分页匿名
                if (list.get(position - 1).isIs_anonymous()) {
                    ((HuZhuHolder) holder).guanzhu_ll.setVisibility(View.GONE);

                } else {
                    if (list.get(position - 1).getUser().getMobile().equals(UserHelper.getUserMobile(context))) {
                        ((HuZhuHolder) holder).guanzhu_ll.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).guanzhu_ll.setVisibility(View.VISIBLE);
                        if (list.get(position - 1).isIs_followed() == true) {
                            ((HuZhuHolder) holder).guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_3_line2_31c5ca);
                            ((HuZhuHolder) holder).guanzhu_tv.setText("已关注");
                            ((HuZhuHolder) holder).guanzhu_tv.setTextColor(0xff31c5ca);
                            ((HuZhuHolder) holder).guanzhu_img.setVisibility(View.GONE);
                        } else {
                            ((HuZhuHolder) holder).guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                            ((HuZhuHolder) holder).guanzhu_tv.setText("关注");
                            ((HuZhuHolder) holder).guanzhu_tv.setTextColor(0xffffffff);
                            ((HuZhuHolder) holder).guanzhu_img.setVisibility(View.GONE);
                        }
                    }
                }
                ((HuZhuHolder) holder).guanzhu_ll.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (((HuZhuHolder) holder).guanzhu_tv.getText().equals("已关注")) {
                            ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
                            confirmGuanZhuDialogFragment.show(fragmentManager, "guanzhu");
                            confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
                                @Override
                                public void quxiaoguanzhu() {
                                    confirmGuanZhuDialogFragment.dismiss();
                                }

                                @Override
                                public void queren() {
                                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                    confirmGuanZhuDialogFragment.dismiss();
                                    followUser(position - 1);
                                }
                            });

                        } else if (((HuZhuHolder) holder).guanzhu_tv.getText().equals("关注")) {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            followUser(position - 1);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                if (!TextUtils.isEmpty(list.get(position - 1).getVoice())) {
                    ((HuZhuHolder) holder).audio_rl.setVisibility(View.VISIBLE);
                    //音频 =================================
                    ((HuZhuHolder) holder).audio_tv.setText(list.get(position - 1).getVoice_size() + "s");
                } else {
                    ((HuZhuHolder) holder).audio_rl.setVisibility(View.GONE);
                }
                ((HuZhuHolder) holder).audio_rl.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    if (!TextUtils.isEmpty(list.get(position - 1).getVoice())) {
                        MediaPlayer audioPlay = MediaPlayerHelper.getInstance().getMediaPlayer();
                        if (audioPlay != null && !audioPlay.isPlaying()) {
                            //播放动画
                            ((HuZhuHolder) holder).audio_img.setImageResource(R.mipmap.ic_audio3);
                            MediaPlayerHelper.getInstance().playUrl(context, list.get(position - 1).getVoice(), false);
                            MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                                @Override
                                public void onPlayComplete() {
                                    ((HuZhuHolder) holder).audio_img.setImageResource(R.mipmap.ic_audio2);
                                }

                                @Override
                                public void onPermissionDenied() {

                                }
                            });
                        } else {
                            ((HuZhuHolder) holder).audio_img.setImageResource(R.mipmap.ic_audio2);
                            //停止播放
                            MediaPlayerHelper.getInstance().stop();
                        }
                    }
                });

                ((HuZhuHolder) holder).menu.setOnClickListener(v -> {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    showWindow(position - 1);
                });

                if (!TextUtils.isEmpty(list.get(position - 1).getTitle())) {
                    ((HuZhuHolder) holder).title.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).title.setText("" + list.get(position - 1).getTitle());
                    ((HuZhuHolder) holder).title_new.setText("" + list.get(position - 1).getTitle());
                } else {
                    ((HuZhuHolder) holder).title.setVisibility(View.GONE);
                }

                ((HuZhuHolder) holder).xqdk_llyt.setVisibility(View.GONE);
                ((HuZhuHolder) holder).xqdk_iv.setVisibility(View.GONE);

                if ("mood".equals(list.get(position - 1).getType())) {
                    ((HuZhuHolder) holder).title.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).content.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).xqdk_llyt.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).xqdk_iv.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).xqdk_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MoodCheckActivity.start(context, "1");
                        }
                    });
                    GlideUtil.setImage(((HuZhuHolder) holder).feeling_iv, TextUtils.isEmpty(list.get(position - 1).getExternal().getFeeling().getIcon()) ? "" : list.get(position - 1).getExternal().getFeeling().getIcon(), R.drawable.mine_detaful_head);
                    String tag = "";
                    for (String moods : list.get(position - 1).getExternal().getMoods()) {
                        tag += moods + "、";
                    }
                    ((HuZhuHolder) holder).moods_tv.setText(tag.isEmpty() ? "" : tag.substring(0, tag.length() - 1));

                    final LayoutInflater mInflater1 = LayoutInflater.from(context);
                    ((HuZhuHolder) holder).mTabMoodThingLayout.setAdapter(new TagAdapter<String>(list.get(position - 1).getExternal().getInfluencers()) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView textView1 = (TextView) mInflater1.inflate(R.layout.tv_tab,
                                    ((HuZhuHolder) holder).mTabMoodThingLayout, false);
                            textView1.setText(s);
                            return textView1;
                        }

                        @Override
                        public boolean setSelected(int position, String t) {
                            return t.equals("");
                        }
                    });

                    ((HuZhuHolder) holder).content_tv.setText(list.get(position - 1).getExternal().getContent());
                    ((HuZhuHolder) holder).content_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = ((HuZhuHolder) holder).content_tv.getLineCount();
                            if (lineCount > 2) {
                                flag = true;
                                ((HuZhuHolder) holder).content_tv.setLines(2);
                                ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.VISIBLE);
                            } else {
                                flag = false;
                                ((HuZhuHolder) holder).content_tv.setEllipsize(null);
                                ((HuZhuHolder) holder).content_tv.setSingleLine(flag);
                                ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.GONE);
                            }
                        }
                    });
                    ((HuZhuHolder) holder).mTvExpand1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = false;
                            ((HuZhuHolder) holder).content_tv.setEllipsize(null);
                            ((HuZhuHolder) holder).content_tv.setSingleLine(flag);
                            ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.VISIBLE);
                        }
                    });
                    ((HuZhuHolder) holder).mTvPutaway1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = true;
                            ((HuZhuHolder) holder).content_tv.setLines(2);
                            ((HuZhuHolder) holder).mTvPutaway1.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).mTvExpand1.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(list.get(position - 1).getContent())) {
                        ((HuZhuHolder) holder).content.setTag(position - 1);
                        ((HuZhuHolder) holder).content.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).rcy_muban_edit.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).img_note_bg.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong_new.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).content.setText(list.get(position - 1).getContent());
                        ((HuZhuHolder) holder).content.post(new Runnable() {

                            @Override
                            public void run() {
                                int lineCount = ((HuZhuHolder) holder).content.getLineCount();
                                if (lineCount > 4) {
                                    flag = true;
                                    ((HuZhuHolder) holder).content.setLines(4);
                                    ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                                    ((HuZhuHolder) holder).mTvExpand.setVisibility(View.VISIBLE);
                                } else {
                                    flag = false;
                                    ((HuZhuHolder) holder).content.setEllipsize(null);
                                    ((HuZhuHolder) holder).content.setSingleLine(flag);
                                    ((HuZhuHolder) holder).content.setLines(1);
                                    ((HuZhuHolder) holder).content.setMaxLines(4);
                                    ((HuZhuHolder) holder).mTvExpand.setVisibility(View.GONE);
                                    ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                                }
                            }
                        });
                        ((HuZhuHolder) holder).mTvExpand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flag = false;
                                ((HuZhuHolder) holder).content.setEllipsize(null);
                                ((HuZhuHolder) holder).content.setSingleLine(flag);
                                ((HuZhuHolder) holder).mTvExpand.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.VISIBLE);
                            }
                        });
                        ((HuZhuHolder) holder).mTvPutaway.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                flag = true;
                                ((HuZhuHolder) holder).content.setLines(4);
                                ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                                ((HuZhuHolder) holder).mTvExpand.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        ((HuZhuHolder) holder).content.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).content.setText("");
                    }
                    ((HuZhuHolder) holder).content.setTextIsSelectable(true);
                    ((HuZhuHolder) holder).content.setOnClickListener(v -> {
                        if (PreferenceManager.getInstance().getLogin()) {
                            if (KeyboardUtils.isSoftInputVisible(activity)) {
                                KeyboardUtils.hideSoftInput(activity);
                                if (keyBoardCLickListener != null) {
                                    keyBoardCLickListener.keyboard();
                                }
                            } else {
                                if (!NetworkUtils.getNetworkStatus(context)) {
                                    com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                                    return;
                                }
                                ((HuZhuHolder) holder).content.setTextIsSelectable(false);

                                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                                activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                                ((HuZhuHolder) holder).content.setTextIsSelectable(true);
                                HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                                map.put("kid", "12");
                                AppNetApi.getMaiDian(map, null);
                            }
                        } else {
                            AppUtils.getLogin(activity);
                        }
                    });
                    if (list.get(position - 1).getTem_content() != null && list.get(position - 1).getTem_content().size() > 0) {
                        ((HuZhuHolder) holder).mTvPutaway.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).mTvExpand.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_biaoti_neirong_new.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).rcy_muban_edit.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).img_note_bg.setVisibility(View.VISIBLE);
                        if (list.get(position - 1).getMode().equals("3")) {
                            ((HuZhuHolder) holder).img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_shuxie_bg));
                            ((HuZhuHolder) holder).img_lianxi_note.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).layout_subTitle.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).tv_subTitle.setText("" + list.get(position - 1).subTitle);
                            ((HuZhuHolder) holder).layout_time.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).tv_time.setText("" + list.get(position - 1).dayNum);
                        } else {
                            ((HuZhuHolder) holder).img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_note_muban));
                            ((HuZhuHolder) holder).img_lianxi_note.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).layout_subTitle.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).layout_time.setVisibility(View.GONE);
                        }

                        ((HuZhuHolder) holder).content.setVisibility(View.GONE);
                        diaryMuBanHuDongAdapter = new DiaryMuBanHuDongAdapter(activity, list.get(position - 1).getTem_content());
                        ((HuZhuHolder) holder).rcy_muban_edit.setAdapter(diaryMuBanHuDongAdapter);
                    } else {
                        ((HuZhuHolder) holder).rcy_muban_edit.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).img_note_bg.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_subTitle.setVisibility(View.GONE);
                        ((HuZhuHolder) holder).layout_time.setVisibility(View.GONE);
                    }
                }

                if (list.get(position - 1).isIs_hug()) {
                    int id = ImageUtils.getResource(context, "like1");
                    ((HuZhuHolder) holder).znl_img.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    int id = ImageUtils.getResource(context, "like01");
                    ((HuZhuHolder) holder).znl_img.setImageResource(id);
                    ((HuZhuHolder) holder).znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                if (list.get(position - 1).isEnergy_given()) {
                    ((HuZhuHolder) holder).bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                    ((HuZhuHolder) holder).bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else {
                    ((HuZhuHolder) holder).bb_img.setImageResource(R.drawable.ic_yb_3);
                    ((HuZhuHolder) holder).bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));

                }
                if (list.get(position - 1).isHave_my_comment()) {
                    ((HuZhuHolder) holder).pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    ((HuZhuHolder) holder).pl_img.setImageResource(R.drawable.icon_shouye_pinglun);
                    ((HuZhuHolder) holder).pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                }

                //图片 ================
                if (list.get(position - 1).getImages() == null || list.get(position - 1).getImages().size() < 1) {
                    ((HuZhuHolder) holder).img1.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).girdview.setVisibility(View.GONE);
                } else if (list.get(position - 1).getImages().size() > 1) {
                    ((HuZhuHolder) holder).img1.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).girdview.setVisibility(View.VISIBLE);
                    ImgAdaapter adaapter = new ImgAdaapter(context, list.get(position - 1).getImages());
                    ((HuZhuHolder) holder).girdview.setAdapter(adaapter);
                } else {
                    if (!TextUtils.isEmpty(list.get(position - 1).getImages().get(0))) {
                        GlideUtil.loadImg(context, list.get(position - 1).getImages().get(0), 10, ((HuZhuHolder) holder).img1);
                    }
                    ((HuZhuHolder) holder).img1.setVisibility(View.VISIBLE);
                    ((HuZhuHolder) holder).girdview.setVisibility(View.GONE);
                }

                ((HuZhuHolder) holder).znl_llyt.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        boolean isSelf = UserHelper.getUserMobile(context).equals(list.get(position - 1).getUser().getMobile()) ? true : false;
                        InblogHug(position - 1, "mood".equals(list.get(position - 1).getType()) ? true : false);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "6");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).pl_llyt.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (edittextOnCLickListener != null) {
                            edittextOnCLickListener.edit(list.get(position - 1), ((HuZhuHolder) holder).getLayoutPosition() - 1);
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "7");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                ((HuZhuHolder) holder).img1.setOnClickListener(v -> {
                    showImg((ArrayList<String>) list.get(position - 1).getImages(), 0);
                });

                ((HuZhuHolder) holder).girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        showImg((ArrayList<String>) list.get(position - 1).getImages(), i);
                    }
                });

                ((HuZhuHolder) holder).rootview.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (KeyboardUtils.isSoftInputVisible(activity)) {
                            KeyboardUtils.hideSoftInput(activity);
                            if (keyBoardCLickListener != null) {
                                keyBoardCLickListener.keyboard();
                            }
                        } else {
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            if (!NetworkUtils.getNetworkStatus(context)) {
                                com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                                return;
                            }
                            activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                //自述=====================================
                if (list.get(position - 1).getTemplate() != null) {
                    if (list.get(position - 1).getMode().equals("3")) {
                        if (!TextUtils.isEmpty(list.get(position - 1).getTemplate().title)) {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.VISIBLE);
                            ((HuZhuHolder) holder).img_m.setVisibility(View.GONE);
                            ((HuZhuHolder) holder).tv_m.setText("#" + list.get(position - 1).getTemplate().title);
                            ((HuZhuHolder) holder).tv_m.setBackgroundResource(R.drawable.bg_31c5ca_2_1);
                            ((HuZhuHolder) holder).tv_m.setPadding(DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4));
                        } else {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.GONE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(list.get(position - 1).getTemplate().small_icon) && !TextUtils.isEmpty(list.get(position - 1).getTemplate().title)) {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(list.get(position - 1).getTemplate().small_icon)) {
                                ((HuZhuHolder) holder).img_m.setVisibility(View.GONE);
                            } else {
                                ((HuZhuHolder) holder).img_m.setVisibility(View.VISIBLE);
                                GlideUtil.setImage(context, ((HuZhuHolder) holder).img_m, list.get(position - 1).getTemplate().small_icon);
                            }
                            ((HuZhuHolder) holder).tv_m.setText(list.get(position - 1).getTemplate().title);
                            ((HuZhuHolder) holder).tv_m.setBackground(null);
                            ((HuZhuHolder) holder).tv_m.setPadding(0, 0, 0, 0);
                        } else {
                            ((HuZhuHolder) holder).layout_m.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ((HuZhuHolder) holder).layout_m.setVisibility(View.GONE);
                }

                ((HuZhuHolder) holder).layout_m.setOnClickListener(v -> {
                    if (list.get(position - 1).getMode().equals("3")) {
                        PlanByTypeActivity.start(context, "练习计划", "100");
                    }
                });

                if (TextUtils.isEmpty(list.get(position - 1).getUser().getQue_mbti())) {
                    ((HuZhuHolder) holder).tv_result.setVisibility(View.GONE);
                } else {
                    if (list.get(position - 1).isIs_anonymous()) {//当前是匿名 且分页匿名
                        ((HuZhuHolder) holder).tv_result.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).tv_result.setVisibility(View.VISIBLE);
                        ((HuZhuHolder) holder).tv_result.setText("" + list.get(position - 1).getUser().getQue_mbti());
                    }
                }

                //点赞 ============
                if (list.get(position - 1).getHugs() == null || list.get(position - 1).getHugs().size() == 0) {
                    ((HuZhuHolder) holder).layout_dianzan.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).layout_dianzan.setVisibility(View.VISIBLE);
                    showTagView(((HuZhuHolder) holder).search_history, list.get(position - 1).getHugs());
                }

                //评论=================
                pingLunShowAdapter = new PingLunShowAdapter(context, list.get(position - 1).getComments(), list.get(position - 1).isIs_anonymous(), list.get(position - 1).getUser().getMobile(), activity.getSupportFragmentManager());
                LinearLayoutManager manager = new LinearLayoutManager(context);
                //把manager放入recyclerview容器中
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                ((HuZhuHolder) holder).rcy_item_pinglun.setLayoutManager(manager);
                //把创建的adapter挂载到recyclerview容器上
                ((HuZhuHolder) holder).rcy_item_pinglun.setAdapter(pingLunShowAdapter);
                pingLunShowAdapter.setPingLunOnClickListener(new PingLunShowAdapter.PingLunOnClickListener() {
                    @Override
                    public void pinglun(int pos1) {
                        if (PreferenceManager.getInstance().getLogin()) {
                            pauseMediaplay();
                            EventBus.getDefault().post(new UpdateBubbleEvent(0));
                            if (!NetworkUtils.getNetworkStatus(context)) {
                                com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                                return;
                            }
                            activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                            map.put("kid", "12");
                            AppNetApi.getMaiDian(map, null);
                        } else {
                            AppUtils.getLogin(activity);
                        }

                    }
                });
                pingLunShowAdapter.setPingLunDeleteListener(new PingLunShowAdapter.PingLunDeleteListener() {
                    @Override
                    public void delete(String id) {
                        deletePingLun(id, position - 1, list.get(position - 1));
                    }
                });

                ((HuZhuHolder) holder).tv_all_pinglun.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        EventBus.getDefault().post(new UpdateBubbleEvent(0));
                        pauseMediaplay();
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        activity.startActivityForResult(new Intent(context, DTDetailActivity.class).putExtra("pos", "" + (position - 1)).putExtra("type", "2").putExtra("isMood", "mood".equals(list.get(position - 1).getType()) ? "1" : "0").putExtra("id", "mood".equals(list.get(position - 1).getType()) ? list.get(position - 1).getExternal().getId() : list.get(position - 1).getBlog_id()), 1007);
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "12");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

                if (TextUtils.isEmpty(list.get(position - 1).getVideo())) {
                    ((HuZhuHolder) holder).jzVideoPlayerStandard.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).img_fengmian.setVisibility(View.GONE);
                    ((HuZhuHolder) holder).img_play.setVisibility(View.GONE);
                } else {
                    ((HuZhuHolder) holder).img_play.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(list.get(position - 1).getVideo_cover())) {
                        ((HuZhuHolder) holder).img_fengmian.setVisibility(View.GONE);
                    } else {
                        ((HuZhuHolder) holder).img_fengmian.setVisibility(View.VISIBLE);
                        GlideUtil.loadImg(context, list.get(position - 1).getVideo_cover(), 10, ((HuZhuHolder) holder).img_fengmian);
                    }
                    if (playVideoOnCickListener != null) {
                        ((HuZhuHolder) holder).img_play.setOnClickListener(v -> {
                            playVideoOnCickListener.playPath(list.get(position - 1).getVideo());
                        });
                    }
                }
                if (list.get(position - 1).getQuestionnaire() != null) {//测评的图文
                    if (!TextUtils.isEmpty(list.get(position - 1).getQuestionnaire().name)) {
                        ((HuZhuHolder) holder).layout_ceping.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(list.get(position - 1).getQuestionnaire().name)) {
                            ((HuZhuHolder) holder).tv_link.setText(TextUtils.isEmpty(list.get(position - 1).getQuestionnaire().name) ? "测评链接" : "" + list.get(position - 1).getQuestionnaire().name);
                        } else {
                            ((HuZhuHolder) holder).tv_link.setText("测评链接");
                        }

                        ((HuZhuHolder) holder).layout_ceping.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, EvaIntroduceActivity.class);
                                intent.putExtra("id", "" + list.get(position - 1).getQuestionnaire().id);
                                intent.putExtra("name", "" + list.get(position - 1).getQuestionnaire().name);
                                intent.putExtra("image", "" + list.get(position - 1).getQuestionnaire().imageLink);
                                intent.putExtra("userPlanId", "");
                                intent.putExtra("type", "2");
                                intent.putExtra("scheduelPlanId", "");
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        ((HuZhuHolder) holder).layout_ceping.setVisibility(View.GONE);
                    }
                } else {
                    ((HuZhuHolder) holder).layout_ceping.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            //测评
            ((HeaderViewHolder) holder).layout_cp.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    Intent intent = new Intent(activity, TestHomeActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "15");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });

            //日记
            ((HeaderViewHolder) holder).layout_riji.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    activity.startActivity(new Intent(activity, DiaryHomeActivity.class).putExtra("type", "1"));
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "8");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });
            //心灵花
            ((HeaderViewHolder) holder).layout_xzh.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    activity.startActivity(new Intent(activity, SelfRightActivity.class));
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "2");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });
            //电台
            ((HeaderViewHolder) holder).layout_dt.setOnClickListener(v -> {
                if (PreferenceManager.getInstance().getLogin()) {
                    activity.startActivity(new Intent(activity, RadioStationActivity.class));
                    activity.overridePendingTransition(0, 0);
                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                    map.put("kid", "17");
                    AppNetApi.getMaiDian(map, null);
                } else {
                    AppUtils.getLogin(activity);
                }

            });

            if (mainHeaderBean != null) {
                //聊漪
                ((HeaderViewHolder) holder).layout_more_liaoyu.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        activity.startActivity(new Intent(activity, ConsultantListHomeActivity.class));
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "22");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

                //聊漪1
                ((HeaderViewHolder) holder).name_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).name);
                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).tv_sex_age_one.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
                    ((HeaderViewHolder) holder).tv_sex_age_one.setTextColor(Color.parseColor("#31C5CA"));
                    ((HeaderViewHolder) holder).tv_sex_age_one.setText(mainHeaderBean.data.pourout.consultants.get(0).gender + " " + mainHeaderBean.data.pourout.consultants.get(0).age);
                } else {
                    ((HeaderViewHolder) holder).tv_sex_age_one.setText(mainHeaderBean.data.pourout.consultants.get(0).gender + " " + mainHeaderBean.data.pourout.consultants.get(0).age);
                    ((HeaderViewHolder) holder).tv_sex_age_one.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
                    ((HeaderViewHolder) holder).tv_sex_age_one.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).img_sex_voice_one.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                } else {
                    ((HeaderViewHolder) holder).img_sex_voice_one.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
                }

                mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((HeaderViewHolder) holder).img_sex_voice_one.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);

                        mp.reset();
                        isPlayOne = false;
                    }
                });
                Glide.with(activity).asGif().load(mainHeaderBean.data.pourout.consultants.get(0).voice_gif)
                        .into(((HeaderViewHolder) holder).img_sex_voice_gif_one);
                ((HeaderViewHolder) holder).img_sex_voice_gif_one.setOnClickListener(v -> {
                    if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                    } else {
                        mediaPlayer1.start();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    }
                });

                ((HeaderViewHolder) holder).img_sex_voice_one.setOnClickListener(v -> {
                    if (!PreferenceManager.getInstance().getLogin()) {
                        AppUtils.getLogin(activity);
                    } else {
                        if (mediaPlayer2 != null) {
                            if (mediaPlayer2.isPlaying()) { //判断是否正在播放
                                mediaPlayer2.pause();
                            }
                            isPlayTwo = false;
                        }
                        if (mediaPlayer3 != null) {
                            if (mediaPlayer3.isPlaying()) { //判断是否正在播放
                                mediaPlayer3.pause();
                            }
                            isPlayThree = false;
                        }
                        if (mediaPlayer1 != null) {
                            if (mediaPlayer1.isPlaying()) { //判断是否正在播放
                                mediaPlayer1.pause();
                            } else {
                                try {
                                    if (isPlayOne == false) {
                                        mediaPlayer1.reset();
                                        mediaPlayer1.setDataSource(mainHeaderBean.data.pourout.consultants.get(0).voice); //播放地址
                                        mediaPlayer1.prepare();//缓冲
                                        mediaPlayer1.start(); //开始
                                        isPlayOne = true;
                                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);

                                    } else {
                                        if (mediaPlayer1.isPlaying()) {
                                            mediaPlayer1.pause();
                                        } else {
                                            mediaPlayer1.start();
                                            ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                                            ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_jianjie_one.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_10_man));
                } else {
                    ((HeaderViewHolder) holder).layout_jianjie_one.setBackground(context.getResources().getDrawable(R.drawable.bg_f598a3_10));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_type_one.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
                    ((HeaderViewHolder) holder).tv_shenfen_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).role);
                    ((HeaderViewHolder) holder).tv_shenfen_one.setTextColor(Color.parseColor("#31C5CA"));
                } else {
                    ((HeaderViewHolder) holder).layout_type_one.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
                    ((HeaderViewHolder) holder).tv_shenfen_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).role);
                    ((HeaderViewHolder) holder).tv_shenfen_one.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_top_one.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f6fffd));
                } else {
                    ((HeaderViewHolder) holder).layout_top_one.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_fffafa));
                }

                if (mainHeaderBean.data.pourout.consultants.get(0).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_waiceng_one.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_e2f4f5_3));
                } else {
                    ((HeaderViewHolder) holder).layout_waiceng_one.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_fff6f5_3));
                }

                ((HeaderViewHolder) holder).tv_con_money_one.setText("" + mainHeaderBean.data.pourout.consultants.get(0).price);
                ((HeaderViewHolder) holder).tv_listenerBase_one.setText("服务人次：" + mainHeaderBean.data.pourout.consultants.get(0).listenerBase);
                GlideUtil.setImageCircle(context, ((HeaderViewHolder) holder).img_photo_one, mainHeaderBean.data.pourout.consultants.get(0).avatar);
                ((HeaderViewHolder) holder).include_one.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("name", "" + mainHeaderBean.data.pourout.consultants.get(0).name);
                        map.put("kid", "21");
                        AppNetApi.getMaiDian(map, null);
                        //登录环信
                        EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(0).cid)){
                                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(0).status,mainHeaderBean.data.pourout.consultants.get(0).messages,mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
                                        }else {
                                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(0).cid)
                                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(0).status)
                                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(0).messages)
                                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(0).offline_messages));
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        //环信登录失败
                                    }
                                });
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                ((HeaderViewHolder) holder).layout_jianjie_one.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }

                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(0).cid)){
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                            map.put("kid", "1");
                            map.put("name1", "" + mainHeaderBean.data.pourout.consultants.get(0).name);
                            AppNetApi.getMaiDian(map, null);
                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(0).status,mainHeaderBean.data.pourout.consultants.get(0).messages,mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
                        }else {
                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(0).cid)
                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(0).status)
                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(0).messages)
                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(0).offline_messages));
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });

                //聊漪2
                ((HeaderViewHolder) holder).name_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).name);
                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).tv_sex_age_two.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
                    ((HeaderViewHolder) holder).tv_sex_age_two.setTextColor(Color.parseColor("#31C5CA"));
                    ((HeaderViewHolder) holder).tv_sex_age_two.setText(mainHeaderBean.data.pourout.consultants.get(1).gender + " " + mainHeaderBean.data.pourout.consultants.get(1).age);
                } else {
                    ((HeaderViewHolder) holder).tv_sex_age_two.setText(mainHeaderBean.data.pourout.consultants.get(1).gender + " " + mainHeaderBean.data.pourout.consultants.get(1).age);
                    ((HeaderViewHolder) holder).tv_sex_age_two.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
                    ((HeaderViewHolder) holder).tv_sex_age_two.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).img_sex_voice_two.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                } else {
                    ((HeaderViewHolder) holder).img_sex_voice_two.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
                }

                mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        mp.reset();
                        isPlayTwo = false;
                    }
                });
                Glide.with(activity).asGif().load(mainHeaderBean.data.pourout.consultants.get(1).voice_gif)
                        .into(((HeaderViewHolder) holder).img_sex_voice_gif_two);
                ((HeaderViewHolder) holder).img_sex_voice_gif_two.setOnClickListener(v -> {
                    if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                        mediaPlayer2.pause();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    } else {
                        mediaPlayer2.start();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    }
                });

                ((HeaderViewHolder) holder).img_sex_voice_two.setOnClickListener(v -> {
                    if (!PreferenceManager.getInstance().getLogin()) {
                        AppUtils.getLogin(activity);
                    } else {
                        if (mediaPlayer1 != null) {
                            if (mediaPlayer1.isPlaying()) { //判断是否正在播放
                                mediaPlayer1.pause();
                            }
                            isPlayOne = false;
                        }

                        if (mediaPlayer3 != null) {
                            if (mediaPlayer3.isPlaying()) { //判断是否正在播放
                                mediaPlayer3.pause();
                            }
                            isPlayThree = false;
                        }

                        if (mediaPlayer2 != null) {
                            if (mediaPlayer2.isPlaying()) { //判断是否正在播放
                                mediaPlayer2.pause();
                            } else {
                                try {
                                    if (isPlayTwo == false) {
                                        mediaPlayer2.reset();
                                        mediaPlayer2.setDataSource(mainHeaderBean.data.pourout.consultants.get(1).voice); //播放地址
                                        mediaPlayer2.prepare();//缓冲
                                        mediaPlayer2.start(); //开始
                                        isPlayTwo = true;


                                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);

                                    } else {
                                        if (mediaPlayer2.isPlaying()) {
                                            mediaPlayer2.pause();
                                        } else {
                                            mediaPlayer2.start();
                                            ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.GONE);
                                            ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_type_two.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
                    ((HeaderViewHolder) holder).tv_shenfen_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).role);
                    ((HeaderViewHolder) holder).tv_shenfen_two.setTextColor(Color.parseColor("#31C5CA"));
                } else {
                    ((HeaderViewHolder) holder).layout_type_two.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
                    ((HeaderViewHolder) holder).tv_shenfen_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).role);
                    ((HeaderViewHolder) holder).tv_shenfen_two.setTextColor(Color.parseColor("#F598A3"));
                }
                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_jianjie_two.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_10_man));
                } else {
                    ((HeaderViewHolder) holder).layout_jianjie_two.setBackground(context.getResources().getDrawable(R.drawable.bg_f598a3_10));
                }

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_top_two.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f6fffd));
                } else {
                    ((HeaderViewHolder) holder).layout_top_two.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_fffafa));
                }

                if (mainHeaderBean.data.pourout.consultants.get(1).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_waiceng_two.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_e2f4f5_3));
                } else {
                    ((HeaderViewHolder) holder).layout_waiceng_two.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_fff6f5_3));
                }

                ((HeaderViewHolder) holder).tv_con_money_two.setText("" + mainHeaderBean.data.pourout.consultants.get(1).price);
                ((HeaderViewHolder) holder).tv_listenerBase_two.setText("服务人次：" + mainHeaderBean.data.pourout.consultants.get(1).listenerBase);
                GlideUtil.setImageCircle(context, ((HeaderViewHolder) holder).img_photo_two, mainHeaderBean.data.pourout.consultants.get(1).avatar);

                ((HeaderViewHolder) holder).include_two.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("name", "" + mainHeaderBean.data.pourout.consultants.get(1).name);
                        map.put("kid", "21");
                        AppNetApi.getMaiDian(map, null);
                        //登录环信
                        EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(1).cid)){
                                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(1).status,mainHeaderBean.data.pourout.consultants.get(1).messages,mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
                                        }else {
                                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(1).cid)
                                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(1).status)
                                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(1).messages)
                                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(1).offline_messages));
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        //环信登录失败
                                    }
                                });
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                ((HeaderViewHolder) holder).layout_jianjie_two.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        pauseMediaplay();

                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(1).cid)){
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                            map.put("kid", "1");
                            map.put("name1", "" + mainHeaderBean.data.pourout.consultants.get(1).name);
                            AppNetApi.getMaiDian(map, null);
                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(1).status,mainHeaderBean.data.pourout.consultants.get(1).messages,mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
                        }else {
                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(1).cid)
                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(1).status)
                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(1).messages)
                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(1).offline_messages));
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                //聊漪3
                ((HeaderViewHolder) holder).name_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).name);
                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).tv_sex_age_three.setBackground(context.getResources().getDrawable(R.drawable.bg_dcf5f6_3));
                    ((HeaderViewHolder) holder).tv_sex_age_three.setTextColor(Color.parseColor("#31C5CA"));
                    ((HeaderViewHolder) holder).tv_sex_age_three.setText(mainHeaderBean.data.pourout.consultants.get(2).gender + " " + mainHeaderBean.data.pourout.consultants.get(2).age);
                } else {
                    ((HeaderViewHolder) holder).tv_sex_age_three.setText(mainHeaderBean.data.pourout.consultants.get(2).gender + " " + mainHeaderBean.data.pourout.consultants.get(2).age);
                    ((HeaderViewHolder) holder).tv_sex_age_three.setBackground(context.getResources().getDrawable(R.drawable.bg_ffedef_3));
                    ((HeaderViewHolder) holder).tv_sex_age_three.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).img_sex_voice_three.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_man));
                } else {
                    ((HeaderViewHolder) holder).img_sex_voice_three.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_voice_male));
                }

                mediaPlayer3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);

                        mp.reset();
                        isPlayThree = false;
                    }
                });

                Glide.with(activity).asGif().load(mainHeaderBean.data.pourout.consultants.get(2).voice_gif)
                        .into(((HeaderViewHolder) holder).img_sex_voice_gif_three);

                ((HeaderViewHolder) holder).img_sex_voice_gif_three.setOnClickListener(v -> {
                    if (mediaPlayer3 != null && mediaPlayer3.isPlaying()) {
                        mediaPlayer3.pause();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                    } else {
                        mediaPlayer3.start();
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.GONE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.VISIBLE);
                    }
                });

                ((HeaderViewHolder) holder).img_sex_voice_three.setOnClickListener(v -> {
                    if (!PreferenceManager.getInstance().getLogin()) {
                        AppUtils.getLogin(activity);
                    } else {
                        if (mediaPlayer1 != null) {
                            if (mediaPlayer1.isPlaying()) { //判断是否正在播放
                                mediaPlayer1.pause();
                            }
                            isPlayOne = false;
                        }
                        if (mediaPlayer2 != null) {
                            if (mediaPlayer2.isPlaying()) { //判断是否正在播放
                                mediaPlayer2.pause();
                            }
                            isPlayTwo = false;
                        }
                        if (mediaPlayer3 != null) {
                            if (mediaPlayer3.isPlaying()) { //判断是否正在播放
                                mediaPlayer3.pause();
                            } else {
                                try {
                                    if (isPlayThree == false) {
                                        mediaPlayer3.reset();
                                        mediaPlayer3.setDataSource(mainHeaderBean.data.pourout.consultants.get(2).voice); //播放地址
                                        mediaPlayer3.prepare();//缓冲
                                        mediaPlayer3.start(); //开始
                                        isPlayThree = true;


                                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.GONE);

                                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.VISIBLE);

                                    } else {
                                        if (mediaPlayer3.isPlaying()) {
                                            mediaPlayer3.pause();
                                        } else {
                                            mediaPlayer3.start();
                                            ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.GONE);
                                            ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_type_three.setBackground(context.getResources().getDrawable(R.drawable.icon_man_type));
                    ((HeaderViewHolder) holder).tv_shenfen_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).role);
                    ((HeaderViewHolder) holder).tv_shenfen_three.setTextColor(Color.parseColor("#31C5CA"));
                } else {
                    ((HeaderViewHolder) holder).layout_type_three.setBackground(context.getResources().getDrawable(R.drawable.icon_male_type));
                    ((HeaderViewHolder) holder).tv_shenfen_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).role);
                    ((HeaderViewHolder) holder).tv_shenfen_three.setTextColor(Color.parseColor("#F598A3"));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_jianjie_three.setBackground(context.getResources().getDrawable(R.drawable.bg_31c5ca_10_man));
                } else {
                    ((HeaderViewHolder) holder).layout_jianjie_three.setBackground(context.getResources().getDrawable(R.drawable.bg_f598a3_10));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_top_three.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_f6fffd));
                } else {
                    ((HeaderViewHolder) holder).layout_top_three.setBackground(context.getResources().getDrawable(R.drawable.bg_radius_3_fffafa));
                }

                if (mainHeaderBean.data.pourout.consultants.get(2).gender.equals("男")) {
                    ((HeaderViewHolder) holder).layout_waiceng_three.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_e2f4f5_3));
                } else {
                    ((HeaderViewHolder) holder).layout_waiceng_three.setBackground(context.getResources().getDrawable(R.drawable.bg_ffffff_fff6f5_3));
                }

                ((HeaderViewHolder) holder).tv_con_money_three.setText("" + mainHeaderBean.data.pourout.consultants.get(2).price);
                ((HeaderViewHolder) holder).tv_listenerBase_three.setText("服务人次：" + mainHeaderBean.data.pourout.consultants.get(2).listenerBase);
                GlideUtil.setImageCircle(context, ((HeaderViewHolder) holder).img_photo_three, mainHeaderBean.data.pourout.consultants.get(2).avatar);

                ((HeaderViewHolder) holder).include_three.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("name", "" + mainHeaderBean.data.pourout.consultants.get(2).name);
                        map.put("kid", "21");
                        AppNetApi.getMaiDian(map, null);
                        //登录环信
                        EMClient.getInstance().login(UserHelper.getUserMobile(context),
                                MD5.encrypt2md5(UserHelper.getUserMobile(context)), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(2).cid)){
                                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(2).status,mainHeaderBean.data.pourout.consultants.get(2).messages,mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
                                        }else {
                                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(2).cid)
                                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(2).status)
                                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(2).messages)
                                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(2).offline_messages));
                                        }
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {

                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        //环信登录失败
                                    }
                                });
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
                ((HeaderViewHolder) holder).layout_jianjie_three.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        if (!NetworkUtils.getNetworkStatus(context)) {
                            com.bw.diary.im.chat.utils.ToastUtils.showToast("当前网络状态不加，请检查网络");
                            return;
                        }
                        if ("15500000000".equals(""+mainHeaderBean.data.pourout.consultants.get(2).cid)){
                            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_healing_cl");
                            map.put("kid", "1");
                            map.put("name1", "" + mainHeaderBean.data.pourout.consultants.get(2).name);
                            AppNetApi.getMaiDian(map, null);
                            com.bw.diary.im.chat.ac.ChatActivity.actionStart(context, mainHeaderBean.data.pourout.consultants.get(2).cid, 1, "2",mainHeaderBean.data.pourout.consultants.get(2).status,mainHeaderBean.data.pourout.consultants.get(2).messages,mainHeaderBean.data.pourout.consultants.get(2).offline_messages);
                        }else {
                            context.startActivity(new Intent(context, ConsultantDetailsQingYuActivity.class)
                                    .putExtra("cid", mainHeaderBean.data.pourout.consultants.get(2).cid)
                                    .putExtra("status", mainHeaderBean.data.pourout.consultants.get(2).status)
                                    .putExtra("messages", mainHeaderBean.data.pourout.consultants.get(2).messages)
                                    .putExtra("offline_message", mainHeaderBean.data.pourout.consultants.get(2).offline_messages));
                        }
                    } else {
                        AppUtils.getLogin(activity);
                    }
                });
            }

            if (mainHeaderBean != null) {
                //团辅
                if (!TextUtils.isEmpty(mainHeaderBean.data.group.icon)) {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_group_more, mainHeaderBean.data.group.icon);
                } else {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_group_more, R.drawable.common_detaful);
                }
                if (mainHeaderBean.data.group.free_group.singlePrice.equals("") || mainHeaderBean.data.group.free_group.singlePrice.equals("0.0") || mainHeaderBean.data.group.free_group.singlePrice.equals("0")) {
                    ((HeaderViewHolder) holder).img_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_main_mianfei));
                } else {
                    ((HeaderViewHolder) holder).img_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_main_fufei));

                }
                ((HeaderViewHolder) holder).tv_one.setText("" + mainHeaderBean.data.group.title);
                ((HeaderViewHolder) holder).tv_two.setText("" + mainHeaderBean.data.group.explain);
                ((HeaderViewHolder) holder).tv_zhuti.setText("" + mainHeaderBean.data.group.free_group.profile);
                ((HeaderViewHolder) holder).tv_date.setText("" + mainHeaderBean.data.group.free_group.timeStr);

                ((HeaderViewHolder) holder).layout_xinli_group.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        pauseMediaplay();
                        activity.startActivity(new Intent(activity, SelfRightActivity.class));
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "14");
                        AppNetApi.getMaiDian(map, null);
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        pauseMediaplay();
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });

            }

            if (mainHeaderBean != null) {
                //心理咨询
                if (!TextUtils.isEmpty(mainHeaderBean.data.consult.icon)) {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xinlizixun, mainHeaderBean.data.consult.icon);
                } else {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xinlizixun, R.drawable.common_detaful);
                }
                ((HeaderViewHolder) holder).layout_xinlizixun.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        activity.startActivity(new Intent(activity, ConsultantListActivity.class));
                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        pauseMediaplay();
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "20");
                        AppNetApi.getMaiDian(map, null);
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });
            }

            if (mainHeaderBean != null) {
                //心理训练营
                if (!TextUtils.isEmpty(mainHeaderBean.data.training_camp.icon)) {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xunlianying, mainHeaderBean.data.training_camp.icon);
                } else {
                    GlideUtil.setImage(context, ((HeaderViewHolder) holder).img_xunlianying, R.drawable.common_detaful);
                }
                ((HeaderViewHolder) holder).layout_xunlianying.setOnClickListener(v -> {
                    if (PreferenceManager.getInstance().getLogin()) {
                        activity.startActivity(new Intent(activity, XunLianYingTrainActivity.class));
                        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_square_cl");
                        map.put("kid", "19");
                        AppNetApi.getMaiDian(map, null);

                        ((HeaderViewHolder) holder).img_sex_voice_one.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_two.setVisibility(View.VISIBLE);
                        ((HeaderViewHolder) holder).img_sex_voice_three.setVisibility(View.VISIBLE);

                        ((HeaderViewHolder) holder).img_sex_voice_gif_one.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_two.setVisibility(View.GONE);
                        ((HeaderViewHolder) holder).img_sex_voice_gif_three.setVisibility(View.GONE);
                        pauseMediaplay();
                    } else {
                        AppUtils.getLogin(activity);
                    }

                });
            }

        }
    }

}
