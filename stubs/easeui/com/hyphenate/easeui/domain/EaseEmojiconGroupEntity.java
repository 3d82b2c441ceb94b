// Stand-in for EaseIMKit's EaseEmojiconGroupEntity (one tab of the emoticon panel): a replacement
// written for this project. Its entries are the app's own EaseEmojicon beans.
package com.hyphenate.easeui.domain;

import com.bw.base.bean.EaseEmojicon;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconGroupEntity {
    private int icon;
    private EaseEmojicon.Type type;
    private List<EaseEmojicon> emojiconList = new ArrayList<>();

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }
}
