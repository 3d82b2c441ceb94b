// Stand-in for EaseIMKit's MenuItemBean (an entry of a message's pop-up menu): a replacement written for this project.
package com.hyphenate.easeui.modules.menu;

public class MenuItemBean {
    private final int itemId;
    private final int order;
    private final String title;
    private int resourceId;
    private boolean visible = true;

    public MenuItemBean(int groupId, int itemId, int order, String title) {
        this.itemId = itemId;
        this.order = order;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
