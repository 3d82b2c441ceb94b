// Stand-in for EaseIMKit's IChatPrimaryMenu (the input row of the chat screen): a replacement written for this project.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.widget.EditText;

public interface IChatPrimaryMenu {
    EditText getEditText();

    /** Closes the extension and emoticon panels. */
    void hideExtendStatus();

    void hideSoftKeyboard();
}
