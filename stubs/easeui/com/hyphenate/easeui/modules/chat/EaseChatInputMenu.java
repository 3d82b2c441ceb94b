// Stand-in for EaseIMKit's EaseChatInputMenu (the input area of the chat screen): a replacement
// written for this project. One row (emoticon toggle, text field, "+" toggle, send), then the "+"
// panel of registered items and the emoticon panel; it serves as its own primary, extend and
// emoticon menu.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bw.base.bean.EaseEmojicon;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.modules.chat.interfaces.IChatExtendMenu;
import com.hyphenate.easeui.modules.chat.interfaces.IChatPrimaryMenu;
import com.hyphenate.easeui.utils.EaseSmileUtils;

/**
 * The input row has no voice-recording button, unlike EaseIMKit's primary menu, which can switch
 * the text field for a hold-to-talk voice button.
 */
public class EaseChatInputMenu extends LinearLayout implements IChatPrimaryMenu, IChatExtendMenu {
    private final EditText editText;
    private final GridLayout extendGrid;
    private final GridLayout emojiGrid;
    private final ScrollView emojiPanel;
    private final int dp;
    private Listener listener;

    public interface Listener {
        void onSendMessage(String content);

        void onChatExtendMenuItemClick(View view, int itemId);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(6 * dp, 6 * dp, 6 * dp, 6 * dp);
        TextView emojiToggle = toggle("☺");
        editText = new EditText(context);
        editText.setId(R.id.et_send);
        editText.setBackgroundColor(Color.WHITE);
        editText.setMaxLines(4);
        TextView plus = toggle("+");
        Button send = new Button(context);
        send.setId(R.id.send_btn);
        send.setText("发送");
        row.addView(emojiToggle);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(plus);
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendGrid = new GridLayout(context);
        extendGrid.setColumnCount(4);
        extendGrid.setVisibility(GONE);
        addView(extendGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emojiGrid = new GridLayout(context);
        emojiGrid.setColumnCount(7);
        emojiPanel = new ScrollView(context);
        emojiPanel.addView(emojiGrid);
        emojiPanel.setVisibility(GONE);
        addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, 200 * dp));
        emojiToggle.setOnClickListener(v -> showOnly(emojiPanel));
        plus.setOnClickListener(v -> showOnly(extendGrid));
        send.setOnClickListener(v -> {
            String content = editText.getText().toString();
            if (!content.trim().isEmpty() && listener != null) {
                editText.setText("");
                listener.onSendMessage(content);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private TextView toggle(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(24);
        tv.setPadding(8 * dp, 0, 8 * dp, 0);
        return tv;
    }

    private void showOnly(View panel) {
        boolean show = panel.getVisibility() != VISIBLE;
        hideExtendContainer();
        panel.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            hideSoftKeyboard();
        }
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    public IChatPrimaryMenu getPrimaryMenu() {
        return this;
    }

    public IChatExtendMenu getChatExtendMenu() {
        return this;
    }

    public EaseChatInputMenu getEmojiconMenu() {
        return this;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public void registerMenuItem(String name, int drawableRes, int itemId) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(10 * dp, 10 * dp, 10 * dp, 10 * dp);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(drawableRes);
        TextView label = new TextView(getContext());
        label.setText(name);
        label.setTextSize(12);
        cell.addView(icon, new LayoutParams(48 * dp, 48 * dp));
        cell.addView(label);
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChatExtendMenuItemClick(v, itemId);
            }
        });
        extendGrid.addView(cell);
    }

    @Override
    public void clear() {
        extendGrid.removeAllViews();
    }

    /** Each emoticon of the group goes into the panel; a tap types "[name]". */
    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        EaseSmileUtils.addGroup(group);
        for (EaseEmojicon e : group.getEmojiconList()) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(e.getBigIcon());
            icon.setPadding(4 * dp, 4 * dp, 4 * dp, 4 * dp);
            icon.setOnClickListener(v -> editText.getText().insert(Math.max(0, editText.getSelectionStart()), "[" + e.getName() + "]"));
            emojiGrid.addView(icon, new GridLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(44 * dp, 44 * dp)));
        }
    }

    public void hideExtendContainer() {
        extendGrid.setVisibility(GONE);
        emojiPanel.setVisibility(GONE);
    }

    @Override
    public void hideExtendStatus() {
        hideExtendContainer();
    }

    @Override
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
