/*
 * Handles the follow-confirmation dialog's choice for the square adapter. When the choice is 1, it
 * posts UpdateBubbleEvent(0) on the default EventBus, tells the adapter to follow the entry at
 * position minus one, and closes the dialog. Any other choice only closes the dialog.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;

import org.greenrobot.eventbus.EventBus;

class FollowGuanZhuListenerAlt implements ConfirmGuanZhuDialogFragment.GuanZhuListener {

    final HuZhuGuangChangAdapter adapter;
    /**
     * An adapter row index, converted to a data index by subtracting one.
     */
    final int position;
    final ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment;

    FollowGuanZhuListenerAlt(final HuZhuGuangChangAdapter adapter, final int position, final ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment) {
        this.adapter = adapter;
        this.position = position;
        this.confirmGuanZhuDialogFragment = confirmGuanZhuDialogFragment;
    }

    @Override
    public void guanZhu(int i) {
        if (i == 1) {
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // For example, position 5 becomes followUser(4); the event is posted before the follow
            // call.
            adapter.followUser(position-1);
            confirmGuanZhuDialogFragment.dismiss();
        } else {
            confirmGuanZhuDialogFragment.dismiss();
        }
    }
}
