package app.diary.share;

/**
 * The screen that started a share.
 */
public final class ShareHost {

    /**
     * Handed to ShareEventNotifier, which calls nothing on it.
     */
    public interface ShareHostCallback {
    }
}
