/*
 * Shows a top-sliding reminder for a group the user signed up for, worded by a remind code, whose
 * action button may open the group chat. The constructor stores the name, group id and code, then
 * binds views, fills text and wires the buttons in that order, since filling needs the bound
 * views. For any code other than "1", the action button asks the server whether the group can be
 * entered and, on code 200, starts the group chat screen. The dialog is dismissed without waiting
 * for that answer.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.NotificationMessageBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public final class CalenderShowDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder > {
        private Context mContext;
        private TextView name_tv;

        private String name;
        private TextView content;
        private NotificationMessageBean notification;
        private POSClickListener mPOSClickListener;
        private String remind;
        private TextView start;
        private String groupId;
        private RelativeLayout chat_llyt;
        private ImageView mx_chat;

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        public interface POSClickListener {
            void Pos(boolean close);
        }

        public Builder(Context context, String name, String groupId, String remind) {
            super(context);
            mContext=context;
            this.name=name;
            this.groupId=groupId;
            this.remind=remind;
            setContentView(R.layout.calendar_show_dialog);
            setAnimStyle(BaseDialog.ANIM_TOP);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only "1" skips the server check; "2", "3", null or any other value all send
                    // the request.
                    if (!"1".equals(remind)){
                        AppNetApi.checkEnterRoom(groupId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                // Any code other than 200 is dropped silently, so no screen is
                                // opened and no message is shown.
                                if (enterRoomBean.getCode()==200){
                                    Intent intent = new Intent(getContext(), ChatGroupActivity.class);

                                    intent.putExtra("id", groupId);
                                    // Concatenating with an empty string makes the extra a String
                                    // whatever getJoinType returns; for example, a value of 2 is
                                    // stored as "2".
                                    intent.putExtra("joinType", enterRoomBean.getJoinType()+"");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    // Runs for every code, right after the request is started, without waiting for
                    // its answer.
                    dismiss();
                }
            });

        }

        private void loadData() {
            // The group name is wrapped into the heading, so a null name shows as the text "null".
            name_tv.setText("你报名的小组【"+name+"】");
            // Each code sets both the body text and the button label. The three checks are
            // exclusive, and any other code leaves the layout's own texts in place.
            if ("1".equals(remind)){
                content.setText("马上就要开始了");
                start.setText("知道了");
            }
            if ("2".equals(remind)){
                content.setText("已经可以进入了");
                start.setText("进入小组");
            }
            if ("3".equals(remind)){
                content.setText("已经开始啦!");
                start.setText("马上参与");
            }
        }

        private void loadView() {
            name_tv=findViewById(R.id.name_tv);
            content=findViewById(R.id.content);
            start=findViewById(R.id.start);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }

}
