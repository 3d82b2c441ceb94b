// Stand-in for EaseIMKit's AutolinkSpan (a link in a chat text): a replacement written for this project.
package com.hyphenate.easeui.widget.chatrow;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class AutolinkSpan extends URLSpan {
    public AutolinkSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
