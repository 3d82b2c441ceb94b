package com.bw.diary.im.chat.entity;

import java.util.ArrayList;
import java.util.List;

public class DataBean {

    public String imageUrl;
    private String title;
    private int viewType;

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }

    /**
     * The login banner has no pages of its own yet: an empty list.
     */
    public static List<DataBean> getTestData() {
        return new ArrayList<>();
    }
}
