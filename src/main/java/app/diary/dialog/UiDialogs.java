/*
 * Provides a reusable dialog builder that inflates a shared layout with a title, a content
 * container and cancel and confirm buttons, centered and using the ANIM_IOS animation. Subclasses
 * pass their own type as B so every chained setter returns the subclass. Content given to
 * setContentLayout or setContentView is inserted into the container rather than replacing the
 * whole layout, and dismissIfEnabled closes the dialog only while dismissOnConfirm allows it.
 */
package app.diary.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.bw.diary.R;

import com.bw.base.BaseDialog;

public final class UiDialogs {


    public static class BaseDialogBuilder<B extends BaseDialogBuilder<?>> extends BaseDialog.Builder<B> {

        private final TextView titleView;
        private final ViewGroup container;
        private final View divider;
        private final TextView confirmView;
        private final TextView cancelView;
        /**
         * Defaults to true, so dismissIfEnabled calls dismiss() unless this is turned off.
         */
        private boolean dismissOnConfirm = true;

        public BaseDialogBuilder(Context context) {
            super(context);
            // Calls super.setContentView explicitly because this class overrides setContentView to
            // add into the container, and container is still unassigned at this point.
            super.setContentView(LayoutInflater.from(context).inflate(R.layout.ui_dialog, new FrameLayout(context), false));
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            this.container = findViewById(R.id.ll_ui_container);
            this.titleView = findViewById(R.id.tv_ui_title);
            this.cancelView = findViewById(R.id.tv_ui_cancel);
            this.divider = findViewById(R.id.v_ui_line);
            this.confirmView = findViewById(R.id.tv_ui_confirm);

            setOnClickListener(cancelView, confirmView);
        }

        /**
         * 如果允许的话，关闭弹窗
         * 有些点击按钮，不一定要关掉弹窗
         */
        public void dismissIfEnabled() {
            if (dismissOnConfirm) {
                dismiss();
            }
        }

        /**
         * 设置是否自动关闭弹窗
         */
        public B setDismissOnConfirm(boolean dismiss) {
            dismissOnConfirm = dismiss;
            // Unchecked cast; correct only when B is the concrete subclass type, as the
            // self-referencing bound intends.
            return (B) this;
        }

        public B setCancelTextRes(@StringRes int id) {
            return setCancelText(getString(id));
        }

        public B setCancelText(CharSequence text) {
            cancelView.setText(text);
            // The divider is shown only with a non-empty cancel label: setCancelText("") or null
            // hides it, while "Cancel" shows it.
            divider.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirmTextRes(@StringRes int id) {
            return setConfirmText(getString(id));
        }

        public B setConfirmText(CharSequence text) {
            confirmView.setText(text);
            return (B) this;
        }

        public B setContentLayout(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(getContext()).inflate(id, container, false));
        }

        public B setContentView(View view) {
            // Adds at child index 1, after the container's first child; ViewGroup.addView throws
            // if the container has no children yet. Each call inserts again at index 1, so
            // repeated calls push earlier content further down.
            container.addView(view, 1);
            return (B) this;
        }

        public B setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence title) {
            titleView.setText(title);
            return (B) this;
        }

    }
}
