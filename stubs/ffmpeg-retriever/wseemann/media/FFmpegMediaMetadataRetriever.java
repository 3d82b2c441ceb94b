/*
 * Stand-in for FFmpegMediaMetadataRetriever (wseemann.media), a replacement written for this
 * project: hands on to the platform's android.media.MediaMetadataRetriever (the served one needs
 * FFmpeg .so files, which cannot load on the JVM).
 */
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.Map;

public class FFmpegMediaMetadataRetriever {

    /** The frame nearest the given time, not only key frames. */
    public static final int OPTION_CLOSEST = MediaMetadataRetriever.OPTION_CLOSEST;

    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    /** A local path or a URL, with the headers sent for it. */
    public void setDataSource(String uri, Map<String, String> headers) throws IllegalArgumentException {
        mRetriever.setDataSource(uri, headers);
    }

    /** timeUs: microseconds. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return mRetriever.getFrameAtTime(timeUs, option);
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
