/*
 * Renders CommentBean comments in a list built on AppAdapter. Each row shows avatar, name, text, a
 * shortened date, a like count with a like icon, and a reply button. Binding and clicks live in
 * the inner ViewHolder. A like tap calls AppNetApi.commentSetLike and updates the item in place on
 * a 200 code. A reply tap passes the comment's id and the author's name to the POSClickListener
 * set by the caller. setCurrentPosition records one current row and redraws the old and new rows
 * when it changes.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.CommentBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;

import okhttp3.Call;

public class CommentItemAdapter extends AppAdapter<CommentBean.CommentsBean>  {

    private POSClickListener mPOSClickListener;

    /**
     * Until a listener is set, or when null is set, reply taps do nothing.
     */
    public void setPOSClickListener(POSClickListener pos) {
        mPOSClickListener = pos;
    }

    public interface POSClickListener {
        void Pos(String comment_id, String name);
    }

    /**
     * 当前选中位置
     */
    private int currentPosition = 0;

    public CommentItemAdapter(Context context) {
        super(context);
    }

    /**
     * Does nothing when the position is unchanged; otherwise both the new row and the previous row
     * are rebound.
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
    public CommentItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentItemAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder  {
        private TextView mTvName;
        private ImageView mIvAvatar;
        private TextView mTvContent;
        private TextView mTvTime;
        private TextView mTvSpot;
        private ImageView mIvSpot;
        private TextView mTvReply;
        private TextView mTvLine;


        private ViewHolder() {
            // Passing item_comment_item to the AppAdapter ViewHolder selects this row layout, so
            // onCreateViewHolder takes nothing from its parent.
            super(R.layout.item_comment_item);
            mTvName = findViewById(R.id.tv_name);
            mIvAvatar = findViewById(R.id.iv_avatar);
            mTvContent = findViewById(R.id.tv_content);
            mTvTime = findViewById(R.id.tv_time);
            mTvSpot = findViewById(R.id.tv_spot);
            mIvSpot = findViewById(R.id.iv_spot);
            mTvReply = findViewById(R.id.tv_reply);
            mTvLine = findViewById(R.id.tv_line);





        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // Hides the divider under the last row only.
            mTvLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            CommentBean.CommentsBean item = getItem(position);
            GlideUtil.setImage(mIvAvatar, CommonUtils.getStr(item.getBy_user().getAvatar()), R.drawable.mine_detaful_head);
            mTvName.setText(CommonUtils.getStr(item.getBy_user().getName(), "亲爱的陌生人"));
            mTvContent.setText(item.getContent());
            String s = CommonUtils.getStr(item.getCreate_at());
            // Cuts only strings longer than ten characters to their first ten characters and turns
            // dashes into dots, so yyyy-MM-dd HH:mm:ss shows as yyyy.MM.dd.
            if (s.length() > 10) {
                s = s.substring(0, 10).replace("-", ".");
            }
            mTvTime.setText(s);
            mTvSpot.setText(NumUtils.formatBigNum("" + item.getLikes()));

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
                            // Failures and codes other than 200 leave the item untouched.
                            if (bean.code == 200) {
                                item.setIs_liked(item.getIs_liked() == 1 ? 0 : 1);
                                // Depends on the flip above, so the count moves up when the
                                // comment becomes liked and down when it is unliked; for example,
                                // 4 likes become 5 on a like.
                                item.setLikes(item.getIs_liked() == 1 ? item.getLikes() + 1 : item.getLikes() - 1);
                                notifyItemChanged(position);
                            }
                        }
                    });
                }
            });
            mTvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        // The id is sent as a string. The author name is passed as the bean
                        // returns it, without the default name used for display.
                        mPOSClickListener.Pos("" + item.getId(), item.getBy_user().getName());
                    }
                }
            });
        }

    }


}
