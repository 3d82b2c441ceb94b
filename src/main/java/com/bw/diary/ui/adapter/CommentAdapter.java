/*
 * Renders comments in a list built on AppAdapter. Each row shows the author's avatar and name, the
 * text, a shortened date, the like count and like icon, VIP badges, and a summary of replies. The
 * inner ViewHolder binds every row and wires its clicks. The like icon calls
 * AppNetApi.commentSetLike and updates the item in place when the response code is 200. The date
 * and the reply count both open a CommentDialog for that comment. setCurrentPosition records one
 * current row and redraws both the old and new rows when it moves.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.ConsultExampleBean;
import com.bw.diary.ui.dialog.CommentDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;

import okhttp3.Call;

public class CommentAdapter extends AppAdapter<ConsultExampleBean.CommentsBean> {

    /**
     * 当前选中位置
     */
    private int currentPosition = 0;

    public CommentAdapter(Context context) {
        super(context);
    }

    /**
     * Does nothing when the position is unchanged. Otherwise both rows are notified; for example,
     * moving from 0 to 3 rebinds rows 3 and 0.
     */
    public void setCurrentPosition(int currentPosition) {
        if (this.currentPosition != currentPosition) {
            int prevPosition = this.currentPosition;
            this.currentPosition = currentPosition;
            notifyItemChanged(currentPosition);
            notifyItemChanged(prevPosition);
        }
    }

    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder  {
        private TextView mTvName;
        private ImageView mIvAvatar;
        private TextView mTvContent;
        private TextView mTvTime;
        private TextView mTvSpot;
        private TextView mTvLastName;
        private TextView mTvCommentNum;
        private ImageView mHeadVip;
        private ImageView mNameVip;
        private LinearLayout mLlytComment;
        private ImageView mIvSpot;
        private TextView mTvLine;



        private ViewHolder() {
            // The row layout is chosen here by passing item_comment to the AppAdapter ViewHolder,
            // which is why onCreateViewHolder needs no parent or inflater.
            super(R.layout.item_comment);
            mTvName = findViewById(R.id.tv_name);
            mIvAvatar = findViewById(R.id.iv_avatar);
            mTvContent = findViewById(R.id.tv_content);
            mTvTime = findViewById(R.id.tv_time);
            mTvSpot = findViewById(R.id.tv_spot);
            mTvLastName = findViewById(R.id.tv_last_name);
            mTvCommentNum = findViewById(R.id.tv_comment_num);
            mHeadVip = findViewById(R.id.head_vip);
            mNameVip = findViewById(R.id.name_vip);
            mLlytComment = findViewById(R.id.llyt_comment);
            mIvSpot = findViewById(R.id.iv_spot);
            mTvLine = findViewById(R.id.tv_line);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // Hides the divider under the last row only, comparing against getCount.
            mTvLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            ConsultExampleBean.CommentsBean item = getItem(position);
            // getBy_user is dereferenced several times per bind, so each comment needs a non-null
            // by_user.
            GlideUtil.setImage(mIvAvatar, CommonUtils.getStr(item.getBy_user().getAvatar()), R.drawable.mine_detaful_head);
            mTvName.setText(CommonUtils.getStr(item.getBy_user().getName(), "亲爱的陌生人"));
            mTvContent.setText(item.getContent());
            String s = CommonUtils.getStr(item.getCreate_at());
            // Only strings longer than ten characters are cut. A value shaped like yyyy-MM-dd
            // HH:mm:ss becomes yyyy.MM.dd. Shorter strings are shown unchanged, dashes included.
            if (s.length() > 10) {
                s = s.substring(0, 10).replace("-", ".");
            }
            mTvTime.setText(s);
            mTvSpot.setText(NumUtils.formatBigNum("" + item.getLikes()));

            // A userType of 0 hides both VIP badges; any other value shows both.
            mHeadVip.setVisibility(item.getBy_user().getUserType() != 0 ? View.VISIBLE : View.GONE);
            mNameVip.setVisibility(item.getBy_user().getUserType() != 0 ? View.VISIBLE : View.GONE);
            // The reply block appears only when there is at least one reply. It shows the latest
            // commenter's name and the total, read as "N replies in total".
            if ((item.getComment_count() > 0)) {
                mLlytComment.setVisibility(View.VISIBLE);
                mTvLastName.setText(CommonUtils.getStr(item.getLastest_commenter(), "亲爱的陌生人"));
                mTvCommentNum.setText("共" + NumUtils.formatBigNum("" + item.getComment_count()) + "条回复");
            } else {
                mLlytComment.setVisibility(View.GONE);

            }

            // An is_liked value of 1 selects icon_yes_spot; any other value selects
            // icon_list_spot.
            mIvSpot.setImageResource(item.getIs_liked() == 1 ?R.drawable.icon_yes_spot : R.drawable.icon_list_spot);
            mIvSpot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppNetApi.commentSetLike("" + item.getId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                            // Only code 200 changes the item. Other codes and request failures
                            // leave the row as it was.
                            if (bean.code == 200) {
                                item.setIs_liked(item.getIs_liked() == 1 ? 0 : 1);
                                // The flag is flipped first, so this line reads the new state. For
                                // example, is_liked 0 with 7 likes becomes is_liked 1 with 8
                                // likes, and tapping again goes back to 0 with 7.
                                item.setLikes(item.getIs_liked() == 1 ? item.getLikes() + 1 : item.getLikes() - 1);
                                // Redraws the position captured when this row was bound.
                                notifyItemChanged(position);
                            }
                        }
                    });
                }
            });
            // The reply count and the date both open the same dialog built from this comment; it
            // can be dismissed by back or by an outside touch.
            mTvCommentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CommentDialog.Builder(getContext(),item)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                }
            });
            mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CommentDialog.Builder(getContext(),item)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .show();
                }
            });
        }


    }


}
