/*
 * Shows a list of members with avatar, name, signature and a follow button. The current user's
 * mobile from UserHelper is compared with each item's mobile. On a match, the avatar opens the
 * user's own PersonalHomeActivity and the follow button is hidden; otherwise the avatar opens
 * Personal2HomeActivity. Tapping follow calls AppNetApi.followUser, then shows the server message,
 * redraws the row and flips the item's followed flag. That flag sets the label, text colour and
 * background on each bind. Data arrives only through setNewData, which replaces the whole list.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CircleIntroduceBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CircleIntroduceAdapter extends RecyclerView.Adapter<CircleIntroduceAdapter.ViewHolder> {
    private List<CircleIntroduceBean.DataBean.LatestMembersBean> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener pos) {
        mPOSClickListener = pos;

    }

    public interface POSClickListener {
        void Pos(String keyword);
    }

    @NonNull
    @Override
    public CircleIntroduceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_introduce, parent, false);
        return new CircleIntroduceAdapter.ViewHolder(view);
    }

    public void setNewData(List<CircleIntroduceBean.DataBean.LatestMembersBean> data) {
        // A null argument becomes an empty list. The given list is stored by reference, not
        // copied.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CircleIntroduceBean.DataBean.LatestMembersBean item = mData.get(position);

        // An empty avatar is passed as "" together with the mine_detaful_head drawable; name and
        // signature show "" when empty.
        GlideUtil.setImage(holder.headIv, TextUtils.isEmpty(item.getAvatar()) ? "" : item.getAvatar(), R.drawable.mine_detaful_head);
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        holder.mTvSign.setText(TextUtils.isEmpty(item.getSign()) ? "" : item.getSign());

        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the item's mobile is null, equals returns false and the tap opens
                // Personal2HomeActivity.
                if (UserHelper.getUserMobile(view.getContext()).equals(item.getMobile())) {
                    PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(view.getContext()));
                } else {
                    Personal2HomeActivity.start(view.getContext(), item.getMobile());
                }
            }
        });
        // Uses the same mobile comparison as the avatar click. GONE removes the button from the
        // layout on the user's own row.
        holder.guanzhu_ll.setVisibility(UserHelper.getUserMobile(holder.guanzhu_tv.getContext()).equals(item.getMobile()) ? View.GONE : View.VISIBLE);
        holder.guanzhu_tv.setText(item.isFollowed() ? "已关注" : "关注");
        holder.guanzhu_tv.setTextColor(item.isFollowed() ? 0xff999999 : 0xff333333);
        // Each of the three lines switches on isFollowed, so the label, text colour and background
        // always agree for a given state.
        holder.guanzhu_ll.setBackgroundResource(item.isFollowed() ? R.drawable.bg_radius_13_line_999999 : R.drawable.bg_radius_17_ffc64b);
        holder.guanzhu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppNetApi.followUser(item.getMobile(), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showLong("操作失败，请重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // The response is parsed into SuccessBean and its errormsg is shown. The
                        // flag below flips on any response, without a code check.
                        ToastUtils.showLong(GsonUtils.jsonToBean(response, SuccessBean.class).getErrormsg());
                        // Uses the position captured at bind time. The flip on the next line
                        // changes the label, colour and background when the row is bound again.
                        notifyItemChanged(position);
                        item.setFollowed(!item.isFollowed());
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvState;

        private CircleImageView headIv;

        private TextView name;

        private TextView guanzhu_tv, mTvSign;
        private LinearLayout guanzhu_ll;



        public ViewHolder(View view) {
            super(view);

            headIv = view.findViewById(R.id.head_iv);

            name = view.findViewById(R.id.name);

            guanzhu_tv = view.findViewById(R.id.guanzhu_tv);
            mTvSign = view.findViewById(R.id.tv_sign);
            guanzhu_ll = view.findViewById(R.id.guanzhu_ll);

        }
    }


}
