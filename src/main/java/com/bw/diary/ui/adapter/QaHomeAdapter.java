/*
 * Shows a list of questions, each with its answer's author, badge, text, like and comment counts,
 * and wires the row's buttons to screens and to a like request. setNewData replaces the adapter's
 * own list and redraws every row; onBindViewHolder reads one item and attaches click handlers that
 * capture that item. A successful like response flips the captured item's like flag and count in
 * memory, then redraws the list so the change appears without reloading.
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

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionListBean;
import com.bw.diary.ui.activity.QaAnswerProblemActivity;
import com.bw.diary.ui.activity.QaDetailsActivity;
import com.bw.diary.ui.dialog.QaCommentDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class QaHomeAdapter extends RecyclerView.Adapter<QaHomeAdapter.ViewHolder> {
    /**
     * Owned by the adapter: setNewData copies into it rather than keeping the caller's list, so
     * later changes to that list do not show until setNewData is called again.
     */
    private List<QuestionListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa_home, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces all rows at once; an empty list clears the view, and a null list makes addAll
     * throw.
     */
    public void setNewData(List<QuestionListBean.DataDTO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuestionListBean.DataDTO item = mData.get(position);
        holder.title.setText(item.getTitle());

        // Both are hidden first on every bind because holders are reused, so a badge or row shown
        // for an earlier item does not carry over; the checks below show them again only when the
        // data asks for it.
        holder.type_name.setVisibility(View.GONE);
        holder.no_answer.setVisibility(View.GONE);

        // Author details, counters, answer text and the like handler are filled only when the item
        // has an answer; author details further need a user.
        if (item.getAnswer() != null) {
            if (item.getAnswer().getUser() != null) {
                // no_answer is shown only for a positive answer id; zero or negative ids leave it
                // hidden.
                if (item.getAnswer().getId() > 0) {
                    holder.no_answer.setVisibility(View.VISIBLE);
                }
                holder.name.setText(item.getAnswer().getUser().getName());

                // Role 1 gets the counselor label and role 2 the assistant label; any other role
                // keeps the badge hidden from the reset above.
                if (1 == item.getAnswer().getUser().getRole()) {
                    holder.type_name.setVisibility(View.VISIBLE);
                    holder.type_name.setText("咨询师");
                }

                if (2 == item.getAnswer().getUser().getRole()) {
                    holder.type_name.setVisibility(View.VISIBLE);
                    holder.type_name.setText("咨询助理");
                }

                // A null or empty avatar is normalised to the empty string, and the default head
                // drawable is passed with it.
                GlideUtil.setImage(holder.head_iv, TextUtils.isEmpty(item.getAnswer().getUser().getAvatar()) ? "" : item.getAnswer().getUser().getAvatar(), R.drawable.mine_detaful_head);
            }
            holder.likeNum.setText("" + item.getAnswer().getLikeNum());
            holder.commentNum.setText("" + item.getAnswer().getCommentNum());
            holder.content.setText(item.getAnswer().getContent());
            // isLiked 0 shows the not-liked icon; any other value shows the liked icon.
            holder.isLiked_iv.setImageResource(item.getAnswer().getIsLiked() == 0 ? R.drawable.qa_dz : R.drawable.qa_dz_yes);
            holder.isLiked_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request sends the answer id, and the captured item is changed only after
                    // the server answers.
                    AppNetApi.setAnswerLike("" + item.getAnswer().getId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // Only code 200 changes state; any other code leaves the flag and
                            // count as they were.
                            if (bean.getCode() == 200) {
                                ToastUtils.showToast(bean.getErrormsg());
                                item.getAnswer().setIsLiked(item.getAnswer().getIsLiked() == 0 ? 1 : 0);
                                // Runs after the flag flip above, so the new flag picks the
                                // direction: liking at 5 gives 6, unliking at 5 gives 4, and
                                // unliking at 0 stays 0 instead of going negative.
                                item.getAnswer().setLikeNum(item.getAnswer().getIsLiked()==0? (item.getAnswer().getLikeNum()>0?item.getAnswer().getLikeNum()-1:0) : item.getAnswer().getLikeNum()+1);
                                // Redraws the whole list so this row rebinds from the mutated
                                // item.
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            });

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QaDetailsActivity.start(v.getContext(), "" + item.getId());
            }
        });

        holder.add_award.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QaAnswerProblemActivity.start(v.getContext(), "" + item.getId(), item.getTitle());
            }
        });

        holder.commentNum_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment dialog for the answer id, not the question id, along with the
                // question title.
                new QaCommentDialog.Builder(v.getContext(), "" + item.getAnswer().getId(), item.getTitle()).show();
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Looks up each child view once per inflated row so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, name, content, likeNum, commentNum, type_name;
        private CircleImageView head_iv;
        private LinearLayout add_award, commentNum_llyt, no_answer;
        private ImageView isLiked_iv;


        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            name = view.findViewById(R.id.name);
            type_name = view.findViewById(R.id.type_name);
            head_iv = view.findViewById(R.id.head_iv);
            content = view.findViewById(R.id.content);
            likeNum = view.findViewById(R.id.likeNum);
            commentNum = view.findViewById(R.id.commentNum);
            add_award = view.findViewById(R.id.add_award);
            commentNum_llyt = view.findViewById(R.id.commentNum_llyt);
            isLiked_iv = view.findViewById(R.id.isLiked_iv);
            no_answer = view.findViewById(R.id.no_answer);

        }
    }

    public interface POSClickListener {
        void Pos(String Id);
    }

}
