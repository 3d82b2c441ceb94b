/*
 * Wraps the system clipboard service, which it looks up through the App singleton on every call,
 * to copy text, clear the clipboard, read the first item's text and the clip label, and add or
 * remove change listeners. The read methods return an empty string rather than null when there is
 * nothing to return.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.bw.diary.app.App;

public class ClipboardUtils {

    /**
     * 复制文本
     *
     * @param text 文本
     */
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The app's package name is used as the clip label, so getClipLabel returns that name
        // after this call.
        ClipData clipData = ClipData.newPlainText(App.getInstance().getPackageName(), text);
        clipboard.setPrimaryClip(clipData);
    }

    public static void copyTextWithLabel(CharSequence label, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * 清除剪切板中的内容。
     */
    public static void clearClip() {
        ClipboardManager clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing places an empty plain-text clip with no label, so afterwards both getClipText
        // and getClipLabel return an empty string.
        ClipData clip = ClipData.newPlainText(null, "");
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * 获取剪切板的文本
     *
     * @return 剪切板的文本
     */
    public static CharSequence getClipText() {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item is read. coerceToText turns a URI or intent item into text, and a
        // missing clip, an empty clip or a null text all fall through to an empty string.
        if (clip != null && clip.getItemCount() > 0) {
            CharSequence text = clip.getItemAt(0).coerceToText(App.getInstance());
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    /**
     * Pass the same listener object that was given to addClipListener, or the removal has nothing
     * to match.
     */
    public static void removeClipListener(ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener) {
        ((ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    public static void addClipListener(ClipboardManager.OnPrimaryClipChangedListener onPrimaryClipChangedListener) {
        ((ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(onPrimaryClipChangedListener);
    }

    public static CharSequence getClipLabel() {
        ClipboardManager clipboardManager = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();
        // A missing description and a missing label both map to an empty string, so callers can
        // use the result without a null check.
        if (clipDescription == null) {
            return "";
        }
        CharSequence label = clipDescription.getLabel();
        if (label == null) {
            return "";
        }
        return label;
    }
}
