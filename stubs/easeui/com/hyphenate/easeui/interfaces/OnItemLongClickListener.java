// Stand-in for EaseIMKit's OnItemLongClickListener: a replacement written for this project.
package com.hyphenate.easeui.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, int position);
}
