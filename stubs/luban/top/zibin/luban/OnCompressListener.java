/*
 * Stand-in for Luban's OnCompressListener (top.zibin.luban), a replacement written for this
 * project; called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
