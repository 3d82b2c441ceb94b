/*
 * Routes long clicks from any view to a VerificationCodeInputView's own long-click handling.
 */
package app.diary.ui.verification;

import android.view.View;

import com.bw.diary.widget.verificationcodeinputview.VerificationCodeInputView;

public final class VerificationLongClickListener implements View.OnLongClickListener {
    /**
     * Fixed at construction; it receives every forwarded long click.
     */
    public final VerificationCodeInputView inputView;

    public VerificationLongClickListener(VerificationCodeInputView inputView) {
        this.inputView = inputView;
    }

    // Forwards the long click to the input view without consuming it.
    @Override
    public final boolean onLongClick(View view) {
        this.inputView.handleLongClick(view);
        return false;
    }
}
