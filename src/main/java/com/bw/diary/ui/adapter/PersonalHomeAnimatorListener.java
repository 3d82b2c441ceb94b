/*
 * Hides the holder's znl_img_note view while an animation runs and shows it again when it ends.
 * Cancel and repeat do nothing here, but Android's Animator also calls onAnimationEnd after a
 * cancel, so the view is still restored.
 */
package com.bw.diary.ui.adapter;

import android.animation.Animator;
import android.view.View;

class PersonalHomeAnimatorListener implements Animator.AnimatorListener {
    final  PersonalHomeListAdapter adapter;
    final  PersonalHomeListAdapter.ViewHolder holder;

    PersonalHomeAnimatorListener(PersonalHomeListAdapter adapter, PersonalHomeListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        holder.znl_img_note.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        holder.znl_img_note.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
