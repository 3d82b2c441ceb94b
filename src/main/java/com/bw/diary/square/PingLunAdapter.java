/*
 * Binds a list of comments to rows that show the avatar, name, time, text and hug count, plus a
 * nested list of replies when the comment has any. All taps, touches and menu choices go out
 * through one OnItemListener set by the host, and the nested reply adapters relay their events
 * into it too. A long press on a comment's text opens a small popup: one option copies the text,
 * and the other calls onDL if the logged-in user's mobile matches the commenter's mobile,
 * otherwise onJB. setAnonymous and setOnItemListener should be called before rows are bound or
 * touched, because getView reads the anonymous flag and every handler calls the listener.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

//适配器帮定
public class PingLunAdapter extends BaseAdapter {

    /**
     * Activity used for inflating layouts, loading images with Glide, reading colours, the
     * clipboard service and toasts.
     */
    private Activity context;
    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list show up after the adapter is refreshed.
     */
    private List<CommentBean.CommentsBean> list = new ArrayList<CommentBean.CommentsBean>();
    private String likeIcon, id;
    /**
     * Passed to each nested reply adapter through setView.
     */
    private View ll;
    private String type = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setLikeIcon(String likeIcon) {
        this.likeIcon = likeIcon;
    }

    private boolean is_anonymous,isEnergy_given;

    /**
     * Takes effect only for rows bound after the call, because is_anonymous is read in getView
     * when each reply adapter is built.
     */
    public void setAnonymous(boolean is_anonymous,boolean isEnergy_given) {
        this.is_anonymous = is_anonymous;
        this.isEnergy_given = isEnergy_given;
    }

    public PingLunAdapter(Activity context, List<CommentBean.CommentsBean> list, String id, View ll) {
        this.context = context;
        this.list = list;
        this.id = id;
        this.ll = ll;
        this.likeIcon = likeIcon;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        NyViewholder vh;
        // Standard view-holder reuse: views are looked up once per inflated row and are then taken
        // from the tag when a row is recycled.
        if (view == null) {
            vh = new NyViewholder();
            // Inflated with no parent, so the root's layout params are not resolved against the
            // ListView.
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, null);
            vh.ll = view.findViewById(R.id.ll);
            vh.image = view.findViewById(R.id.image);
            vh.name = view.findViewById(R.id.name);
            vh.content = view.findViewById(R.id.content);
            vh.time = view.findViewById(R.id.time);
            vh.bb_img = view.findViewById(R.id.bb_img);
            vh.bb_tv = view.findViewById(R.id.bb_tv);
            vh.myListview = view.findViewById(R.id.myListview);
            vh.animation_view = view.findViewById(R.id.animation_view);
            vh.medal = view.findViewById(R.id.medal);

            view.setTag(vh);
        } else {
            vh = (NyViewholder) view.getTag();
        }

        final CommentBean.CommentsBean bean = list.get(i);
        // Replies show only when subs and its items are non-null and there is at least one item. A
        // new reply adapter is made on every bind, so a recycled row never keeps another comment's
        // replies.
        if (list.get(i).getSubs() != null&&list.get(i).getSubs().getItems() != null&&list.get(i).getSubs().getItems().size()>=1) {
            vh.adapter = new MyPingLunReplyBasedaapter(context);
            // Hands over the parent comment id, its reply items, the count of replies not yet
            // loaded and the current anonymous flag.
            vh.adapter.setTypeFormDatiCom(bean.getId(), bean.getSubs().getItems(), bean.getSubs().getNum_rest(), is_anonymous, null, null);
            vh.adapter.setView(ll);
            vh.myListview.setAdapter(vh.adapter);
            vh.myListview.setVisibility(View.VISIBLE);
            // Relays each reply event unchanged, so the host handles replies and top-level
            // comments through the same interface.
            vh.adapter.setOnItemListener(new MyPingLunReplyBasedaapter.OnItemListener() {
                @Override
                public void onTouch() {
                    onItemListener.onTouch();
                }

                @Override
                public void onPL(CommentBean.CommentsBean bean, int i) {
                    onItemListener.onPL(bean, i);
                }

                @Override
                public void onDL(CommentBean.CommentsBean bean) {
                    onItemListener.onDL(bean);
                }

                @Override
                public void onJB(CommentBean.CommentsBean bean) {
                    onItemListener.onJB(bean);
                }

                @Override
                public void onBB(CommentBean.CommentsBean bean) {
                    onItemListener.onBB(bean);
                }
            });
        } else {
            // Hidden so that a recycled row does not show an earlier comment's replies.
            vh.myListview.setVisibility(View.GONE);
        }

        // Opens the commenter's profile, keyed by their mobile number.
        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Personal2HomeActivity.start(view.getContext(),bean.getUser().getMobile());
            }
        });

        // Each field is set in both branches, so a recycled row never shows stale data. Clearing
        // also cancels any image load still pending for the reused ImageView.
        if (!TextUtils.isEmpty(bean.getUser().getAvatar())) {
            GlideApp.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(vh.image);
        } else {
            GlideApp.with(context).clear(vh.image);
        }

        if (!TextUtils.isEmpty(bean.getUser().getName())) {
            vh.name.setText(bean.getUser().getName());
        } else {
            vh.name.setText("");
        }
        if (!TextUtils.isEmpty(bean.getRecommend_time())) {
            vh.time.setText(bean.getRecommend_time());
        } else {
            vh.time.setText("");
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            vh.content.setText(bean.getContent());
        } else {
            vh.content.setText("");
        }
        // Turns the count into text; for example, 5 becomes "5". Passing an int straight to
        // setText would be read as a resource id.
        vh.bb_tv.setText(bean.getNum_hug()+"");
        // The icon and the text colour show whether the current user has already hugged this
        // comment.
        if (bean.isIs_hug()) {
            vh.bb_img.setImageResource(R.drawable.like1);
            vh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            vh.bb_img.setImageResource(R.drawable.like01);
            vh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        // A separate local is needed for the listener to capture, because vh is assigned in two
        // branches and so is not effectively final.
        NyViewholder mvh = vh;
        vh.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The own-comment check compares the stored user mobile with the commenter's, and
                // it decides which second action the popup offers.
                if (UserHelper.getUserMobile(context).equals(bean.getUser().getMobile())) {
                    popupshow(mvh, bean, true);
                } else {
                    popupshow(mvh, bean, false);
                }
                // Returning true consumes the long press, so the click handler on the same view
                // does not also fire.
                return true;
            }
        });
        // A tap on the text reports the comment together with its row position.
        vh.content.setOnClickListener(view1 -> onItemListener.onPL(bean, i));
        vh.bb_img.setOnClickListener(view1 -> onItemListener.onBB(bean));
        vh.bb_tv.setOnClickListener(view1 -> onItemListener.onBB(bean));
        vh.ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                onItemListener.onTouch();
                // Returning false lets the touch carry on to the row's children after the host has
                // been told.
                return false;
            }
        });
        return view;
    }

    /**
     * Builds a popup anchored to the comment text, with a copy option and a second option whose
     * label and callback depend on isMy.
     */
    private void popupshow(NyViewholder mvh, CommentBean.CommentsBean bean, boolean isMy) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_item_menu, null);
        // Created as non-focusable, then made focusable and touchable outside, so a tap elsewhere
        // dismisses it.
        PopupWindow window = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        TextView view1 = view.findViewById(R.id.tv1);
        TextView view2 = view.findViewById(R.id.tv2);
        // The offsets shift the popup 30 px left and 130 px up from the drop-down spot, which puts
        // it over the text instead of below it.
        window.showAsDropDown(mvh.content, -30, -130, Gravity.TOP);
        if (isMy) {
            view2.setText("删除");
        } else {
            view2.setText("举报");
        }
        // Copies the comment text to the clipboard as plain text, shows a toast and closes the
        // popup.
        view1.setOnClickListener(view12 -> {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("gc", bean.getContent());
            manager.setPrimaryClip(clipData);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            window.dismiss();
        });

        // Calls onDL for the user's own comment and onJB for anyone else's, then closes the popup.
        view2.setOnClickListener(view13 -> {
            if (isMy) {
                onItemListener.onDL(bean);
            } else {
                onItemListener.onJB(bean);
            }
            window.dismiss();
        });
    }

    class NyViewholder {

        LinearLayout ll;
        ImageView image;
        ImageView medal;
        TextView name;
        TextView content;
        TextView time;
        ImageView bb_img;
        TextView bb_tv;
        MyListView myListview;
        MyPingLunReplyBasedaapter adapter;
        private LottieAnimationView animation_view;

    }

    /**
     * A menu-based choice for the user's own comment: meun_tv1 copies the text and meun_tv2 calls
     * onDL. Any other item only dismisses the menu.
     */
    public void popupshowMy(View v, CommentBean.CommentsBean bean) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.setGravity(Gravity.CENTER_HORIZONTAL);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.comments_meun2, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.meun_tv1) {
                    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("gc", bean.getContent());
                    manager.setPrimaryClip(clipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.meun_tv2) {
                    onItemListener.onDL(bean);
                }

                popup.dismiss();
                // The menu is dismissed before returning, whichever item was chosen.
                return false;
            }
        });

        popup.show();//showing popup menu
    }

    /**
     * Same as popupshowMy but inflates comments_meun, and meun_tv2 calls onJB instead of onDL.
     */
    public void popupshow(View v, CommentBean.CommentsBean bean) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.setGravity(Gravity.CENTER_HORIZONTAL);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.comments_meun, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.meun_tv1) {
                    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("gc", bean.getContent());
                    manager.setPrimaryClip(clipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.meun_tv2) {
                    onItemListener.onJB(bean);
                }

                popup.dismiss();
                return false;
            }
        });

        popup.show();//showing popup menu
    }

    /**
     * Every handler in this adapter and in the nested reply adapters calls this with no null
     * check, so it must be set before the user interacts with a row.
     */
    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * onPL reports a tap on a comment with its position, onDL and onJB report the second popup or
     * menu choice, onBB reports a tap on the hug icon or count, and onTouch reports any touch on a
     * row.
     */
    interface OnItemListener {
        void onPL(CommentBean.CommentsBean bean, int i);

        void onDL(CommentBean.CommentsBean bean);

        void onJB(CommentBean.CommentsBean bean);

        void onBB(CommentBean.CommentsBean bean);

        void onTouch();
    }

}
