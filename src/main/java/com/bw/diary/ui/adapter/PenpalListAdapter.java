/*
 * Binds pen-pal conversation rows, each showing the other party's avatar, name and up to three
 * tags, a colored status label and a date. The adapter only creates ViewHolder instances, and all
 * data work happens in onBindView. That method reads the row's bean through getItem and compares
 * it with the signed-in user's mobile from UserHelper to choose which side of the letter to show.
 * Binding also writes the chosen name and avatar back into the bean.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.EmailDetailListBean;
import com.bw.diary.net.okhttputil.bean.PenpalListBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

public class PenpalListAdapter extends AppAdapter<PenpalListBean.LettersBean> {
    public PenpalListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final CircleImageView ivAvatar;
        private final TextView tvState;
        private final androidx.appcompat.widget.AppCompatTextView tvName;
        private final androidx.appcompat.widget.AppCompatTextView tvTime;
        private View LineShow;
        private TextView tvTab1, tvTab2, tvTab3;

        private ViewHolder() {
            super(R.layout.item_penpal_list);
            ivAvatar = findViewById(R.id.iv_avatar);
            tvState = findViewById(R.id.tv_state);
            tvName = findViewById(R.id.tv_name);
            tvTime = findViewById(R.id.tv_time);
            LineShow = findViewById(R.id.line_show);
            tvTab1 = findViewById(R.id.tv_tab1);
            tvTab2 = findViewById(R.id.tv_tab2);
            tvTab3 = findViewById(R.id.tv_tab3);
        }

        @SuppressLint("UseCompatLoadingForColorStateLists")
        @Override
        public void onBindView(int position) {
            // The divider above a row is hidden only for the first row.
            LineShow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            PenpalListBean.LettersBean itemBean = getItem(position);
            String avatar = "", name = "", time = "", state = "";
            boolean isSend = true;
            // A state outside 1 to 4 leaves the label empty and keeps whatever text color the
            // recycled view last had.
            switch (itemBean.state) {
                case 1:
                    tvState.setTextColor(getContext().getResources().getColor(R.color.color_505050));
                    state = "已发送";
                    break;
                case 2:
                    tvState.setTextColor(getContext().getResources().getColor(R.color.color_ff6b6b));
                    state = "新邮件";
                    break;
                case 3:
                    tvState.setTextColor(getContext().getResources().getColor(R.color.color_00ddd1));
                    state = "未回复";
                    break;
                case 4:
                    tvState.setTextColor(getContext().getResources().getColor(R.color.color_00ddd1));
                    state = "已回复";
                    break;
            }
            // Tags start hidden so a recycled row never keeps tags from an earlier conversation
            // when this one has none or lacks a user.
            tvTab1.setVisibility(View.GONE);
            tvTab2.setVisibility(View.GONE);
            tvTab3.setVisibility(View.GONE);
            if (itemBean != null && itemBean.letters != null && itemBean.letters.size() != 0) {
                // Element 0 of letters supplies both the date and the two participants.
                EmailDetailListBean.LettersBean lastDataBean = itemBean.letters.get(0);
                time = CommonUtils.getStr(lastDataBean.updateTime);
                // Keeps only the date part, so a value shaped yyyy-MM-dd HH:mm:ss becomes
                // yyyy.MM.dd; values of ten characters or fewer are used unchanged.
                if (time.length() > 10) {
                    time = time.substring(0, 10).replace("-", ".");
                }
                if (lastDataBean.receiverUser != null && lastDataBean.senderUser != null) {
                    // Show the other party of the conversation
                    EmailDetailListBean.LettersBean.UserBean tmepInfobean = lastDataBean.receiverUser;
                    // The receiver is shown by default, but when the receiver's mobile matches the
                    // signed-in user the letter is incoming, so the sender is shown and the date
                    // gets the received prefix.
                    if (TextUtils.equals(lastDataBean.receiverUser.mobile, UserHelper.getUserMobile(getContext()))) {

                        tmepInfobean = lastDataBean.senderUser;
                        isSend = false;
                    }
                    avatar = CommonUtils.getStr(tmepInfobean.avatar);
                    name = CommonUtils.getStr(tmepInfobean.name);

                    // Stores the resolved name and avatar on the bean and clears isReply, so later
                    // readers of this bean see what the row displays.
                    itemBean.name = name;
                    itemBean.avatar = avatar;
                    itemBean.isReply = false;
                    tvTab1.setVisibility(View.GONE);
                    tvTab2.setVisibility(View.GONE);
                    tvTab3.setVisibility(View.GONE);
                    // Tags fill from the left: with two tags, tabs 1 and 2 show and tab 3 stays
                    // hidden, and each tag text passes through LanguageUtils first.
                    if (tmepInfobean.tags != null) {
                        if (tmepInfobean.tags.size() > 2) {
                            tvTab3.setText(LanguageUtils.newInstance().getMyString(tmepInfobean.tags.get(2)));
                            tvTab3.setVisibility(View.VISIBLE);
                        }
                        if (tmepInfobean.tags.size() > 1) {
                            tvTab2.setText(LanguageUtils.newInstance().getMyString(tmepInfobean.tags.get(1)));
                            tvTab2.setVisibility(View.VISIBLE);
                        }
                        if (tmepInfobean.tags.size() > 0) {
                            tvTab1.setText(LanguageUtils.newInstance().getMyString(tmepInfobean.tags.get(0)));
                            tvTab1.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (lastDataBean.letter != null) {
                    String content = CommonUtils.getStr(lastDataBean.letter.content);
                }

            }

            tvState.setText(state);
            tvState.setSelected(itemBean.state != 4);
            GlideUtil.setImage(ivAvatar, CommonUtils.getStr(avatar), R.drawable.mine_detaful_head);
            // The literal given as the second argument is the fallback name when no other party
            // was resolved.
            tvName.setText(CommonUtils.getStr(name, "亲爱的陌生人"));
            tvTime.setSelected(!isSend);
            // isSend stays true when the letter lacks either user, so such rows get the sent-date
            // prefix.
            tvTime.setText((isSend ? "寄信日期" : "收信日期") + time);

        }
    }
}
