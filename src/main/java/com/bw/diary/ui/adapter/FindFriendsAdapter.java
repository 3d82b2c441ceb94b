/*
 * Binds friend entries into rows that show an avatar, an optional medal icon, a name, a signature,
 * a reason and one action button. setNewData replaces the list and stores a type string. Type "0"
 * turns the button into a follow action that passes the entry's mobile to the registered
 * POSClickListener; any other type turns it into a letter action. Tapping the avatar opens the
 * current user's own home page if the entry's mobile matches the logged-in mobile, and the other
 * person's page otherwise. The letter action checks a per-user preference, so the guide screen
 * comes first and the stamp screen follows on later taps.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.bean.FindFriendsBean;
import com.bw.diary.ui.activity.EmailSettleStampActivity;
import com.bw.diary.ui.activity.LetterGuideActivity1;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 好友列表适配器
 */

public class FindFriendsAdapter extends RecyclerView.Adapter<FindFriendsAdapter.ViewHolder> {
    /**
     * Only setNewData replaces this list, and it turns a null argument into an empty list, so
     * binding can index it directly.
     */
    private List<FindFriendsBean.DataBean> mData = new ArrayList<>();

    /**
     * 关注按钮点击监听
     */

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    /**
     * While this is null, tapping the button in follow mode does nothing.
     */
    private POSClickListener mPOSClickListener;

    public interface POSClickListener {
        /**
         * Receives the mobile of the tapped row's entry, not its position.
         */
        void Pos(String mobile);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_friends, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stays null until setNewData runs; null or any value other than "0" selects letter mode,
     * because every check is written as "0".equals(type).
     */
    private String type;

    /**
     * The given list is kept by reference, not copied, so later changes the caller makes to it
     * show up at the next rebind; notifyDataSetChanged redraws every row.
     */
    public void setNewData(List<FindFriendsBean.DataBean> list, String type) {
        mData = list == null ? new ArrayList<>() : list;
        this.type = type;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final FindFriendsBean.DataBean item = mData.get(position);
        GlideUtil.setImage(holder.head_iv, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        // Holders are recycled, so both branches must set the medal's visibility. Without the else
        // branch a row reused from an entry that had a medal would keep showing it. When a medal
        // exists but its icon is empty, the view is hidden even though the load is still issued.
        if (item.getMedal() != null) {
            holder.medal.setVisibility(!TextUtils.isEmpty(item.getMedal().getIcon()) ? View.VISIBLE : View.GONE);
            GlideApp.with(holder.medal.getContext())
                .load(item.getMedal().getIcon())
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(holder.medal);
        } else {
            holder.medal.setVisibility(View.GONE);
        }

        holder.mTvSign.setText(TextUtils.isEmpty(item.getSign()) ? "" : item.getSign());
        holder.reason.setText(!TextUtils.isEmpty(item.getReason()) ? item.getReason() : "");
        // The button label follows the same type rule as the click handler below, so label and
        // action stay matched.
        holder.guanzhu_tv.setText("0".equals(type) ? "关注" : "写信");

        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing the stored login mobile with the entry's mobile decides between the
                // user's own home page and someone else's.
                String login = UserHelper.getUserMobile(view.getContext());
                if (login.equals(item.getMobile())) {
                    PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                } else {
                    Personal2HomeActivity.start(view.getContext(), item.getMobile());
                }
            }
        });

        // type is read when the tap happens, not when the row is bound; setNewData rebinds all
        // rows anyway, so the label and the action agree.
        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("0".equals(type)) {
                    if (null != mPOSClickListener) {
                        mPOSClickListener.Pos(item.getMobile());
                    }
                } else {
                    // The preference key is "letter_guide_" plus the logged-in mobile, so each
                    // account sees the guide once. The flag is saved right after the guide starts,
                    // and later taps with a non-empty value go straight to the stamp screen. Both
                    // screens get the same name fallback when the entry's name is empty.
                    if (TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(holder.guanzhu_ll.getContext()), ""))) {
                        LetterGuideActivity1.start(view.getContext(), item.getMobile(),CommonUtils.getStr(item.getName(),"亲爱的陌生人"));
                        SPUtils.saveData(App.context, "letter_guide_" + UserHelper.getUserMobile(holder.guanzhu_ll.getContext()), "true");
                    } else {
                        EmailSettleStampActivity.start(view.getContext(), item.getMobile(),CommonUtils.getStr(item.getName(),"亲爱的陌生人"));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks up each row's child views once, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 头像
         **/
        private CircleImageView head_iv;
        /**
         * 勋章
         **/
        private ImageView medal;
        /**
         * 昵称
         **/
        private TextView name;
        /**
         * 个人签名
         **/
        private TextView mTvSign;
        /**
         * 原因
         **/
        private TextView reason;
        /**
         * 操作
         **/
        private LinearLayout guanzhu_ll;
        /**
         * 操作
         **/
        private TextView guanzhu_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            head_iv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name);
            mTvSign = itemView.findViewById(R.id.tv_sign);
            reason = itemView.findViewById(R.id.reason);
            guanzhu_ll = itemView.findViewById(R.id.guanzhu_ll);
            guanzhu_tv = itemView.findViewById(R.id.guanzhu_tv);
            medal = itemView.findViewById(R.id.medal);
        }
    }
}
