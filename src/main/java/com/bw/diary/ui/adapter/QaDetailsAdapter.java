/*
 * Shows the answers to a question, one row per answer, and lets the user comment on and like each
 * answer from its row. Each bind fills the author name, a role label, content, avatar, comment and
 * like counts, and a preview of at most the first two comments. Sending from the row's input posts
 * through AppNetApi.addAnswerComment, and tapping the like icon calls setAnswerLike. Both act only
 * on a response code of 200. Results reach the host through POSClickListener.Pos: "0" after a
 * comment is added and "1" when the comment area is tapped.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AnswerListBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class QaDetailsAdapter extends RecyclerView.Adapter<QaDetailsAdapter.ViewHolder> {

    /**
     * The adapter owns this list. setNewData copies into it, so it is never replaced and never
     * null.
     */
    private List<AnswerListBean.DataDTO> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;
    private boolean isPl =false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qa_item_details, parent, false);
        return new ViewHolder(view);
    }

    /**
     * mData must not be null, since addAll throws on null. The caller's list is copied, so
     * changing it later does not change the rows.
     */
    public void setNewData(List<AnswerListBean.DataDTO> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        AnswerListBean.DataDTO dataDTO = mData.get(position);
        holder.name.setText(dataDTO.getUser().getName());
        // The label is hidden first so a recycled row never keeps the previous answer's label.
        // Role 1 and role 2 each set their own text, and any other role leaves it hidden.
        holder.type_name.setVisibility(View.GONE);
        if(1 == dataDTO.getUser().getRole()){
            holder.type_name.setVisibility(View.VISIBLE);
            holder.type_name.setText("咨询师");
        }
        if(2 == dataDTO.getUser().getRole()){
            holder.type_name.setVisibility(View.VISIBLE);
            holder.type_name.setText("咨询助理");
        }
        holder.content.setText(dataDTO.getContent());
        GlideUtil.setImage(holder.head_iv , TextUtils.isEmpty(dataDTO.getUser().getAvatar())?"":dataDTO.getUser().getAvatar() , R.drawable.mine_detaful_head);
        // The same count appears twice: inside the label text in commentNum and as a bare number
        // in commentNum1.
        holder.commentNum.setText("评论 ("+dataDTO.getCommentNum()+")");
        holder.commentNum1.setText(""+dataDTO.getCommentNum());
        holder.likeNum.setText(""+dataDTO.getLikeNum());
        // The preview comes from getComments, not getCommentNum. With three comments, both slots
        // show the first two. With one, only the first slot shows. With none or null, the empty
        // view shows instead.
        if(null != dataDTO.getComments() && dataDTO.getComments().size() > 0){
            holder.no_data.setVisibility(View.GONE);
            // The second slot is hidden first and reopened only when a second comment exists, so a
            // recycled row cannot show a stale second comment.
            holder.comment_llyt2.setVisibility(View.GONE);
            if(dataDTO.getComments().size() > 1){
                holder.comment_llyt2.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv2 , TextUtils.isEmpty(dataDTO.getComments().get(1).getUser().getAvatar())?"":dataDTO.getComments().get(1).getUser().getAvatar() , R.drawable.mine_detaful_head);
                holder.name2.setText(dataDTO.getComments().get(1).getUser().getName());
                holder.content2.setText(dataDTO.getComments().get(1).getContent());
            }
            if(dataDTO.getComments().size() > 0){
                holder.comment_llyt1.setVisibility(View.VISIBLE);
                GlideUtil.setImage(holder.head_iv1 , TextUtils.isEmpty(dataDTO.getComments().get(0).getUser().getAvatar())?"":dataDTO.getComments().get(0).getUser().getAvatar() , R.drawable.mine_detaful_head);
                holder.name1.setText(dataDTO.getComments().get(0).getUser().getName());
                holder.content1.setText(dataDTO.getComments().get(0).getContent());
            }
        }else {
            holder.no_data.setVisibility(View.VISIBLE);
            holder.comment_llyt1.setVisibility(View.GONE);
            holder.comment_llyt2.setVisibility(View.GONE);
        }

        // Set on every bind so the keyboard's action key raises IME_ACTION_SEND, which the
        // listener below waits for.
        holder.add_award.setImeOptions(EditorInfo.IME_ACTION_SEND);
        holder.add_award.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //回车就发送
                if(actionId== EditorInfo.IME_ACTION_SEND){
                    // Surrounding spaces are trimmed, so input of only spaces counts as empty and
                    // gets the toast instead of a request.
                    String contenet = holder.add_award.getText().toString().trim();
                    if(TextUtils.isEmpty(contenet)){
                        ToastUtils.showToast("请输入回答内容");
                    }else
                        AppNetApi.addAnswerComment(dataDTO.getId() + "" , contenet , new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                            }
                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean successBean = GsonUtils.jsonToBean(response , SuccessBean.class);
                                // Only code 200 changes anything: the input is cleared, the
                                // keyboard hidden, the server's errormsg shown as a toast and the
                                // host told with "0".
                                if(200 == successBean.getCode()){
                                    holder.add_award.setText("");
                                    InputMethodManager imm = (InputMethodManager)holder.add_award.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow( holder.add_award.getWindowToken(), 0);
                                    ToastUtils.showToast(successBean.getErrormsg());
                                    if(null != mPOSClickListener){
                                        mPOSClickListener.Pos("0" , dataDTO.getId() + "");
                                    }
                                }
                            }
                        });
                    // Returning true consumes the send action even when the input was empty. Other
                    // actions return false and get the default handling.
                    return true;
                }
                return false;
            }
        });

        // Tapping the comment count area only notifies the host with "1"; no screen is opened
        // here.
        holder.commentNum_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mPOSClickListener){
                    mPOSClickListener.Pos("1" , dataDTO.getId() + "");
                }
            }
        });

        // An isLiked of 0 shows the plain icon; any other value shows the liked icon.
        holder.isLiked_iv.setImageResource(0 == dataDTO.getIsLiked() ? R.drawable.qa_dz : R.drawable.qa_dz_yes);
        holder.isLiked_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the answer id is sent. Which way the count moves is decided from the local
                // isLiked after code 200.
                AppNetApi.setAnswerLike(dataDTO.getId() + "" , new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                            }
                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean successBean = GsonUtils.jsonToBean(response , SuccessBean.class);
                                if(200 == successBean.getCode()){
                                    ToastUtils.showToast(successBean.getErrormsg());
                                   dataDTO.setIsLiked(dataDTO.getIsLiked() == 0?1:0);
                                    // like starts at 0, so unliking from 0 stays at 0. Unliking
                                    // from 5 gives 4, and liking from 5 gives 6.
                                    int like = 0;
                                    if(dataDTO.getIsLiked() == 0){
                                        if(dataDTO.getLikeNum() > 0){
                                            like = dataDTO.getLikeNum() - 1;
                                        }
                                    }else {
                                        like= dataDTO.getLikeNum() + 1;
                                    }
                                    dataDTO.setLikeNum(like);
                                    // Rebinds every row, so this row picks up the new icon and
                                    // count from the changed dataDTO.
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up every view of qa_item_details once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView name;
        private TextView type_name;
        private CircleImageView head_iv;
        private TextView content;
        private TextView likeNum;
        private TextView commentNum;
        private TextView commentNum1;
        private LinearLayout comment_llyt1;
        private LinearLayout comment_llyt2;
        private LinearLayout no_data;
        private CircleImageView head_iv1;
        private CircleImageView head_iv2;
        private TextView name1;
        private TextView name2;
        private TextView content1;
        private TextView content2;
        private EditText add_award;
        private LinearLayout commentNum_llyt;

        private ImageView isLiked_iv;
        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            name = (TextView) view.findViewById(R.id.name);
            type_name = (TextView) view.findViewById(R.id.type_name);
            head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
            content = (TextView) view.findViewById(R.id.content);
            likeNum = (TextView) view.findViewById(R.id.likeNum);
            commentNum = (TextView) view.findViewById(R.id.commentNum);
            commentNum1 = (TextView) view.findViewById(R.id.commentNum1);
            comment_llyt1 = (LinearLayout) view.findViewById(R.id.comment_llyt1);
            comment_llyt2 = (LinearLayout) view.findViewById(R.id.comment_llyt2);
            no_data = (LinearLayout) view.findViewById(R.id.no_data);
            head_iv1 = (CircleImageView) view.findViewById(R.id.head_iv1);
            head_iv2 = (CircleImageView) view.findViewById(R.id.head_iv2);
            name1 = (TextView) view.findViewById(R.id.name1);
            name2 = (TextView) view.findViewById(R.id.name2);
            content1 = (TextView) view.findViewById(R.id.content1);
            content2 = (TextView) view.findViewById(R.id.content2);
            add_award = (EditText) view.findViewById(R.id.add_award);
            commentNum_llyt = (LinearLayout) view.findViewById(R.id.commentNum_llyt);
            isLiked_iv = (ImageView) view.findViewById(R.id.isLiked_iv);
        }
    }

    /**
     * Both calls pass the answer's id turned into a string.
     */
    public interface POSClickListener {
//        type:0添加评论，1为评论的全文点击事件
        void Pos(String type , String id );
    }
}
