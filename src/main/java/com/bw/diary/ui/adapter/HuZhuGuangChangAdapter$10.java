package com.bw.diary.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.other.MediaPlayerHelper;

class HuZhuGuangChangAdapter$10 implements MediaPlayerHelper.OnStatusCallbackListener {
    final HuZhuGuangChangAdapter this$0;
    final RecyclerView.ViewHolder val$holder;

    HuZhuGuangChangAdapter$10(final HuZhuGuangChangAdapter this$0, final RecyclerView.ViewHolder val$holder) {
        this.this$0 = this$0;
        this.val$holder = val$holder;
    }

    @Override
    public void onStatusonStatusCallbackNext(final MediaPlayerHelper.CallBackState status, final Object... args) {
        if (status == MediaPlayerHelper.CallBackState.COMPLETE) {
            ((HuZhuGuangChangAdapter.HuZhuHolder) this.val$holder).audio_img.setImageResource(R.mipmap.ic_audio2);
        }
    }
}
