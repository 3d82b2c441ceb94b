/*
 * Opens the chat screen's top popup menu and handles its three items: setting a remark, reporting
 * and blocking. It builds the popup through chatActivity.popWindowManager with the current user's
 * role and places it just under the title bar, 20dp in from the right edge. It reads and writes
 * ChatActivity fields directly: topWindow, remark, mConsultantBean, conversationId and tv_notes.
 * topWindow holds the open popup and is cleared to null when the popup is dismissed.
 */
package com.bw.diary.im.chat.ac;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ToastUtils;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.dialog.ReportFragment;
import com.bw.diary.fragment.ChatBeiZhuDialogFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

class ChatTopMenuClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    ChatTopMenuClickListener(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        chatActivity.topWindow = chatActivity.popWindowManager.createChatTop(chatActivity, UserHelper.getUserBean(chatActivity).user.role,
                beiZhuView -> {

                    //备注
                    if (chatActivity.mConsultantBean == null) {
                        ToastUtils.showShort("网络异常，请退出重试");
                        return;
                    }
                    // A cached remark wins. Otherwise the remark loaded with the consultant data
                    // is used, or "" when that is empty too.
                    if (TextUtils.isEmpty(chatActivity.remark)) {
                        if (TextUtils.isEmpty(chatActivity.mConsultantBean.getData().getRemark())) {
                            chatActivity.remark = "";
                        } else {
                            chatActivity.remark = chatActivity.mConsultantBean.getData().getRemark();
                        }
                    }

                    ChatBeiZhuDialogFragment chatBeiZhuDialogFragment = ChatBeiZhuDialogFragment.newInstance("" + chatActivity.remark);
                    chatBeiZhuDialogFragment.show(chatActivity.getSupportFragmentManager(), "beizhu");
                    chatBeiZhuDialogFragment.setBeiZhuListener(new ChatBeiZhuDialogFragment.BeiZhuListener() {
                        @Override
                        public void beizhu(int beuzhu, final String name) {
                            if (beuzhu == 1) {
                                //确定备注
                                AppNetApi.addMemberRemark(chatActivity.conversationId, name, new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        ToastUtils.showShort("设置失败，请重试");

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        // On code 200 the remark is cached and stored under the
                                        // user's mobile followed by the conversation id, so mobile
                                        // "m" with conversation "c" gives the key "mc". An empty
                                        // remark is stored as "" and hides the notes label.
                                        if (successBean.getCode() == 200) {
                                            chatActivity.remark = name;
                                            //设置成功
                                            if (name.equals("")) {
                                                SPUtils.saveData(chatActivity, UserHelper.getUserMobile(chatActivity) + chatActivity.conversationId, "");
                                                chatActivity.tv_notes.setText("");
                                                chatActivity.tv_notes.setVisibility(View.GONE);
                                            } else {
                                                SPUtils.saveData(chatActivity, UserHelper.getUserMobile(chatActivity)+chatActivity.conversationId, "" + name);
                                                chatActivity.tv_notes.setText("" + name);
                                                chatActivity.tv_notes.setVisibility(View.VISIBLE);

                                            }
                                            ToastUtils.showShort("设置成功");
                                        } else {
                                            ToastUtils.showShort("设置失败，请重试");
                                        }
                                    }
                                });

                            }
                            chatBeiZhuDialogFragment.dismiss();

                        }
                    });
                    // The popup closes as soon as the dialog is shown, and its dismiss listener
                    // then clears topWindow.
                    chatActivity.topWindow.dismiss();
                }, reportView -> {

                    ReportFragment reportFragment = ReportFragment.newInstance();
                    reportFragment.show(chatActivity.getSupportFragmentManager(), "report");
                    reportFragment.setReportListener(new ReportFragment.ReportListener() {
                        @Override
                        public void report(int repor) {
                            // Choice 2 shields the user. Choice 1 closes the dialog and then
                            // reports. Any other value leaves the dialog open.
                            if (repor == 2) {
                                chatActivity.shieldUser();
                                reportFragment.dismiss();
                            } else if (repor == 1) {
                                reportFragment.dismiss();
                                chatActivity.reportUser(1);
                            }
                        }
                    });
                    chatActivity.topWindow.dismiss();
                }, blockView -> {
                    // Blocking calls reportUser(1) directly, the same call as report choice 1.
                    chatActivity.reportUser(1);
                    chatActivity.topWindow.dismiss();
                }
        );
        int[] topWindowPoint = new int[2];
        chatActivity.findViewById(R.id.rl_layout_common_cbt_title).getLocationOnScreen(topWindowPoint);
        int x = topWindowPoint[0];
        // y is the title bar's bottom edge on screen, so the popup sits just below the title bar.
        int y = topWindowPoint[1] + chatActivity.findViewById(R.id.rl_layout_common_cbt_title).getHeight();
        // x right-aligns the popup with a 20dp margin; for example, a 1080px title, a 400px popup
        // and 60px for 20dp give x = 620.
        x = chatActivity.findViewById(R.id.rl_layout_common_cbt_title).getWidth() - chatActivity.topWindow.getWidth() - ScreenUtils.dip2px(chatActivity, 20);
        chatActivity.topWindow.showAtLocation((View) chatActivity.findViewById(R.id.rl_layout_common_cbt_title), Gravity.NO_GRAVITY, x, y);
        chatActivity.topWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the reference lets the next click build a fresh popup.
                chatActivity.topWindow = null;
            }
        });

    }
}
