// Stand-in for EaseIMKit's EaseBaseFragment: a replacement written for this project.
package com.hyphenate.easeui.ui.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class EaseBaseFragment extends Fragment {
    /** The host activity, from onAttach on. */
    public Activity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    public void runOnUiThread(Runnable runnable) {
        if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }
}
