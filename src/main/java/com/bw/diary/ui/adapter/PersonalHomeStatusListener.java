/*
 * Resets the holder's audio icon to ic_audio2 when MediaPlayerHelper reports playback complete;
 * every other status is ignored, so the icon changes only at the end of playback.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.R;
import com.bw.diary.utils.other.MediaPlayerHelper;

class PersonalHomeStatusListener implements MediaPlayerHelper.OnStatusCallbackListener {
    final  PersonalHomeListAdapter adapter;
    final  PersonalHomeListAdapter.ViewHolder holder;

    PersonalHomeStatusListener(PersonalHomeListAdapter adapter, PersonalHomeListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState status, Object... message) {
        if(status==MediaPlayerHelper.CallBackState.COMPLETE){
            holder.audio_img.setImageResource(R.mipmap.ic_audio2);
        }
    }
}
