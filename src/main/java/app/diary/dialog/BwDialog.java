/*
 * Builds a mood-selection dialog from a fixed layout with a message line and two buttons, confirm
 * and close. Callers chain the setters for message, button texts and listener, then call m(); the
 * override refuses an empty message. A click on either button runs o() and then, if a listener is
 * set, reports s() through onConfirm or onCancel.
 */
package app.diary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import b.b.l0;

import com.bw.diary.R;

import c.d.a.f_2;

import c.d.a.l.c_2;

import app.diary.core.annotation.SingleClick;

public final class BwDialog {
    /**
     * Callback pair for the two buttons; each receives the value returned by s() at click time.
     */
    public interface OnDialogClickListener {
        void onConfirm(f_2 dialog);
        void onCancel(f_2 dialog);
    }

    public static final class MoodDialog extends f_2.b_2<MoodDialog> {
        private final TextView contentView;
        /**
         * May stay null; onClick then skips the callback but still runs o().
         */
        @l0 private OnDialogClickListener listener;
        private final TextView closeView;
        private final TextView okView;

        public MoodDialog(Context context) {
            super(context);
            K(R.layout.diary_wirte_sel_mood_dialog);
            z(c_2.M);
            G(false);

            contentView = findViewById(R.id.tv_content);

            this.okView = findViewById(R.id.tv_sel_ok);
            this.closeView = findViewById(R.id.tv_sel_close);

            // onClick compares the clicked view by reference against closeView and okView, so
            // these same instances are the ones passed here.
            i(this.closeView, this.okView);
        }

        public MoodDialog setCloseText(String text) {
            this.closeView.setText(text);
            return this;
        }

        public MoodDialog setMessage(String message) {
            contentView.setText(message);
            return this;
        }

        public MoodDialog setListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public f_2 m() {
            // Compares the content text with the empty string, so a message must be set before m()
            // unless the view already shows text; setMessage("") still throws here.
            if ("".equals(contentView.getText().toString())) throw new IllegalArgumentException("Dialog message not null");
            return super.m();
        }

        public MoodDialog setOkText(String text) {
            this.okView.setText(text);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == okView) {   //确定
                // o() runs before the listener check, so the button has that effect even when no
                // listener is set.
                o();
                if (listener == null) return;
                listener.onConfirm(s());
            } else if (view == closeView) {   //取消
                o();
                if (listener == null) return;
                listener.onCancel(s());
            }
        }
    }
}
