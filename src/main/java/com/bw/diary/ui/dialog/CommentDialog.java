/*
 * Shows one top-level comment in a bottom dialog with its author, text, date, likes and reply
 * count, and lists its replies fetched from the server. The constructor runs loadView before
 * loadData and loadListener, because both use the views and adapter it creates. Replies load
 * through getSubComments when the dialog opens, when the refresh icon is tapped, and after a reply
 * is sent. mCommentId is the shared reply target. Tapping a reply in the list sets it, and a
 * successful send clears it, so the next message goes to the top comment again.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.CommentBean;
import com.bw.diary.net.okhttputil.bean.ConsultExampleBean;
import com.bw.diary.ui.adapter.CommentItemAdapter;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;

import okhttp3.Call;

public final class CommentDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * Id of the reply being answered, passed as the third argument of sendMessage. Empty means
         * the message answers the top-level comment itself.
         */
        private String mCommentId = "";
        private Context mContext;
        private RecyclerView recyclerView;
        private CommentItemAdapter adapter;
        private TextView mTvTitle;
        private TextView mTvName;
        private TextView mTvContent;
        private TextView mTvTime;
        private TextView mTvSpot;
        private ImageView mIvSpot;
        private EditText mSendMessage;
        private ImageView headVip, nameVip;
        /**
         * The comment shown at the top. Its id keys every request here, and its like fields are
         * changed in place when a like toggles.
         */
        private ConsultExampleBean.CommentsBean mCommentsBean;
        private ImageView mIvAvatar;
        private ImageView mIvUpdate;
        public Builder(Context context,ConsultExampleBean.CommentsBean commentsBean) {
            super(context);
            this.mContext = context;
            this.mCommentsBean = commentsBean;
            setContentView(R.layout.comment_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            // Order matters: loadData and loadListener use fields that loadView assigns. Calling
            // them first would throw a NullPointerException.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            mIvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSubComments();
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(view -> {
                dismiss();
            });
            // The keyboard's send action posts the trimmed text as a reply under mCommentsBean,
            // aimed at mCommentId. Returning false leaves the event unconsumed.
            mSendMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendMessage(mSendMessage.getText().toString().trim(),""+mCommentsBean.getId(),mCommentId);
                    }
                    return false;
                }
            });
            // Picking a reply in the list stores its id and puts its author's name in the hint, so
            // the next send answers that reply.
            adapter.setPOSClickListener(new CommentItemAdapter.POSClickListener() {
                @Override
                public void Pos(String id, String name) {
                    mCommentId = id;
                    mSendMessage.setHint("回复@"+name);
                }
            });
        }

        private void loadData() {
            GlideUtil.setImage(mIvAvatar, CommonUtils.getStr(mCommentsBean.getBy_user().getAvatar()), R.drawable.mine_detaful_head);
            mTvName.setText(CommonUtils.getStr(mCommentsBean.getBy_user().getName(), "亲爱的陌生人"));
            mTvContent.setText(mCommentsBean.getContent());
            // A longer timestamp is cut to its first ten characters with dashes turned to dots, so
            // YYYY-MM-DD hh:mm becomes YYYY.MM.DD. Ten characters or fewer show unchanged.
            String time = CommonUtils.getStr(mCommentsBean.getCreate_at());
            if (time.length() > 10) {
                time = time.substring(0, 10).replace("-", ".");
            }
            mTvTime.setText(time);
            mTvTitle.setText(NumUtils.formatBigNum(""+mCommentsBean.getComment_count())+"条回复");
            // Both VIP badges show for any userType other than 0.
            headVip.setVisibility(mCommentsBean.getBy_user().getUserType() == 0 ? View.GONE : View.VISIBLE);
            nameVip.setVisibility(mCommentsBean.getBy_user().getUserType() == 0 ? View.GONE : View.VISIBLE);

            mTvSpot.setText(NumUtils.formatBigNum(""+mCommentsBean.getLikes()));
            // is_liked of 1 means liked; any other value shows the unliked icon.
            mIvSpot.setImageResource(mCommentsBean.getIs_liked() == 1 ? R.drawable.icon_yes_spot : R.drawable.icon_list_spot);
            mIvSpot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap only sends the toggle request. Local state flips only when the
                    // server answers code 200, so a failed call leaves the icon and count as they
                    // were.
                    AppNetApi.commentSetLike(""+mCommentsBean.getId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                            if (baseBean.code == 200) {
                                // is_liked flips first and likes then follows the new state, so a
                                // liked comment with 5 likes becomes unliked with 4.
                                mCommentsBean.setIs_liked(mCommentsBean.getIs_liked() == 1 ? 0 : 1);
                                mIvSpot.setImageResource(mCommentsBean.getIs_liked() == 1 ? R.drawable.icon_yes_spot : R.drawable.icon_list_spot);
                                mCommentsBean.setLikes(mCommentsBean.getIs_liked() == 1 ? mCommentsBean.getLikes()+1 : mCommentsBean.getLikes()-1);
                                mTvSpot.setText(NumUtils.formatBigNum(""+mCommentsBean.getLikes()));
                            }
                        }
                    });
                }
            });
            // First load of the replies, run before loadListener attaches any handlers.
            getSubComments();
        }

        /**
         * Finds every view the builder uses and puts a vertical LinearLayoutManager and a
         * CommentItemAdapter on the list.
         */
        private void loadView() {
             recyclerView = findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CommentItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            mTvName = findViewById(R.id.tv_name);
            mIvAvatar = findViewById(R.id.iv_avatar);
            mTvContent = findViewById(R.id.tv_content);
            mTvTime = findViewById(R.id.tv_time);
            mTvSpot = findViewById(R.id.tv_spot);
            headVip = findViewById(R.id.head_vip);
            nameVip = findViewById(R.id.name_vip);
            mIvSpot = findViewById(R.id.iv_spot);
            mIvUpdate = findViewById(R.id.iv_update);
            mTvTitle = findViewById(R.id.tv_title);
            mSendMessage = findViewById(R.id.et_send);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Requests the replies of mCommentsBean and replaces the adapter's data when the code is
         * 200. On failure or any other code the list keeps its old contents.
         */
        public void getSubComments(){
            AppNetApi.getSubComments(""+mCommentsBean.getId(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {
                    CommentBean commentBean = GsonUtils.jsonToBean(response, CommentBean.class);
                    if (commentBean.getCode() == 200) {
                        adapter.setData(commentBean.getComments());
                    }
                }
            });
        }

        /**
         * belong_to is the top comment's id and comment_id is the reply being answered, or empty.
         * On code 200 it clears the input, resets the target and the hint, and reloads the replies
         * so the new one appears.
         */
        public void sendMessage(String content,String belong_to,String comment_id){
            AppNetApi.addConsultationComment(content, belong_to, comment_id, ""+mCommentsBean.getId(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean.code == 200) {
                        mSendMessage.setText("");
                        mCommentId = "";
                        mSendMessage.setHint("快写下你的评论吧~");
                        getSubComments();
                    }
                }
            });
        }

    }
}
