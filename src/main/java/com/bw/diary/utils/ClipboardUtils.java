package com.bw.diary.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.bw.diary.app.App;

/**
 * Every call fetches the system clipboard through App.getContext(), so these methods need the
 * application context to be available first.
 */
public class ClipboardUtils {

    /**
     * 复制内容到剪切板
     *
     * @param text 内容
     */
    public static void copyText(final CharSequence text) {
        // The label is the app's package name. Use the two-argument overload to set a different
        // one.
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(App.getContext().getPackageName(), text));
    }

    /**
     * 复制内容到剪切板
     *
     * @param label 标签
     * @param text  内容
     */
    public static void copyText(final CharSequence label, final CharSequence text) {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static void clear() {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Clearing writes an empty plain-text clip rather than removing the clip. Afterwards
        // getText and getLabel both return "".
        cm.setPrimaryClip(ClipData.newPlainText(null, ""));
    }

    /**
     * 获取剪切板的标签
     *
     * @return 标签
     */
    public static CharSequence getLabel() {
        // Never returns null: no clip at all and a clip without a label both give "".
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipDescription description = cm.getPrimaryClipDescription();
        if (description == null) {
            return "";
        }

        CharSequence label = description.getLabel();
        if (label == null) {
            return "";
        }
        return label;
    }

    /**
     * 获取剪切板内容
     *
     * @return 内容
     */
    public static CharSequence getText() {
        // Reads only the first item, and coerceToText turns non-text items such as URIs into text.
        // Returns "" rather than null when nothing is available.
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).coerceToText(App.getContext());
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    /**
     * Add the specified listener to the list of listeners that will be notified
     * when
     * the primary clip on the clipboard changes.
     *
     * @param listener The listener to be added.
     */
    public static void addChangedListener(final ClipboardManager.OnPrimaryClipChangedListener listener) {
        // The clipboard keeps the listener until removeChangedListener is called with the same
        // instance.
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.addPrimaryClipChangedListener(listener);
    }

    /**
     * Remove the specified listener from the list of listeners that will be
     * notified when
     * the primary clip on the clipboard changes.
     *
     * @param listener The listener to be removed.
     */
    public static void removeChangedListener(final ClipboardManager.OnPrimaryClipChangedListener listener) {
        ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.removePrimaryClipChangedListener(listener);
    }
}
