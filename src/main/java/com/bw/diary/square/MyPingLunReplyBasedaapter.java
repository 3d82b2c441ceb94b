/*
 * Binds a list of comment replies to rows of an AdapterView, each row showing the author's avatar,
 * an optional head frame, the name, the que_mbti text, the time, a hug count and a styled reply
 * line. The caller loads data through setTypeFormDatiCom along with an anonymity flag, an
 * anonymous image and a phone number. Rows whose author's phone equals that number then show the
 * anonymous image and label, with no frame or que_mbti text. getView wires row gestures to the
 * OnItemListener and PingLunOnLongClickListener callbacks, so both must be set before the user
 * touches a row. Long-pressing the text opens a popup offering copy, plus delete on the current
 * user's own reply or report on anyone else's.
 */
package com.bw.diary.square;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.ui.adapter.HuiFuAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class MyPingLunReplyBasedaapter extends BaseAdapter {
    public Context context;
    public String id;
    /**
     * Starts empty so getCount returns 0 before setTypeFormDatiCom runs; after that it is the
     * caller's list object itself, not a copy.
     */
    public List<CommentBean.CommentsBean> list = new ArrayList<>();
    public HuiFuAdapter huiFuAdapter;
    public OnItemListener onItemListener;
    public PingLunOnLongClickListener pingLunOnLongClickListener;
    public int Num_rest = 0;
    public View ll;
    /**
     * Masking applies to an author only when this is true and that author's phone equals mobile.
     */
    private boolean is_anonymous;
    private String anonymousImg;
    private String mobile;

    public void setPingLunOnLongClickListener(PingLunOnLongClickListener pingLunOnLongClickListener) {
        this.pingLunOnLongClickListener = pingLunOnLongClickListener;
    }

    public void setView(View view) {
        this.ll = view;
    }

    public MyPingLunReplyBasedaapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the data and masking settings in one call but does not notify the adapter, so the
     * caller must call notifyDataSetChanged for visible rows to update; Num_rest is only stored
     * here.
     */
    public void setTypeFormDatiCom(String id, List<CommentBean.CommentsBean> list, int Num_rest, boolean is_anonymous, String anonymousImg, String mobile) {
        this.id = id;
        this.list = list;
        this.Num_rest = Num_rest;
        this.is_anonymous = is_anonymous;
        this.anonymousImg = anonymousImg;
        this.mobile = mobile;
        LogUtils.e("is_anonymous------" + is_anonymous);
        LogUtils.e("anonymousImg------" + anonymousImg);
        LogUtils.e("mobile------" + mobile);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NyViewholder mvh;

        // Holder pattern: a fresh row is inflated and its views are looked up once, then cached in
        // the tag so recycled rows skip findViewById.
        if (convertView == null) {
            mvh = new NyViewholder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_post_reply, null);
            mvh.image = view.findViewById(R.id.image);
            mvh.name = view.findViewById(R.id.name);
            mvh.content = view.findViewById(R.id.content);
            mvh.time = view.findViewById(R.id.time);
            mvh.bb_img = view.findViewById(R.id.bb_img);
            mvh.bb_tv = view.findViewById(R.id.bb_tv);
            mvh.gengduo = view.findViewById(R.id.gengduo);
            mvh.rl = view.findViewById(R.id.rl);
            mvh.hand_bg = view.findViewById(R.id.hand_bg);
            mvh.tv_result = view.findViewById(R.id.tv_result);
            view.setTag(mvh);
        } else {
            view = convertView;
            mvh = (NyViewholder) convertView.getTag();
        }
        final CommentBean.CommentsBean bean = list.get(position);
        // The author's phone must be non-null because equals is called on it; on a match the
        // anonymous image replaces the avatar, center-cropped and then circle-cropped.
        if (is_anonymous && bean.getUser().getMobile().equals(mobile)) {
            GlideApp.with(context).load(anonymousImg).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(mvh.image);
        } else {
            if (!TextUtils.isEmpty(bean.getUser().getAvatar())) {
                GlideApp.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(mvh.image);
            } else {
                // Clearing the Glide request and the drawable stops a recycled row from keeping,
                // or later receiving, the previous author's avatar.
                GlideApp.with(context).clear(mvh.image);
                mvh.image.setImageDrawable(null);
            }
        }
        if (!TextUtils.isEmpty(bean.getRecommend_time())) {
            mvh.time.setText(bean.getRecommend_time());
        } else {
            mvh.time.setText("");
        }
        // The count becomes text by concatenation; the icon and the text color then follow is_hug,
        // with the filled icon and darker text shown when hugged.
        mvh.bb_tv.setText(bean.getNum_hug() + "");
        if (bean.isIs_hug()) {
            mvh.bb_img.setImageResource(R.drawable.like1);
            mvh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            mvh.bb_img.setImageResource(R.drawable.like01);
            mvh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        if (is_anonymous && bean.getUser().getMobile().equals(mobile)) {
            mvh.hand_bg.setVisibility(View.GONE);
        } else {
            // The frame appears only for unmasked authors whose userType is not 0 and whose widget
            // URL is non-empty; every other path hides it so a recycled row does not keep an old
            // frame.
            if (list.get(position).getUser().getUserType() == 0) {
                mvh.hand_bg.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(list.get(position).getUser().getHead_widget().widget)) {
                    mvh.hand_bg.setVisibility(View.GONE);
                } else {
                    mvh.hand_bg.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(context, mvh.hand_bg, list.get(position).getUser().getHead_widget().widget);
                }
            }
        }

        if (is_anonymous && bean.getUser().getMobile().equals(mobile)) {
            mvh.tv_result.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(list.get(position).getUser().getQue_mbti())) {
                mvh.tv_result.setVisibility(View.GONE);
            } else {
                mvh.tv_result.setVisibility(View.VISIBLE);
                mvh.tv_result.setText(list.get(position).getUser().getQue_mbti() + "");
            }
        }

        // Held for the long-press listener below, which anchors the popup to this holder's content
        // view.
        NyViewholder finalMvh = mvh;
        mvh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Compares the phone stored for the current user with the author's phone to choose
                // delete or report; returning true consumes the long press.
                if (UserHelper.getUserMobile(context).equals(bean.getUser().getMobile())) {
                    popupshow(finalMvh, bean, true);
                } else {
                    popupshow(finalMvh, bean, false);
                }
                return true;
            }
        });
        // The row position is passed as onPL's second argument.
        mvh.rl.setOnClickListener(view1 -> onItemListener.onPL(bean, position));

        if (!TextUtils.isEmpty(bean.getUser().getName())) {
            if (is_anonymous && bean.getUser().getMobile().equals(mobile)) {
                mvh.name.setText("匿名");
            } else {
                mvh.name.setText(bean.getUser().getName() + "");
            }
        } else {
            mvh.name.setText("");
        }
        // Cleared first because the text is built by appends, so without this a recycled row would
        // keep the previous reply; if the author's name or the content is empty, the row stays
        // blank.
        mvh.content.setText("");
        if (!TextUtils.isEmpty(bean.getUser().getName()) && !TextUtils.isEmpty(bean.getContent())) {
            SpannableString spannableString = new SpannableString(" 回复 ");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint de) {
                    super.updateDrawState(de);
                    de.setColor(Color.parseColor("#333333"));
                    de.setUnderlineText(false);
                }

            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The first row gets no reply prefix; every later row starts with the reply prefix,
            // then the parent author's name and "  :  ".
            if (position == 0) {
                mvh.content.append("");
            } else {
                mvh.content.append(spannableString);
                if (is_anonymous) {
                    // With masking on and the parent author's phone equal to mobile, the parent's
                    // name is overwritten with the anonymous label on the bean itself, so the
                    // change persists for any later use of that bean.
                    if (bean.getParent_user().getMobile().equals(mobile + "")) {
                        bean.getParent_user().setName("匿名");
                        mvh.content.append(bean.getParent_user().getName() + "  :  ");
                    } else {
                        mvh.content.append(bean.getParent_user().getName() + "  :  ");
                    }
                } else {
                    mvh.content.append(bean.getParent_user().getName() + "  :  ");
                }

            }
            SpannableString spannableString2 = new SpannableString(bean.getContent());
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                }

                @Override
                public void updateDrawState(@NonNull TextPaint de) {
                    super.updateDrawState(de);
                    de.setColor(Color.parseColor("#666666"));
                    de.setUnderlineText(false);
                }


            }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Concatenating with a String turns spannableString2 into plain text, so its span is
            // lost; the trailing " 回复" marker is added after the content.
            mvh.content.append(spannableString2 + " 回复");
            LogUtils.e("-------" + mvh.content.getText().toString());
            // 生成样式的SpannableString
            SpannableString spanable = new SpannableString(mvh.content.getText().toString());
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#666666"));
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#999999"));
            // SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have a zero length
            spanable.setSpan(span1, mvh.content.getText().toString().length() - 2, mvh.content.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (position != 0) {
                // Grays from index 3, the space after the prefix, up to the first colon, covering
                // indices 3 to 9 (" Amy  ") in the example. A colon inside the parent name would
                // end the range early.
                spanable.setSpan(span2, 3, mvh.content.getText().toString().indexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 设置字体大小（12dp）
            spanable.setSpan(new AbsoluteSizeSpan(12, true), mvh.content.getText().toString().length() - 2, mvh.content.getText().toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mvh.content.setText(spanable);
        }

        mvh.bb_img.setOnClickListener(view1 -> onItemListener.onBB(bean));
        mvh.bb_tv.setOnClickListener(view1 -> onItemListener.onBB(bean));
        // Returning false reports each touch to onItemListener without consuming it, so the row's
        // click and long-click handlers still fire.
        mvh.rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onItemListener.onTouch();
                return false;
            }
        });

        // Long-pressing the row itself hands the comment id to the second listener and consumes
        // the press.
        mvh.rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pingLunOnLongClickListener.pinglun(bean.getId());
                return true;
            }
        });

        return view;
    }


    class NyViewholder {
        ImageView image;
        TextView name;
        TextView content;
        TextView gengduo;
        TextView time;
        ImageView bb_img;
        TextView bb_tv;
        RecyclerView rcy_huifu;
        RelativeLayout rl;
        TextView tv_result;
        ImageView hand_bg;
    }


    /**
     * Shows a horizontally centered PopupMenu from the comments_meun2 resource, anchored to v. The
     * first item copies the content to the clipboard and shows a toast; the second passes the
     * comment to onDL.
     */
    public void popupshowMy(View v, CommentBean.CommentsBean bean) {

        PopupMenu popup = new PopupMenu(context, v);
        popup.setGravity(Gravity.CENTER_HORIZONTAL);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.comments_meun2, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.meun_tv1) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("gc", bean.getContent()));
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.meun_tv2) {
                    onItemListener.onDL(bean);
                }
                popup.dismiss();
                return false;
            }
        });
        popup.show();
    }


    /**
     * Works like popupshowMy, but inflates comments_meun and routes the second item to onJB
     * instead of onDL.
     */
    public void popupshow(View v, CommentBean.CommentsBean bean) {

        PopupMenu popup = new PopupMenu(context, v);
        popup.setGravity(Gravity.CENTER_HORIZONTAL);
        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.comments_meun, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.meun_tv1) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("gc", bean.getContent()));
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.meun_tv2) {
                    onItemListener.onJB(bean);
                }
                popup.dismiss();
                return false;
            }
        });
        popup.show();
    }

    /**
     * Builds a focusable PopupWindow from popup_item_menu; being both focusable and
     * outside-touchable lets a tap outside the window dismiss it.
     */
    private void popupshow(NyViewholder mvh, CommentBean.CommentsBean bean, boolean isMy) {
        //创建弹框
        View customView = LayoutInflater.from(context).inflate(R.layout.popup_item_menu, null);
        PopupWindow customPopupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        customPopupWindow.setFocusable(true);
        customPopupWindow.setOutsideTouchable(true);
        TextView tv_copy = customView.findViewById(R.id.tv1);
        TextView tv_my = customView.findViewById(R.id.tv2);

        // The offsets are in pixels from the content view's lower-left corner, 50 to the left and
        // 130 up; the labels are set after showing.
        customPopupWindow.showAsDropDown(mvh.content, -50, -130, Gravity.TOP);

        // The second entry reads delete for the user's own reply and report otherwise, and its
        // click below follows the same isMy flag.
        if (isMy) {
            tv_my.setText("删除");
        } else {
            tv_my.setText("举报");
        }

        // Copies the raw content, not the styled row text, under the clip label "gc", then closes
        // the popup.
        tv_copy.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("gc", bean.getContent()));
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            customPopupWindow.dismiss();
        });


        tv_my.setOnClickListener(view -> {
            if (isMy) {
                onItemListener.onDL(bean);
            } else {
                onItemListener.onJB(bean);
            }
            customPopupWindow.dismiss();
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Row callbacks: onBB for taps on the hug icon or count, onJB for report, onDL for delete,
     * onTouch for each touch event on the row, and onPL for a row click along with its position.
     */
    public interface OnItemListener {

        void onBB(CommentBean.CommentsBean commentsBean);

        void onJB(CommentBean.CommentsBean commentsBean);

        void onDL(CommentBean.CommentsBean commentsBean);

        void onTouch();

        void onPL(CommentBean.CommentsBean commentsBean, int type);


    }

    /**
     * Receives the id of the comment whose row was long-pressed.
     */
    public interface PingLunOnLongClickListener {

        void pinglun(String id);


    }

}
