/*
 * Shows a four-slot strip of members of a group voice chat: the fifth to eighth members, with
 * placeholder members filling any slot that has no one. A member slot shows a name or remark, an
 * avatar loaded with Glide, and an offline, mic or speaking indicator. A placeholder slot shows a
 * fixed label and a default avatar, and routes taps to the add listener for non-leaders. Callers
 * install the three listener interfaces and then call setNewData, which rebuilds the list and
 * redraws everything.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class User2Adapter extends RecyclerView.Adapter<User2Adapter.ViewHolder> {
    /**
     * Backing list for the visible slots; after any setNewData call it holds exactly four entries.
     */
    private List<GroupDetailBean.MembersBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private POSLongClickListener mPOSLongClickListener;
    private POSAddClickListener mPOSAddClickListener;

    /**
     * Set by setNewData. It chooses remark over name in labels, blocks the add listener on
     * placeholder slots, and decides whether the popup shows its toast.
     */
    private boolean isLeader = false;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    public void setPOSLongClickListener(POSLongClickListener POSLongClickListener) {
        mPOSLongClickListener = POSLongClickListener;
    }

    public void setPOSAddClickListener(POSAddClickListener POSAddClickListener) {
        mPOSAddClickListener = POSAddClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_chat_user, parent, false));
    }

    /**
     * Requires a non-null, modifiable list, because shorter lists are padded in place with add, so
     * the caller's list grows too. Example: five members get three placeholders to reach eight,
     * and the slots become member 5 followed by three empty seats. Twelve members show members 5
     * to 8 unchanged.
     */
    public void setNewData(List<GroupDetailBean.MembersBean> data, boolean isLeader) {
        mData.clear();
        // With more than seven entries, indices 4 to 7 are taken directly, and anything past index
        // 7 is not shown.
        if (data.size() > 7) {
            mData.addAll(data.subList(4, 8));
        } else {
            if (data.size() == 0) {
                // The placeholder is one shared MembersBean with isUser false, added as many times
                // as needed to reach eight; the bind treats it as an empty seat. Each later check
                // sees the already padded size, so only one block ever adds.
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 1) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 2) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 3) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 4) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 5) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 6) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
                data.add(user);
            }
            if (data.size() == 7) {
                GroupDetailBean.MembersBean user = new GroupDetailBean.MembersBean();
                user.setUser(false);
                data.add(user);
            }
            // There are exactly eight entries here, so subList(4, 8) cannot go out of range.
            mData.clear();
            mData.addAll(data.subList(4, 8));
        }

        this.isLeader = isLeader;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GroupDetailBean.MembersBean bean = mData.get(position);
        // Hidden first because holders are recycled; only a member with openMic 2 shows it again.
        holder.img_speaking.setVisibility(View.GONE);
        // A slot is drawn as a member only when it is flagged as a user and carries a user object.
        // Placeholders, and members without a user object, fall to the empty-seat branch.
        if (bean.isUser() && bean.getUser() != null) {
            holder.user_name.setTextColor(0xFF999999);
            holder.user_name.setText("");
            // Leaders see the member's remark first, falling back to the name; others see only the
            // name. When both are empty the label stays blank.
            if (isLeader) {
                if (!TextUtils.isEmpty(bean.getRemark())) {
                    holder.user_name.setText(bean.getRemark());
                } else if (!TextUtils.isEmpty(bean.getUser().getName())) {
                    holder.user_name.setText(bean.getUser().getName());
                }
            } else {
                if (!TextUtils.isEmpty(bean.getUser().getName())) {
                    holder.user_name.setText(bean.getUser().getName());
                }
            }
            if (!TextUtils.isEmpty(bean.getUser().getAvatar())) {
                Glide.with(holder.user_img.getContext()).load(bean.getUser().getAvatar()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(holder.user_img);
            } else {
                // Clearing the pending Glide request stops an earlier load for this recycled view
                // from landing on a member without an avatar.
                Glide.with(holder.user_img.getContext()).clear(holder.user_img);
                holder.user_img.setImageDrawable(null);
            }

            // Online 0 shows the offline marker and text and hides the mic icons. Any other value
            // hides the offline views and picks a mic state.
            if (bean.getOnline() == 0) {
                holder.user_line.setVisibility(View.VISIBLE);
                holder.user_mai.setVisibility(View.GONE);
                holder.user_line_tv.setVisibility(View.VISIBLE);
                holder.img_speaking.setVisibility(View.GONE);
            } else {
                holder.user_line.setVisibility(View.GONE);
                holder.user_line_tv.setVisibility(View.GONE);
                // openMic 1 and unknown values each show a mic icon, with different drawables.
                // openMic 2 replaces the name with the speaking label and animation.
                if (bean.getOpenMic() == 1) {
                    holder.user_mai.setVisibility(View.VISIBLE);
                    holder.img_speaking.setVisibility(View.GONE);
                    holder.user_mai.setImageResource(R.mipmap.ic_chat_mai_k);
                } else if (bean.getOpenMic() == 2) {
                    holder.user_mai.setVisibility(View.GONE);
                    try {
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

            // These listeners capture the position from this bind. Name taps and avatar taps both
            // report the avatar view.
            holder.user_name.setOnClickListener(v -> {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position, holder.user_img, bean);
                }
            });

            holder.user_img.setOnClickListener(v -> {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position, holder.user_img, bean);
                }
            });
            holder.user_img.setOnLongClickListener(v -> {
                if (mPOSLongClickListener != null) {
                    mPOSLongClickListener.Pos(holder.user_img, bean);
                }
                // Returning false leaves the long press unconsumed, so the avatar's click listener
                // can still fire when the finger lifts.
                return false;
            });

            // The badge background shows only for members with a non-empty vipType list.
            if (!(bean.getVipType() != null && bean.getVipType().size() > 0)) {
                holder.hand_bg.setVisibility(View.GONE);
            } else {
                holder.hand_bg.setVisibility(View.VISIBLE);
            }
        } else {
            // Empty-seat slot: every member indicator is hidden, and the avatar falls back to the
            // bundled user icon.
            holder.user_line.setVisibility(View.GONE);
            holder.user_line_tv.setVisibility(View.GONE);
            holder.user_name.setText("未进入");
            holder.user_name.setTextColor(0xFF999999);
            holder.user_mai.setVisibility(View.GONE);
            holder.hand_bg.setVisibility(View.GONE);
            holder.user_img.setImageResource(R.mipmap.ic_chat_user);
            holder.user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an empty seat notify the add listener only for non-leaders.
                    if (!isLeader) {
                        if (mPOSAddClickListener != null) {
                            mPOSAddClickListener.Pos();
                        }
                    }
                }
            });

            holder.user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLeader) {
                        if (mPOSAddClickListener != null) {
                            mPOSAddClickListener.Pos();
                        }
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void popupshow(ImageView an, GroupDetailBean.MembersBean userdata) {
        // Builds a popup from popup_item_chat_user, anchored to the avatar. Making it focusable
        // and outside-touchable lets a touch outside the popup dismiss it.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(an.getContext()).inflate(R.layout.popup_item_chat_user, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        TextView tv3 = view.findViewById(R.id.tv3);

        // Shown beside the anchor, shifted 250 px left and 180 px up, with left gravity.
        popupWindow.showAsDropDown(an, -250, -180, Gravity.LEFT);
        tv1.setOnClickListener(v -> {

        });
        // Non-leaders get a toast, and the popup closes either way.
        tv2.setOnClickListener(v -> {
            if (!isLeader) {
                ToastUtils.showToast("你不是群主");
            }
            popupWindow.dismiss();
        });
        tv3.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Called on a tap on a member's name or avatar, with the position in the four-slot list, the
     * avatar view and the member.
     */
    public interface POSClickListener {
        void Pos(int pos, View view, GroupDetailBean.MembersBean bean);
    }

    /**
     * Called on a long press on a member's avatar.
     */
    public interface POSLongClickListener {
        void Pos(View view, GroupDetailBean.MembersBean bean);
    }

    /**
     * Called when a non-leader taps an empty seat.
     */
    public interface POSAddClickListener {
        void Pos();
    }

    /**
     * Holds the row views, looked up once. The speaking animation is loaded here and stays hidden
     * until a bind shows it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView user_img, user_line, user_mai, hand_bg;
        private TextView user_name, user_line_tv;
        private LinearLayout ll;
        private GifImageView img_speaking;

        public ViewHolder(View view) {
            super(view);
            user_img = (ImageView) view.findViewById(R.id.user_img);
            user_mai = (ImageView) view.findViewById(R.id.user_mai);
            user_name = (TextView) view.findViewById(R.id.user_name);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            user_line = (ImageView) view.findViewById(R.id.user_line);
            user_line_tv = (TextView) view.findViewById(R.id.user_line_tv);
            hand_bg = (ImageView) view.findViewById(R.id.hand_bg);
            img_speaking = (GifImageView) view.findViewById(R.id.img_speaking);
            img_speaking.setImageResource(R.drawable.icon_speaking);
            img_speaking.setVisibility(View.GONE);
        }
    }
}
