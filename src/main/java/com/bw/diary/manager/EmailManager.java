package com.bw.diary.manager;

import android.app.Activity;

import com.bw.diary.event.EmailDockStateEvent;
import com.bw.diary.ui.activity.EmailDetailActivity;
import com.bw.diary.ui.activity.EmailDetailListActivity;
import com.bw.diary.ui.activity.EmailListActivity;
import com.bw.diary.ui.activity.EmailRecipientActivity;
import com.bw.diary.ui.activity.EmailReplyActivity;
import com.bw.diary.ui.activity.EmailSettleActivity;
import com.bw.diary.ui.activity.EmailSettleOldActivity;
import com.bw.diary.ui.activity.EmailSettleStampActivity;
import com.bw.diary.ui.activity.EmailWriteActivity;
import com.bw.diary.ui.activity.PenpalListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The letter flow: whether the letter ship is in port (letters can be sent only then), and
 * leaving the flow.
 */
public final class EmailManager {

    /**
     * The screens of the letter flow, closed by quit.
     */
    private static final Class<?>[] FLOW = {EmailListActivity.class, PenpalListActivity.class,
            EmailDetailActivity.class, EmailDetailListActivity.class, EmailRecipientActivity.class,
            EmailWriteActivity.class, EmailReplyActivity.class, EmailSettleActivity.class,
            EmailSettleOldActivity.class, EmailSettleStampActivity.class};

    private static EmailManager sInstance;

    /**
     * In port until an EmailDockStateEvent says otherwise.
     */
    private boolean mInPort = true;

    private EmailManager() {
        EventBus.getDefault().register(this);
    }

    public static synchronized EmailManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmailManager();
        }
        return sInstance;
    }

    @Subscribe
    public void onDockStateEvent(EmailDockStateEvent event) {
        mInPort = event.inPort;
    }

    public boolean checkInPort() {
        return mInPort;
    }

    /**
     * Closes the screen on top and every screen of the letter flow.
     */
    @SuppressWarnings("unchecked")
    public void quit() {
        ActivityManager manager = ActivityManager.getInstance();
        Activity top = manager.getTopActivity();
        if (top != null) {
            top.finish();
        }
        for (Class<?> clazz : FLOW) {
            manager.finishActivity((Class<? extends Activity>) clazz);
        }
    }
}
