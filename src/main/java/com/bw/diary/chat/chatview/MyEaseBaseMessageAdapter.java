package com.bw.diary.chat.chatview;

import com.hyphenate.chat.EMMessage;

/**
 * message list adapter, if app with custom message item layout, extends this class.
 */
public abstract class MyEaseBaseMessageAdapter<T extends EMMessage> extends MyEaseBaseDelegateAdapter<T>{

}
