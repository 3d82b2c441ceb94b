/*
 * Shows a fixed row of four chat-room member slots, each with an avatar, a name and a microphone
 * or online status. setNewData trims or pads the incoming member list to exactly four entries.
 * Gaps are filled with placeholder beans whose user flag is false. It also stores the leader flag,
 * which changes how names are chosen and whether empty slots respond to taps. onBindViewHolder
 * then draws either a real member or an empty "未进入" slot, and routes taps to one of three optional
 * listeners set by the caller.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.chat.bean.GroupDetailBean;
import com.bw.diary.im.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 用户列表适配器
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    /**
     * Rows shown by the list; after setNewData it always holds exactly four entries.
     */
    private List<GroupDetailBean.MembersBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private POSLongClickListener mPOSLongClickListener;
    private POSAddClickListener mPOSAddClickListener;
    /**
     * Whether the viewer is the group leader; read at bind time to choose names and at click time
     * to decide whether empty slots react.
     */
    private boolean isLeader = false;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener item) {
        this.mPOSClickListener = item;
    }

    public void setPOSLongClickListener(POSLongClickListener item) {
        this.mPOSLongClickListener = item;
    }

    public void setPOSAddClickListener(POSAddClickListener item) {
        this.mPOSAddClickListener = item;
    }

    public UserAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chat_user, parent, false);

        UserAdapter.ViewHolder viewHolder = new UserAdapter.ViewHolder(view);

        return viewHolder;
    }

    /**
     * 对外提供更新数据的方法
     *
     * @param data
     */
    public void setNewData(List<GroupDetailBean.MembersBean> data, boolean isLeader) {
        this.mData.clear();

        // More than three members: only the first four are kept, so six members show indexes 0 to
        // 3; a list of exactly four also takes this branch.
        if (data.size() > 3) {
            this.mData.addAll(data.subList(0, 4));
        } else {
            // This copy is replaced by the clear and refill below, once padding has finished.
            this.mData.addAll(data);

            // Padding appends to the caller's own list, so the passed list grows to four and must
            // be modifiable; a null list already fails at size() above. One placeholder instance
            // is added repeatedly. The checks run in sequence, but each pads straight to four, so
            // at most one of them fires: for two members the size == 2 block appends two
            // placeholders, and the later size == 3 test then sees four.
            if (data.size() == 0) {
                GroupDetailBean.MembersBean bean = new GroupDetailBean.MembersBean();
                bean.setUser(false);
                data.add(bean);
                data.add(bean);
                data.add(bean);
                data.add(bean);
            }

            if (data.size() == 1) {
                GroupDetailBean.MembersBean bean = new GroupDetailBean.MembersBean();
                bean.setUser(false);
                data.add(bean);
                data.add(bean);
                data.add(bean);
            }

            if (data.size() == 2) {
                GroupDetailBean.MembersBean bean = new GroupDetailBean.MembersBean();
                bean.setUser(false);
                data.add(bean);
                data.add(bean);
            }

            if (data.size() == 3) {
                GroupDetailBean.MembersBean bean = new GroupDetailBean.MembersBean();
                bean.setUser(false);
                data.add(bean);
            }

            // The padded list now has exactly four entries, so subList(0, 4) cannot go out of
            // range.
            this.mData.clear();
            this.mData.addAll(data.subList(0, 4));
        }

        this.isLeader = isLeader;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final UserAdapter.ViewHolder holder, final int position) {
        GroupDetailBean.MembersBean bean = mData.get(position);

        // Views are recycled, so the speaking animation is hidden first; only the openMic == 2
        // case shows it again.
        holder.img_speaking.setVisibility(View.GONE);

        // A row counts as a real member only when the user flag is set and a user object is
        // attached; otherwise it is drawn as an empty slot.
        if (bean.isUser() && bean.getUser() != null) {
            // Resets the colour and text left by a recycled row, since the speaking state below
            // changes both.
            holder.user_name.setTextColor(0xFF999999);
            holder.user_name.setText("");

            // Leaders see the member's remark when there is one and fall back to the user name;
            // others see only the user name. The name stays blank when it is empty.
            if (isLeader) {
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    holder.user_name.setText(bean.getRemark());
                } else {
                    if (!TextUtils.isEmpty(bean.getUser().getName())) {
                        holder.user_name.setText(bean.getUser().getName());
                    }
                }
            } else {
                if (!TextUtils.isEmpty(bean.getUser().getName())) {
                    holder.user_name.setText(bean.getUser().getName());
                }
            }

            if (!TextUtils.isEmpty(bean.getUser().getAvatar())) {
                // Center crop and then circle crop give a round avatar that fills the view.
                Glide.with(holder.user_img.getContext())
                        .load(bean.getUser().getAvatar())
                        .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                        .into(holder.user_img);
            } else {
                // Clearing cancels any pending Glide load for this recycled view, so an earlier
                // member's avatar cannot arrive after the default icon is set.
                Glide.with(holder.user_img.getContext()).clear(holder.user_img);
                holder.user_img.setImageResource(R.mipmap.ic_chat_user);
            }

            // An online value of 0 shows the offline marks and hides the mic and speaking views.
            // Any other value hides the offline marks and branches on openMic: 1 and any value
            // other than 2 show the mic icon with two different images, while 2 replaces the name
            // with a teal speaking label and shows the animation.
            if (bean.getOnline() == 0) {
                holder.user_line.setVisibility(View.VISIBLE);
                holder.user_mai.setVisibility(View.GONE);
                holder.user_line_tv.setVisibility(View.VISIBLE);
                holder.img_speaking.setVisibility(View.GONE);
            } else {
                holder.user_line.setVisibility(View.GONE);
                holder.user_line_tv.setVisibility(View.GONE);

                if (bean.getOpenMic() == 1) {
                    holder.user_mai.setVisibility(View.VISIBLE);
                    holder.img_speaking.setVisibility(View.GONE);
                    holder.user_mai.setImageResource(R.mipmap.ic_chat_mai_k);
                } else if (bean.getOpenMic() == 2) {
                    try {
                        holder.user_mai.setVisibility(View.GONE);
                        holder.user_name.setText("正在讲话");
                        holder.user_name.setTextColor(0xFF31C5CA);
                        holder.img_speaking.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    holder.user_mai.setVisibility(View.VISIBLE);
                    holder.img_speaking.setVisibility(View.GONE);
                    holder.user_mai.setImageResource(R.mipmap.ic_chat_mai_b);
                }
            }

            // Click callbacks pass the position captured at bind time, the avatar view and the
            // member bean.
            holder.user_name.setOnClickListener(
                    v -> {
                        if (mPOSClickListener != null) {
                            mPOSClickListener.Pos(position, holder.user_img, bean);
                        }
                    });

            holder.user_img.setOnClickListener(
                    v -> {
                        if (mPOSClickListener != null) {
                            mPOSClickListener.Pos(position, holder.user_img, bean);
                        }
                    });

            // Returning false leaves the long press unconsumed.
            holder.user_img.setOnLongClickListener(
                    v -> {
                        if (mPOSLongClickListener != null) {
                            mPOSLongClickListener.Pos(holder.user_img, bean);
                        }
                        return false;
                    });

        } else {
            // Placeholder slot: hides the status views and shows the default avatar with the "未进入"
            // label.
            holder.user_line.setVisibility(View.GONE);
            holder.user_line_tv.setVisibility(View.GONE);
            holder.user_name.setText("未进入");
            holder.user_name.setTextColor(0xFF999999);
            holder.user_mai.setVisibility(View.GONE);
            holder.hand_bg.setVisibility(View.GONE);
            holder.user_img.setImageResource(R.mipmap.ic_chat_user);

            holder.user_name.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps on an empty slot reach the add listener only when the viewer is
                            // not the leader.
                            if (!isLeader && mPOSAddClickListener != null) {
                                mPOSAddClickListener.Pos();
                            }
                        }
                    });

            holder.user_img.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isLeader && mPOSAddClickListener != null) {
                                mPOSAddClickListener.Pos();
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, reporting zero rows.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the row views once per inflated item; the speaking drawable is set here once, and
     * binding only toggles its visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView user_img, hand_bg, user_mai, user_line;
        private GifImageView img_speaking;
        private TextView user_name, user_line_tv;
        private LottieAnimationView animation_view;
        private LinearLayout ll;

        public ViewHolder(View view) {
            super(view);
            user_img = view.findViewById(R.id.user_img);
            user_mai = view.findViewById(R.id.user_mai);
            user_name = view.findViewById(R.id.user_name);
            ll = view.findViewById(R.id.ll);
            user_line = view.findViewById(R.id.user_line);
            user_line_tv = view.findViewById(R.id.user_line_tv);
            hand_bg = view.findViewById(R.id.hand_bg);
            img_speaking = view.findViewById(R.id.img_speaking);
            img_speaking.setImageResource(R.drawable.icon_speaking);
            img_speaking.setVisibility(View.GONE);
        }
    }

    /**
     * Called for a tap on a member's name or avatar.
     */
    public interface POSClickListener {
        void Pos(int pos, View view, GroupDetailBean.MembersBean bean);
    }

    /**
     * Called for a long press on a member's avatar.
     */
    public interface POSLongClickListener {
        void Pos(View view, GroupDetailBean.MembersBean bean);
    }

    /**
     * Called when a non-leader taps an empty slot.
     */
    public interface POSAddClickListener {
        void Pos();
    }

    /**
     * Shows a popup anchored below the given avatar, offset 250 px left and 180 px up. Being
     * focusable and outside-touchable lets it close on a tap outside. The second option shows a
     * "你不是群主" toast to non-leaders and then closes, and the third option only closes.
     */
    private void popupshow(ImageView view, GroupDetailBean.MembersBean bean) {
        View contentView =
                LayoutInflater.from(view.getContext())
                        .inflate(R.layout.popup_item_chat_user, null);
        final PopupWindow popupWindow =
                new PopupWindow(
                        contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        TextView tv1 = contentView.findViewById(R.id.tv1);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        TextView tv3 = contentView.findViewById(R.id.tv3);

        {
            popupWindow.showAsDropDown(view, -250, -180, Gravity.LEFT);
        }

        tv1.setOnClickListener(
                v -> {});

        tv2.setOnClickListener(
                v -> {
                    if (!isLeader) {
                        ToastUtils.showToast("你不是群主");
                    }
                    popupWindow.dismiss();
                });

        tv3.setOnClickListener(
                v -> {
                    popupWindow.dismiss();
                });
    }
}
