// Stand-in for EaseIMKit's EasePopupWindowHelper (the pop-up menu of a message): a replacement
// written for this project. The menu is a column of titles in a PopupWindow.
package com.hyphenate.easeui.modules.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EasePopupWindowHelper {
    private final List<MenuItemBean> items = new ArrayList<>();
    private PopupWindow window;

    /** What the chat screen does before a menu shows and when an entry is tapped. */
    public interface OnMenuChangeListener {
        void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v);

        /** True when the tap was handled. */
        boolean onMenuItemClick(MenuItemBean item, EMMessage message);
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItemBean item);
    }

    public void addItemMenu(MenuItemBean item) {
        items.add(item);
    }

    public void findItemVisible(int itemId, boolean visible) {
        for (MenuItemBean item : items) {
            if (item.getItemId() == itemId) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Entries show only their title in a single dark column, and an entry's resourceId is never
     * drawn here, unlike EaseIMKit, whose message menu shows each entry's icon together with its
     * title.
     */
    public void show(View anchor, OnItemClickListener listener) {
        Context context = anchor.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.parseColor("#333333"));
        List<MenuItemBean> sorted = new ArrayList<>(items);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.getOrder(), b.getOrder()));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (MenuItemBean item : sorted) {
            if (!item.isVisible()) {
                continue;
            }
            TextView tv = new TextView(context);
            tv.setText(item.getTitle());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setOnClickListener(v -> {
                window.dismiss();
                listener.onItemClick(item);
            });
            column.addView(tv);
        }
        if (column.getChildCount() == 0) {
            return;
        }
        window = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }
}
