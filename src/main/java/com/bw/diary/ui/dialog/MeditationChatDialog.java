/*
 * Shows a profile card for one group member, with avatar, name, a follow button, four chat options
 * and a link to the member's home page. The constructor inflates the layout, then binds views,
 * fills them and wires clicks, in that order, because filling and the follow request write to the
 * bound views. Follow state comes from an asynchronous user-info request. That request runs once
 * when the card is built and again after each follow call, and restyles the follow button when it
 * answers. Chat choices go to an optional listener that is read at click time, so it can be set
 * after construction.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.chat.bean.GroupDetailBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import timber.log.Timber;

public final class MeditationChatDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private TextView mTvFollow;
        /**
         * Member whose card is shown; every click handler and request reads its user, so that user
         * must not be null.
         */
        private GroupDetailBean.MembersBean mMembersBean;

        private CircleImageView iv_mine;
        private TextView name;
        /**
         * Latest parsed user-info response, replaced each time a fetch parses successfully.
         */
        UserBean userBean;

        private POSClickListener mPOSClickListener;
        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }
        /**
         * Receives the chosen chat type ("0" to "3" for the four chat buttons), the member's
         * mobile and the signed-in user's name.
         */
        public interface POSClickListener {
            void Pos(String type,String mobiel,String netName);
        }

        public Builder(Context context,GroupDetailBean.MembersBean membersBean) {
            super(context);

            mContext = context;
            mMembersBean=membersBean;

            setContentView(R.layout.meditation_chat_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // Order matters: loadData and the follow-state response both use views that loadView
            // looks up first.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Each chat button passes its own type code and then closes the dialog, whether or not
            // a listener is set.
            findViewById(R.id.mx_chat1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("0",mMembersBean.getUser().getMobile(),UserHelper.getUserBean(v.getContext()).user.name);
                    }
                    dismiss();
                }
            });
            findViewById(R.id.mx_chat2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("1",mMembersBean.getUser().getMobile(),UserHelper.getUserBean(v.getContext()).user.name);
                    }
                    dismiss();
                }
            });
            findViewById(R.id.mx_chat3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("2",mMembersBean.getUser().getMobile(),UserHelper.getUserBean(v.getContext()).user.name);
                    }
                    dismiss();
                }
            });
            findViewById(R.id.mx_chat4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos("3",mMembersBean.getUser().getMobile(),UserHelper.getUserBean(v.getContext()).user.name);
                    }
                    dismiss();
                }
            });

            findViewById(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Follows by the member's mobile; on failure only a toast is shown and the
                    // button keeps its current style.
                    AppNetApi.followUser(mMembersBean.getUser().getMobile(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("操作失败，请重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean  successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // The server's message is shown as returned, then the follow state is
                            // fetched again so the button reflects the new state.
                            ToastUtils.showToast(successBean.getErrormsg());
                            getUserInfo();
                        }
                    });

                }
            });

            findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the signed-in user's mobile with the member's: a match opens the
                    // user's own home page, anything else opens the member's page.
                    if (UserHelper.getUserMobile(v.getContext()).equals(mMembersBean.getUser().getMobile())) {
                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                    } else {
                        Personal2HomeActivity.start(v.getContext(), mMembersBean.getUser().getMobile());
                    }
                    dismiss();
                }
            });

        }

        private void loadData() {
            // Starts the asynchronous follow-state fetch; the avatar and name below are set at
            // once, before it answers.
            getUserInfo();
            // The default head drawable is passed to GlideUtil as the fallback image.
            GlideUtil.setImage(iv_mine, mMembersBean.getUser().getAvatar(), R.drawable.mine_detaful_head);
            name.setText(mMembersBean.getUser().getName());

        }

        private void loadView() {
            iv_mine = findViewById(R.id.iv_mine);
            name = findViewById(R.id.name);
            mTvFollow = findViewById(R.id.tv_follow);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
        private void getUserInfo() {
            // A failed request changes nothing, so the follow button keeps whatever state it last
            // had.
            AppNetApi.getUserIdInfo(mMembersBean.getUser().getMobile(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i( "onResponse2"+response.toString());
                    // A body is parsed only when it is non-empty and contains "result". The button
                    // is restyled only when the parsed result flag is true and a user is present.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        userBean = GsonUtils.jsonToBean(response, UserBean.class);
                        if (userBean != null && userBean.result && userBean.user != null) {
                            // An is_followed value of "1" means followed: darker text, filled
                            // background and the followed label. Any other value, null included,
                            // gives lighter text, an outlined background and the follow label.
                            mTvFollow.setTextColor("1".equals(userBean.user.is_followed) ? 0xFF333333 : 0xFF999999);
                            mTvFollow.setBackgroundResource("1".equals(userBean.user.is_followed) ? R.drawable.bg_radius_20_ffc64b : R.drawable.bg_radius_20_line_999999);
                            mTvFollow.setText("1".equals(userBean.user.is_followed) ? "已关注" : "关注TA");
                        }
                    }
                }
            });

        }


    }

}
