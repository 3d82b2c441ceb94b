// Stand-in for Easemob's com.hyphenate.chat.EMMucSharedFile (a file shared in a group): a replacement
// written for this project. Only its type is used, in EMGroupChangeListener.
package com.hyphenate.chat;

public class EMMucSharedFile {
}
