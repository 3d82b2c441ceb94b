/*
 * Lists conversations, one row per EmailListBean.LettersBean, using the first entry of its letters
 * list for the date, the other party and the preview text. The other party is the receiver, unless
 * the receiver's mobile equals the signed-in user's; in that case it is the sender and the row
 * counts as received. The chosen name, avatar and reply flag are written back onto the item, and
 * then the row's texts and avatar image are filled.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.EmailDetailListBean;
import com.bw.diary.net.okhttputil.bean.EmailListBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

public class EmailListAdapter extends AppAdapter<EmailListBean.LettersBean> {

    public EmailListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final CircleImageView ivAvatar = findViewById(R.id.iv_avatar);
        private final AppCompatTextView tvName = findViewById(R.id.tv_name);
        private final AppCompatTextView tvContent = findViewById(R.id.tv_content);
        private final AppCompatTextView tvTime = findViewById(R.id.tv_time);
        private TextView tvMeName = findViewById(R.id.tv_me_name);
        private TextView tvMeTme = findViewById(R.id.tv_me_time);
        private ImageView ivEmail = findViewById(R.id.iv_email);

        private ViewHolder() {
            super(R.layout.item_email_list);
        }

        @Override
        public void onBindView(int position) {
            EmailListBean.LettersBean item = getItem(position);
            // These defaults apply when the item or its letters are missing: empty strings and
            // isReply true, so such rows read as sent with no date.
            String name = "", avatar = "";
            String content = "";
            boolean isReply = true;
            String updateTime = "";
            if (item != null && item.letters != null && item.letters.size() != 0) {
                // Only the first letter of the conversation feeds the row.
                EmailDetailListBean.LettersBean letterBean = item.letters.get(0);
                updateTime = CommonUtils.getStr(letterBean.updateTime);
                // Date strings of at least ten characters in "yyyy-MM-dd..." form become
                // "yyyy.MM.dd".
                if (updateTime.length() >= 10) {
                    updateTime = updateTime.substring(0, 10).replace("-", ".");
                }
                if (letterBean.receiverUser != null && letterBean.senderUser != null) {
                    EmailDetailListBean.LettersBean.UserBean user = letterBean.receiverUser;
                    // When the current user is the receiver, the row shows the sender and isReply
                    // becomes false; otherwise the receiver is shown and isReply stays true.
                    if (TextUtils.equals(letterBean.receiverUser.mobile, UserHelper.getUserMobile(getContext()))) { //收件
                        isReply = false;
                        user = letterBean.senderUser;
                    }
                    name = CommonUtils.getStr(user.name);
                    avatar = CommonUtils.getStr(user.avatar);
                    // The resolved values are cached on the list item, and only when both users
                    // are present.
                    item.name = name;
                    item.avatar = avatar;
                    item.isReply = isReply;
                }
                if (letterBean.letter != null) {
                    content = CommonUtils.getStr(letterBean.letter.content);
                }
            }
            tvContent.setText(content);
            // When no avatar was resolved, an empty string is passed together with a local
            // drawable resource.
            GlideUtil.setImage(ivAvatar, CommonUtils.getStr(avatar), R.drawable.mine_detaful_head);
            tvName.setText(CommonUtils.getStr(name, "亲爱的陌生人"));
            tvMeName.setText("你和" + CommonUtils.getStr(name, "亲爱的陌生人") + "通信");
            // Selected is true for received conversations; the caption prefix switches between a
            // sent-date and a received-date label.
            tvTime.setSelected(!isReply);
            tvTime.setText((isReply ? "寄信日期" : "收信日期") + updateTime);
            tvMeTme.setText(updateTime);
        }

    }
}
