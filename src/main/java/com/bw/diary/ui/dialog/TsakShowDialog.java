/*
 * Shows a top-sliding, cancelable prompt naming a group assignment, with a close button and a
 * start button. The start button builds a web page address from the template id, the group id and
 * the signed-in user's mobile, token and role. It opens that address in BrowserActivity and then
 * closes the dialog. The constructor stores its arguments before the load steps, because loadData
 * reads name and the start click reads templateId and groupId.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.NotificationMessageBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.UserHelper;

public final class TsakShowDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Context mContext;

        private TextView name_tv;

        private POSClickListener mPOSClickListener;

        public void setPOSClickListener(POSClickListener mListener) {
            mPOSClickListener = mListener;
        }

        public interface POSClickListener {
            void Pos(boolean tag);
        }


        private NotificationMessageBean notification;
        private ImageView mx_chat;
        private RelativeLayout chat_llyt;
        private String name;
        private String templateId;
        private String groupId;

        public Builder(Context context, String name, String templateId, String groupId) {
            super(context);
            mContext = context;
            this.name = name;
            this.templateId = templateId;
            this.groupId = groupId;
            setContentView(R.layout.task_show_dialog);
            setAnimStyle(ANIM_TOP);

            setCancelable(true);

            // loadView must run before loadData, since loadData writes to name_tv, which stays
            // null until loadView looks it up.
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

            findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // User details are read from UserHelper at tap time with the clicked view's
                    // context. They reflect the user signed in at that moment, not at
                    // construction.
                    String url = "https://diary.example/#/pages/note/edit?templateid=" + templateId + "&mobile=" +
                            UserHelper.getUserMobile(v.getContext()) + "&token=" + UserHelper.getUserToken(v.getContext()) + "&role=" +
                            UserHelper.getUserBean(v.getContext()).user.role + "&groupid=" + groupId;

                    BrowserActivity.start(v.getContext(),
                            url
                            , 3, "心灵书写");

                    // Dismissed after the activity is started, so when the user returns from the
                    // browser the dialog is already closed.
                    dismiss();

                }
            });

        }

        private void loadData() {
            // name is inserted as given; a null name appears as the text "null" inside the
            // brackets.
            name_tv.setText("你的小组作业【" + name + "】");
        }

        private void loadView() {

            name_tv = findViewById(R.id.name_tv);

        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

    }

}
