package com.bw.diary.widget;

import android.content.Context;
import android.widget.MediaController;

/**
 * 视频控制条 of the course video page.
 */
public class CustomMediaController extends MediaController {

    public CustomMediaController(Context context) {
        super(context);
    }
}
