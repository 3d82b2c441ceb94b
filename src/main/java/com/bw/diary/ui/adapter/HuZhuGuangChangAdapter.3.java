package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.square.BaseBean;
import com.bw.diary.square.DTListBean;
import com.bw.diary.square.LookImageBigActivity;
import com.bw.diary.square.ReportActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.UserHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Feed adapter: position 0 is a header row and every other row is backed by list. Network replies
 * edit list in place, then call notifyDataSetChanged to redraw.
 */
public class HuZhuGuangChangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GestureDetector.OnGestureListener {
    public Context context;
    public ArrayList<DTListBean.InblogsBean> list;//数据
    public int page = 1;
    private LinearLayout rootview;
    private PopupWindow menuWindow;
    public AppActivity activity;

    //播放状态
    private boolean isPlayOne = false;
    private boolean isPlayTwo = false;
    private boolean isPlayThree = false;

    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;
    private MediaPlayer mediaPlayer3;

    //抱抱：心情记录与动态调用不同的接口，再次点击为取消
    private void InblogHug(int i, boolean isMood) {
        // An empty list returns without sending a request.
        if (list.size() < 1) {
            return;
        } else {
            if (isMood) {
                AppNetApi.setMoodRecordLike(list.get(i).getExternal().getId(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only a non-empty reply containing "result" is parsed. Anything else, and
                        // any network failure (onFailure is empty), leaves the row unchanged.
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (bean == null) return;
                            if (bean.isResult()) {
                                Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                list.get(i).setNum_hug(bean.getNum());
                                list.get(i).setIs_hug(!list.get(i).isIs_hug());
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void finalize() throws Throwable {
                        super.finalize();
                    }
                });
            } else {
                AppNetApi.InblogHug(list.get(i).getBlog_id(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (bean == null) return;
                            if (bean.isResult()) {
                                // The reply's message text decides whether the current user is
                                // added to or removed from the hug list, so it must match the
                                // server's wording exactly.
                                if (bean.getErrormsg().equals("点赞成功")) {
                                    list.get(i).getHugs().add(new DTListBean.InblogsBean.Hugs(UserHelper.getUserName(context), UserHelper.getUserMobile(context)));
                                } else {
                                    if (list.get(i).getHugs() != null && list.get(i).getHugs().size() > 0)
                                        for (int j = 0; j < list.get(i).getHugs().size(); j++) {
                                            // The current user's entry is found by mobile, not by
                                            // name.
                                            if (list.get(i).getHugs().get(j).byMobile.equals(UserHelper.getUserMobile(context))) {
                                                list.get(i).getHugs().remove(j);
                                            }
                                        }
                                }
                                // The count comes from the server, but the hugged flag is only
                                // toggled locally. It stays right only if it matched the server
                                // before the call.
                                list.get(i).setNum_hug(bean.getNum());
                                list.get(i).setIs_hug(!list.get(i).isIs_hug());
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void finalize() throws Throwable {
                        super.finalize();
                    }
                });
            }

        }

    }

    private void giveEnergy(int i) {
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.giveEnergy(list.get(i).getBlog_id(), list.get(i).getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            // The energy count comes from the server and the given flag is toggled
                            // locally, the same way as for hugs.
                            list.get(i).setNum_energy(bean.getNum());
                            list.get(i).setEnergy_given(!list.get(i).isEnergy_given());
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    final void followUser(int pos) {
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.followUsers(list.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            // Read the tapped row's follow flag once, before the loop. Reading it
                            // inside the loop would see the row at pos already flipped, and later
                            // rows by the same user would get the opposite value.
                            boolean is_followed = list.get(pos).isIs_followed();
                            for (int i = 0; i < list.size(); i++) {
                                // Rows are matched by the author's mobile, so every post by that
                                // user in the feed changes follow state together.
                                if (list.get(i).getUser().getMobile().equals(list.get(pos).getUser().getMobile())) {
                                    list.get(i).setIs_followed(!is_followed);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    private void shieldUser(int pos) {
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.shieldUser(list.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            // Success only resets page to 1; list is not changed here.
                            page = 1;
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    //查看大图
    private void showImg(ArrayList<String> list, int s) {
        // Every navigation out of this adapter posts UpdateBubbleEvent(0) first.
        EventBus.getDefault().post(new UpdateBubbleEvent(0));
        Intent intent = new Intent(context, LookImageBigActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition", s);
        context.startActivity(intent);
        // activity must be non-null here. Passing 0 and 0 turns off the transition animation.
        activity.overridePendingTransition(0, 0);
    }

    //用来设置margins
    public void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params carry margins are changed; other views are left as they
        // are.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    //橡皮筋点赞View
    private void showTagView(final com.google.android.material.internal.FlowLayout tgFlowLayout, List<DTListBean.InblogsBean.Hugs> sourceList) {
        // Old tags are removed first so a reused flow layout never keeps names from another post.
        // A null list leaves it empty.
        tgFlowLayout.removeAllViews();
        if (sourceList == null) {
            return;
        }
        for (int i = 0; i < sourceList.size(); i++) {
            View view = View.inflate(tgFlowLayout.getContext(), R.layout.item_label_dianzan, null);
            TextView tgTextView = view.findViewById(R.id.tv_item_label);
            //显示点赞人的昵称
            if (i == sourceList.size() - 1) {
                if (sourceList.size() == 1) {
                    tgTextView.setText( "      "+sourceList.get(i).byUser);
                } else {
                    tgTextView.setText( "" + sourceList.get(i).byUser);
                }
            } else {
                if (i == 0) {
                    tgTextView.setText( "      "+sourceList.get(i).byUser + "、");
                } else {
                    tgTextView.setText(sourceList.get(i).byUser + "、");
                }
            }
            tgTextView.setCompoundDrawables(null, null, null, null);
            tgFlowLayout.addView(view);
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            tgTextView.setOnClickListener(v -> {
                //跳转个人账号mobile
                if (PreferenceManager.getInstance().getLogin()){
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    Personal2HomeActivity.start(tgTextView.getContext(), "" + sourceList.get(finalI).byMobile);
                }else{
                    AppUtils.getLogin(activity);
                }
            });
            //第6个昵称之后不再显示，改为显示总人数
            if (i == 5) {
                tgTextView.setText(sourceList.get(i).byUser + "、等" + sourceList.size() + "人抱了抱你");
                break;
            }
        }

    }

    //底部菜单：不感兴趣、屏蔽此人、举报
    private void showWindow(int position) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_bottom_menu, null);
        // Focus is turned on before showAtLocation, since PopupWindow applies focusability when
        // shown. Outside touches then dismiss the popup.
        menuWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuWindow.setFocusable(true);//获取焦点
        menuWindow.setOutsideTouchable(true);//设置点击外部可以使popupWindow 消失
        //显示PopupWindow
        menuWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        // context must be an Activity or this cast throws, and rootview must already be set for
        // showAtLocation. The window dims to 0.4 and the dismiss listener restores it to 1.
        backgroundAlpha((Activity) context, 0.4f);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared on dismiss. Each menu action runs its work first and calls
                // dismiss last, while the field is still set.
                menuWindow = null;
                backgroundAlpha((Activity) context, 1f);
            }
        });
        //取消
        ImageView back = (ImageView) contentView.findViewById(R.id.back);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        back.setOnClickListener(v -> {
            menuWindow.dismiss();
        });
        tv1.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            dislikeInblog(position);
            menuWindow.dismiss();
        });
        tv2.setOnClickListener(v -> {
            //屏蔽此人
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            shieldUser(position);
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(v -> {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // The report screen is told the type and the post id of the row the menu was opened
            // for.
            context.startActivity(new Intent(context, ReportActivity.class).putExtra("type", "inblog").putExtra("id", list.get(position).getBlog_id()));
            menuWindow.dismiss();
        });
    }


    /**
     * Hides the input bar, the soft keyboard and the emoji panel, and clears the draft, so the
     * next open starts empty.
     */
    private void closePopup(HuZhuHolder viewHolder) {
        viewHolder.input_view.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(activity);
        viewHolder.fl_emj_content.setVisibility(View.GONE);
        viewHolder.commentText.setText("");
    }

    /**
     * bgAlpha is applied to the whole window, from 0.0 (transparent) to 1.0 (opaque).
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    //不感兴趣
    private void dislikeInblog(int pos) {
        if (list.size() < 1) {
            return;
        } else {
            AppNetApi.dislikeInblog(list.get(pos).getBlog_id(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean == null) return;
                        if (bean.isResult()) {
                            Toast.makeText(context, "系统已收到，将减少此类信息的推荐", Toast.LENGTH_SHORT).show();
                            // pos is the row index captured when the menu was opened.
                            list.remove(pos);
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        }
    }

    private void sendPL(String commentId, String content) {
        AppNetApi.addInblogComment("", commentId, content, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean == null) return;
                    if (bean.isResult()) {
                        page = 1;
                    }
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
    }

    /**
     * Opens the remote video and blocks until a frame is read, so call it off the main thread.
     * Returns null on any failure.
     */
    public Bitmap getNetVideoThumbnail(String mUri) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        Bitmap b = null;
        try {
            retriever.setDataSource(mUri, new HashMap<String, String>());
            // The time is in microseconds, so 400000 is 0.4 s. OPTION_CLOSEST takes the frame
            // nearest that time, not the nearest key frame.
            b = retriever.getFrameAtTime(400000, FFmpegMediaMetadataRetriever.OPTION_CLOSEST);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Release has its own catch so a failure there cannot discard a frame that was already
            // read.
            try {
                retriever.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * The first argument is the id deleted. After success the post's comments are reloaded with
     * the post's own id from bean, and not edited locally.
     */
    private void deletePingLun(String blog_id, int pos, DTListBean.InblogsBean bean) {
        AppNetApi.deleteComment("" + blog_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean == null) return;
                    if (baseBean.isResult()) {
                        AppNetApi.getInblogComments(bean.getBlog_id(), "0", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                                    DTListBean.InblogsBean inblogsBean = GsonUtils.jsonToBean(response, DTListBean.InblogsBean.class);
                                    if (inblogsBean == null) return;
                                    notifyPL(inblogsBean, pos, "jian");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * An empty or null list gives 0 rows, so the header shows only when there is data. For
     * example, 4 posts give 5 rows.
     */
    @Override
    public int getItemCount() {
        //首项为头部，有数据时多出一项
        return list != null && list.size() != 0 ? list.size() + 1 : 0;
    }

    /**
     * Pauses only players that are playing, but clears the play flag for every player that exists.
     * Players are kept so they can resume.
     */
    public void pauseMediaplay() {
        if (mediaPlayer1 != null) {
            if (mediaPlayer1.isPlaying()) {
                mediaPlayer1.pause();
            }
            isPlayOne = false;
        }
        if (mediaPlayer2 != null) {
            if (mediaPlayer2.isPlaying()) {
                mediaPlayer2.pause();
            }
            isPlayTwo = false;
        }
        if (mediaPlayer3 != null) {
            if (mediaPlayer3.isPlaying()) {
                mediaPlayer3.pause();
            }
            isPlayThree = false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and type 1 is every post row. This must match the
        // extra row counted in getItemCount.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
