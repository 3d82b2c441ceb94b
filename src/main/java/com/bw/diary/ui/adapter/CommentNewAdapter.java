/*
 * Binds each top-level comment into a RecyclerView row showing the avatar, name, time, content
 * with a trailing reply label, the hug count and a collapsible list of nested replies. Anonymous
 * display is set once through setIsAnonymous and applied on every bind to the commenter whose
 * mobile matches the stored one. User actions leave through two callbacks. OnItemListener carries
 * reply, delete, report and related actions, including those forwarded from the nested reply
 * adapter. DeleteMessageOnClickListener receives long presses on a comment or a reply. The only
 * network call is the hug toggle, which updates the item and refreshes the whole list after a
 * successful result.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.CommentBean;
import com.bw.diary.square.MyListView;
import com.bw.diary.square.MyPingLunReplyBasedaapter;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class CommentNewAdapter extends RecyclerView.Adapter<CommentNewAdapter.CommentHolder> {

    /**
     * Stored as the reference passed to the constructor, and every bind reads from it, so changes
     * the caller makes to this list appear once a notify call runs.
     */
    ArrayList<CommentBean.CommentsBean> list;

    /**
     * Must be set before the nested reply list fires an action, because those forwarders call it
     * without a null check; the reply-row click does check it for null.
     */
    private OnItemListener onItemListener;

    /**
     * Set together with anonymousImg and mobile by setIsAnonymous. When it is true, the row whose
     * user mobile equals mobile shows anonymousImg and the anonymous label instead of that user's
     * own avatar and name.
     */
    private boolean is_anonymous;

    private String anonymousImg;

    private String mobile;

    public Context context;

    /**
     * Optional, because both call sites check it for null, so long presses do nothing until it is
     * set.
     */
    public DeleteMessageOnClickListener deleteMessageOnClickListener;


    public CommentNewAdapter(Context context, ArrayList<CommentBean.CommentsBean> list) {
        this.context = context;
        this.list = list;
    }


    public void setIsAnonymous(boolean is_anonymous, String anonymousImg, String mobile) {
        this.is_anonymous = is_anonymous;
        this.anonymousImg = anonymousImg;
        this.mobile = mobile;
    }


    public interface DeleteMessageOnClickListener {
        void delete(String id);
    }

    public void setDeleteMessageOnClickListener(DeleteMessageOnClickListener deleteMessageOnClickListener) {
        this.deleteMessageOnClickListener = deleteMessageOnClickListener;
    }

    @NonNull

    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, @SuppressLint("RecyclerView") int position) {
        // The nested list gets a fresh adapter only when subs holds at least one item. The list
        // always starts hidden and becomes visible only through the expand label below.
        if (list.get(position).getSubs() != null && list.get(position).getSubs().getItems() != null && list.get(position).getSubs().getItems().size() >= 1) {
            holder.adapter = new MyPingLunReplyBasedaapter(context);
            holder.adapter.setTypeFormDatiCom(list.get(position).getId(), list.get(position).getSubs().getItems(), list.get(position).getSubs().getNum_rest(), is_anonymous, anonymousImg, mobile);
            holder.adapter.setView(holder.ll);
            holder.myListview.setAdapter(holder.adapter);
            holder.myListview.setVisibility(View.GONE);

            // Passes each reply-row action unchanged to this adapter's OnItemListener, so the host
            // handles comments and replies through one listener.
            holder.adapter.setOnItemListener(new MyPingLunReplyBasedaapter.OnItemListener() {

                @Override
                public void onTouch() {
                    onItemListener.onTouch();
                }

                @Override
                public void onPL(CommentBean.CommentsBean commentsBean, int i) {
                    onItemListener.onPL(commentsBean, i);
                }

                @Override
                public void onDL(CommentBean.CommentsBean commentsBean) {
                    onItemListener.onDL(commentsBean);
                }

                @Override
                public void onJB(CommentBean.CommentsBean commentsBean) {
                    onItemListener.onJB(commentsBean);
                }

                @Override
                public void onBB(CommentBean.CommentsBean commentsBean) {
                    onItemListener.onBB(commentsBean);
                }

            });

            // A long press on a reply sends that reply's id to the same delete callback that
            // top-level comments use.
            holder.adapter.setPingLunOnLongClickListener(new MyPingLunReplyBasedaapter.PingLunOnLongClickListener() {
                @Override
                public void pinglun(String id) {
                    if (deleteMessageOnClickListener != null) {
                        deleteMessageOnClickListener.delete(id);
                    }
                }
            });

        } else {
            holder.myListview.setVisibility(View.GONE);
        }


        // Returning true consumes the long press even when no delete listener is set. The id comes
        // from the position captured at this bind.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deleteMessageOnClickListener != null) {
                    deleteMessageOnClickListener.delete(list.get(position).getId());
                }
                return true;
            }
        });


        // Example: a num_rest of 3 shows the label with 3 in its text, and tapping it reveals the
        // nested list and hides the label. When subs is null or num_rest is 0, the label stays
        // hidden.
        if (list.get(position).getSubs() != null && list.get(position).getSubs().getNum_rest() > 0) {
            holder.tv_open.setVisibility(View.VISIBLE);
            holder.tv_open.setText("展开其它" + list.get(position).getSubs().getNum_rest() + "条回复");
        } else {
            holder.tv_open.setVisibility(View.GONE);
        }
        holder.tv_open.setOnClickListener(view -> {
            holder.myListview.setVisibility(View.VISIBLE);
            holder.tv_open.setVisibility(View.GONE);
        });


        // A userType of 0 always hides the head decoration. Other types show it only when the head
        // widget URL is non-empty. INVISIBLE keeps the view's space in the layout.
        if (list.get(position).getUser().getUserType() == 0) {
            holder.hand_bg.setVisibility(View.INVISIBLE);
        } else {
            if (TextUtils.isEmpty(list.get(position).getUser().getHead_widget().widget)) {
                holder.hand_bg.setVisibility(View.INVISIBLE);
            } else {
                holder.hand_bg.setVisibility(View.VISIBLE);
                GlideUtil.setImage(context, holder.hand_bg, list.get(position).getUser().getHead_widget().widget);
            }
        }

        if (TextUtils.isEmpty(list.get(position).getUser().getQue_mbti())) {
            holder.tv_result.setVisibility(View.GONE);
        } else {
            holder.tv_result.setVisibility(View.VISIBLE);
            holder.tv_result.setText(list.get(position).getUser().getQue_mbti() + "");
        }


        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Personal2HomeActivity.start(view.getContext(), list.get(position).getUser().getMobile());
            }
        });

        // The concatenation turns a null stored mobile into the text "null", so the comparison
        // itself cannot throw on that value. The user's own mobile must be non-null, however.
        if (is_anonymous) {
            if (list.get(position).getUser().getMobile().equals("" + mobile)) {
                GlideApp.with(context)
                        .load(anonymousImg)
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(holder.image);
            } else {
                if (!TextUtils.isEmpty(list.get(position).getUser().getAvatar())) {
                    GlideApp.with(context)
                            .load(list.get(position).getUser().getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(holder.image);
                } else {
                    // Clearing removes any image Glide put into this recycled view, so an avatar
                    // from an earlier row does not stay visible.
                    GlideApp.with(context).clear(holder.image);
                }
            }
        } else {
            if (!TextUtils.isEmpty(list.get(position).getUser().getAvatar())) {
                GlideApp.with(context)
                        .load(list.get(position).getUser().getAvatar())
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(holder.image);
            } else {
                GlideApp.with(context).clear(holder.image);
            }
        }


        // Uses the same mobile match as the avatar, so the anonymous image and the anonymous label
        // always appear together.
        if (is_anonymous) {
            if (list.get(position).getUser().getMobile().equals("" + mobile)) {
                holder.name.setText("匿名");
            } else {
                if (!TextUtils.isEmpty(list.get(position).getUser().getName())) {
                    holder.name.setText(list.get(position).getUser().getName());
                } else {
                    holder.name.setText("");
                }
            }
        } else {
            if (!TextUtils.isEmpty(list.get(position).getUser().getName())) {
                holder.name.setText(list.get(position).getUser().getName());
            } else {
                holder.name.setText("");
            }
        }

        if (!TextUtils.isEmpty(list.get(position).getRecommend_time())) {
            holder.time.setText(list.get(position).getRecommend_time());
        } else {
            holder.time.setText("");
        }
        if (!TextUtils.isEmpty(list.get(position).getContent())) {
            // The last two characters are the reply label and get a grey colour and a 12dip size.
            // Example: the content "hi" gives "hi  回复", which has length 6, so the spans cover
            // indexes 4 to 6.
            String s1 = list.get(position).getContent() + "  回复";
            SpannableString spannableString = new SpannableString(s1);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), s1.length() - 2, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色（内容颜色，起始下标，结束下标，标记）
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), s1.length() - 2, s1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置大小（内容大小，是否根据屏幕像素比例设置，起始下标，结束下标，标记）
            holder.content.setText(spannableString);
        } else {
            holder.content.setText("");
        }

        holder.znl_llyt.setOnClickListener(view -> {
            // Reads the position at tap time instead of the captured one, so the hug goes to the
            // right item after rows shift. NO_POSITION means the holder is not currently bound,
            // and the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            CommentBean.CommentsBean item = list.get(pos);
            AppNetApi.commentHug(item.getId(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    // Parses only responses that contain "result". On success, the count is taken
                    // from the server's num, the hug flag is flipped locally, and then every row
                    // is rebound.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                        if (bean != null && bean.isResult()) {
                            Toast.makeText(context, bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                            item.setNum_hug(bean.getNum());
                            item.setIs_hug(!item.isIs_hug());
                            notifyDataSetChanged();
                        }
                    }
                }

                @Override
                protected void finalize() throws Throwable {
                    super.finalize();
                }
            });
        });

        // Hugged rows use the like1 icon with color_333333 text, and other rows use like01 with
        // color_999999. Both icons are looked up by resource name.
        holder.bb_tv.setText(list.get(position).getNum_hug() + "");
        if (list.get(position).isIs_hug()) {
            int like1 = ImageUtils.getResource(context, "like1");
            holder.bb_img.setImageResource(like1);
            holder.bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            int like01 = ImageUtils.getResource(context, "like01");
            holder.bb_img.setImageResource(like01);
            holder.bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        // Tapping the row body asks the host to reply to this comment, passing the item together
        // with its id.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onHuiFu(list.get(position), list.get(position).getId());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (list.size() == 0 || list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up the row views once for each inflated layout. The adapter field holds the nested
     * reply adapter from the latest bind and is replaced whenever the row has replies.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        ImageView image;
        TextView name;

        TextView content;
        TextView time;
        ImageView bb_img;
        TextView bb_tv;
        MyListView myListview;
        MyPingLunReplyBasedaapter adapter;
        LottieAnimationView animation_view;
        ImageView medal;
        TextView tv_open;
        ImageView hand_bg;
        TextView tv_result;
        private LinearLayout znl_llyt;

        public CommentHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            bb_img = itemView.findViewById(R.id.bb_img);
            bb_tv = itemView.findViewById(R.id.bb_tv);
            myListview = itemView.findViewById(R.id.myListview);
            animation_view = itemView.findViewById(R.id.animation_view);
            medal = itemView.findViewById(R.id.medal);
            tv_open = itemView.findViewById(R.id.tv_open);
            hand_bg = itemView.findViewById(R.id.hand_bg);
            tv_result = itemView.findViewById(R.id.tv_result);
            znl_llyt = itemView.findViewById(R.id.znl_llyt);
        }
    }


    /**
     * Shows a two-entry menu anchored to the comment text. The first entry copies the content to
     * the clipboard. The second calls onDL when isMy is true and onJB otherwise. The popup is
     * focusable, closes on an outside touch, and each entry dismisses it after it acts.
     */
    private void popupshow(CommentHolder mvh, CommentBean.CommentsBean mdsBean, boolean isMy) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_menu, null);
        PopupWindow p = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        p.setFocusable(true);
        p.setOutsideTouchable(true);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        p.showAsDropDown(mvh.content, -30, -130, Gravity.TOP);

        if (isMy) {
            tv2.setText("删除");
        } else {
            tv2.setText("举报");
        }
        tv1.setOnClickListener(view1 -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData textCd = ClipData.newPlainText("gc", mdsBean.getContent());
            clipboard.setPrimaryClip(textCd);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            p.dismiss();
        });

        tv2.setOnClickListener(view1 -> {
            if (isMy) {
                onItemListener.onDL(mdsBean);
            } else {
                onItemListener.onJB(mdsBean);
            }
            p.dismiss();
        });
    }


    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Rows of this adapter call onHuiFu directly. onTouch, onPL and onBB arrive only from the
     * nested reply adapter. onDL and onJB come from that adapter and from popupshow.
     */
    public interface OnItemListener {
        void onTouch();

        void onPL(CommentBean.CommentsBean mdsBean, int i);

        void onDL(CommentBean.CommentsBean mdsBean);

        void onJB(CommentBean.CommentsBean mdsBean);

        void onBB(CommentBean.CommentsBean mdsBean);

        void onHuiFu(CommentBean.CommentsBean mdsBean, String id);
    }

}
