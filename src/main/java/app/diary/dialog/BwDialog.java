/*
 * Builds a mood-selection dialog on top of BaseDialog.Builder, showing a message with confirm and
 * close buttons. The constructor inflates the layout, sets a bottom animation, makes the dialog
 * non-cancelable, binds the views and routes clicks on both buttons to onClick. The setters change
 * the bound views or the listener and return the builder, so calls can be chained before create().
 * create() refuses an empty message, and onClick dismisses the dialog before reporting which
 * button was pressed.
 */
package app.diary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bw.diary.R;

import com.bw.base.BaseDialog;
import com.bw.base.action.AnimAction;

import app.diary.core.annotation.SingleClick;

public final class BwDialog {
    public interface OnDialogClickListener {
        void onConfirm(BaseDialog dialog);
        void onCancel(BaseDialog dialog);
    }

    public static final class MoodDialog extends BaseDialog.Builder<MoodDialog> {
        private final TextView contentView;
        /**
         * This may stay null; onClick then only dismisses.
         */
        @Nullable private OnDialogClickListener listener;
        private final TextView closeView;
        private final TextView okView;

        public MoodDialog(Context context) {
            super(context);
            setContentView(R.layout.diary_wirte_sel_mood_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setCancelable(false);

            contentView = findViewById(R.id.tv_content);

            this.okView = findViewById(R.id.tv_sel_ok);
            this.closeView = findViewById(R.id.tv_sel_close);

            // Only these two views are routed to onClick, so clicks on the message text are not
            // handled here.
            setOnClickListener(this.closeView, this.okView);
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
        public BaseDialog create() {
            // setMessage must give non-empty text before create(); with an empty message this
            // throws IllegalArgumentException instead of building the dialog.
            if ("".equals(contentView.getText().toString())) throw new IllegalArgumentException("Dialog message not null");
            return super.create();
        }

        public MoodDialog setOkText(String text) {
            this.okView.setText(text);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // dismiss() runs before the listener check, so it happens whether or not a listener is
            // set.
            if (view == okView) {   //确定
                dismiss();
                if (listener == null) return;
                // The listener receives getDialog() from the confirm button.
                listener.onConfirm(getDialog());
            } else if (view == closeView) {   //取消
                dismiss();
                if (listener == null) return;
                // The close button reports through onCancel, also after dismiss().
                listener.onCancel(getDialog());
            }
        }
    }
}
