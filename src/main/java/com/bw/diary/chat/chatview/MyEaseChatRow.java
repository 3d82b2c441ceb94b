package com.bw.diary.chat.chatview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bw.diary.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * The app's chat rows: an EaseChatRow that also finds its bubble, progress bar and percentage in
 * the row's layout (those that have them). Read-receipt and status views are not in the app's row
 * layouts and stay null.
 */
public abstract class MyEaseChatRow extends EaseChatRow {
    protected ViewGroup bubbleLayout;
    protected ProgressBar progressBar;
    protected TextView percentageView;
    protected TextView ackedView;
    protected ImageView statusView;

    public MyEaseChatRow(Context context, boolean isSender) {
        super(context, isSender);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = findViewById(R.id.progress_bar);
        if (percentageView == null) {
            percentageView = findViewById(R.id.percentage);
        }
    }

    /** A row for a message known in advance, on the side its direction gives. */
    public MyEaseChatRow(Context context, EMMessage message, int position, Object adapter) {
        this(context, message.direct() == EMMessage.Direct.SEND);
        this.message = message;
        this.position = position;
    }
}
