/*
 * Builds a bottom-animated, non-cancelable completion dialog that shows a message and closes when
 * its close area is tapped. The constructor binds the close area and message view and registers
 * only the close area for clicks. onClick dismisses the dialog and then calls onCloseClick.
 * Nothing in this builder calls onConfirmClick.
 */
package app.diary.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bw.diary.R;

import com.bw.base.BaseDialog;
import com.bw.base.action.AnimAction;

import app.diary.core.annotation.SingleClick;

public final class CbtDialogs {

    public interface OnCbtCompleteListener {
        void onConfirmClick(BaseDialog dialog);
        void onCloseClick(BaseDialog dialog);
    }


    public static final class CbtCompleteDialog extends BaseDialog.Builder<CbtCompleteDialog> {

        private final TextView messageView;
        @Nullable  private OnCbtCompleteListener listener;
        /**
         * A whole layout region, not a single button, serves as the close target.
         */
        private final RelativeLayout closeArea;

        public CbtCompleteDialog(Context context) {
            super(context);
            setContentView(R.layout.cbt_complete_dialog);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setCancelable(false);
            this.closeArea = findViewById(R.id.rl_cbt_complete_dialog_bg_close);
            this.messageView = findViewById(R.id.tv_cbt_complete_dialog);

            // This is the only view registered, so onClick sees no other clickable view from this
            // builder.
            setOnClickListener(this.closeArea);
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
        public BaseDialog create() {
            // Unlike MoodDialog, no message check is made here, so an empty message is accepted.
            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == closeArea) {
                // dismiss() runs first, so it happens even when no listener is set.
                dismiss();
                if (listener == null) return;
                listener.onCloseClick(getDialog());
            }
        }
    }
}
