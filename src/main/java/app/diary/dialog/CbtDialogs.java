/*
 * Builds a completion dialog from a fixed layout holding a message and a close area. Callers set
 * the message and listener, then call m(), which here only delegates to the superclass. Only the
 * close area is passed to i() and handled in onClick, where it runs o() and then reports s() to
 * onCloseClick when a listener is set.
 */
package app.diary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.l0;

import com.bw.diary.R;

import c.d.a.f_2;

import c.d.a.l.c_2;

import app.diary.core.annotation.SingleClick;

public final class CbtDialogs {

    public interface OnCbtCompleteListener {
        void onConfirmClick(f_2 dialog);
        void onCloseClick(f_2 dialog);
    }


    public static final class CbtCompleteDialog extends f_2.b_2<CbtCompleteDialog> {

        private final TextView messageView;
        /**
         * May be null; a close click then runs o() without any callback.
         */
        @l0  private OnCbtCompleteListener listener;
        private final RelativeLayout closeArea;

        public CbtCompleteDialog(Context context) {
            super(context);
            K(R.layout.cbt_complete_dialog);
            z(c_2.M);
            G(false);
            this.closeArea = findViewById(R.id.rl_cbt_complete_dialog_bg_close);
            this.messageView = findViewById(R.id.tv_cbt_complete_dialog);

            i(this.closeArea);
        }

        public CbtCompleteDialog setMessage(String message) {
            messageView.setText(message);
            return this;
        }

        public CbtCompleteDialog setListener(OnCbtCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public f_2 m() {
            return super.m();
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Views other than closeArea fall through with no action.
            if (view == closeArea) {
                o();
                if (listener == null) return;
                listener.onCloseClick(s());
            }
        }
    }
}
