/*
 * Builds a short-lived dialog that announces one interaction. The type code "0" to "3" picks one
 * of four messages built from the sender name and the recipient, all on the same background. The
 * dialog closes itself two seconds after the builder is constructed. The constructor stores id,
 * type and name before loadView and loadData run, since loadData reads both the fields and the
 * views.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.utils.UserHelper;

public final class MeditationChatShowDialog {


    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private POSClickListener mPOSClickListener;
        private TextView name_tv;
        private ImageView mx_chat;
        private RelativeLayout chat_llyt;

        /**
         * Mobile compared with the logged-in user's own; when they are equal, the recipient reads
         * "我".
         */
        private String id;
        /**
         * Any value other than "0" to "3" leaves name_tv with its layout text, though the
         * auto-close still runs.
         */
        private String type;
        private String name;

        public interface POSClickListener {
            void Pos(boolean b);
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        public Builder(Context context, String id, String type, String name) {
            super(context);
            mContext = context;
            this.id = id;
            this.type = type;
            this.name = name;
            setContentView(R.layout.meditation_chat_show_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }

        private void loadData() {

            if ( "0".equals(type)) {
                chat_llyt.setBackgroundResource(R.drawable.bg_radius_4_f5f1d2);
                // The text reads: sender, the action, then the other side. The other side is "我"
                // when id is the user's own mobile, otherwise the logged-in user's name.
                name_tv.setText(name + "  抱了抱\n" + (UserHelper.getUserMobile(getContext()).equals(id) ?"我":  UserHelper.getUserBean(getContext()).user.name));
            }
            // Same recipient rule as type "0", with the action words after the recipient; for
            // example, name "A" with id equal to the user's own mobile gives "A  对\n我  感同身受".
            if ("1".equals(type)) {
                chat_llyt.setBackgroundResource(R.drawable.bg_radius_4_f5f1d2);
                name_tv.setText(name + "  对\n" + (UserHelper.getUserMobile(getContext()).equals(id) ?"我":  UserHelper.getUserBean(getContext()).user.name) + "  感同身受");
            }
            if ("2".equals(type)) {
                chat_llyt.setBackgroundResource(R.drawable.bg_radius_4_f5f1d2);
                name_tv.setText(name + "  对\n" + (UserHelper.getUserMobile(getContext()).equals(id) ?"我":  UserHelper.getUserBean(getContext()).user.name) + "  表示感谢");
            }
            if ("3".equals(type)) {
                chat_llyt.setBackgroundResource(R.drawable.bg_radius_4_f5f1d2);
                name_tv.setText(name + "  对" + "\n" + (UserHelper.getUserMobile(getContext()).equals(id) ?"我":  UserHelper.getUserBean(getContext()).user.name) + "  表示赞同");
            }
            // The 2000 ms timer starts here in the constructor, not when the dialog is shown, so
            // any wait before show shortens the visible time. new Handler() binds to the
            // constructing thread's looper, so the builder must be created on a looper thread such
            // as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 2000);


        }


        private void loadView() {
            name_tv = findViewById(R.id.name_tv);
            chat_llyt = findViewById(R.id.chat_llyt);
            mx_chat = findViewById(R.id.mx_chat);


        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadListener() {


        }


    }


}
