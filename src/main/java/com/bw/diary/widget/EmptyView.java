/*
 * Shows an empty-state panel inside a FrameLayout that stays hidden (GONE) until one of the show
 * overloads runs. Every show call goes through show(type, listener). That method inflates
 * layout_empty once, caches its child views and adds the panel with the gravity and margins set so
 * far. loadData then fills in the image, message and button for the chosen type before the view
 * becomes visible. setModel and setTextColor keep their values in fields so they take effect on
 * the next show, and dismiss only hides the view, keeping the inflated panel for reuse.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;

/**
 * 页面空数据展示
 */
public class EmptyView extends FrameLayout {
    /**
     * Created lazily by setModel or loadData and then reused; its background and image carry over
     * between show calls, while message and button are rewritten on every call.
     */
    _EmptyModel _model = null;
    private Context mContext;
    private View mView;
    private View viewRoot;
    private ImageView ivImage;
    private TextView tvMessage;
    private TextView btnSubmit;
    private TextView tvDesc;
    private int mTextColor;
    /**
     * Message for EmptyNormal; show(String) replaces it, and the new text stays for later
     * EmptyNormal calls made through show() or show(type).
     */
    private String tempMessage = "暂无数据";
    /**
     * Gravity and the four margins are read only when the panel is first inflated, so changing
     * them after the first show does not move the panel.
     */
    private int gravity = Gravity.CENTER;
    //top  bottom left  right 的 距离

    private int topMargin = 0;
    private int bottomMargin = 0;
    private int leftMargin = 0;
    private int rightMargin = 0;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Starts hidden so nothing is visible until a show method runs.
        this.setVisibility(GONE);
    }

    public enum OGSEmptyType {
        EmptyNet,           //页面无数据、无网
        EmptyEmail,
        EmptyNormal
        , Transaction
    }

    public void show(OGSEmptyType type) {
        show(type, null);
    }

    public void show(String strEmpty) {
        this.tempMessage = strEmpty;
        show(OGSEmptyType.EmptyNormal, null);
    }

    public void show() {
        show(OGSEmptyType.EmptyNormal, null);
    }


    public void setEmptyViewGravity(int gravitys) {
        gravity = gravitys;
    }

    public void setTopMargin(int top) {
        topMargin = top;
    }

    public void setBottomMargin(int bottom) {
        bottomMargin = bottom;
    }

    public void setLeftMargin(int left) {
        leftMargin = left;
    }

    public void setRightMargin(int right) {
        rightMargin = right;
    }

    public void show(OGSEmptyType type, View.OnClickListener listener) {

        // Inflation happens only once; later calls reuse the cached views and only reload text and
        // visibility.
        if (mView == null) {
            mView = View.inflate(mContext, R.layout.layout_empty, null);

            ivImage = (ImageView) mView.findViewById(R.id.iv_image);
            viewRoot = mView.findViewById(R.id.view_root);
            tvMessage = (TextView) mView.findViewById(R.id.tv_message);
            tvDesc = mView.findViewById(R.id.tv_desc);
            btnSubmit = (TextView) mView.findViewById(R.id.btn_submit);
            // Full width but content height, so gravity decides where the panel sits in this view;
            // with Gravity.CENTER it sits in the middle.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            mView.setLayoutParams(params);

            //设置字体颜色
            if (mTextColor != 0) {
                // Zero means no colour was set, so the layout's own text colours stay.
                tvMessage.setTextColor(mTextColor);
                tvDesc.setTextColor(mTextColor);
            }
            this.addView(mView);
        }
        loadData(type);
        this.setVisibility(VISIBLE);
        // A null listener leaves any listener set by an earlier call on the button.
        if (listener != null) {
            btnSubmit.setOnClickListener(listener);
        }

    }

    /***
     * 隐藏
     */
    public void dismiss() {

        this.setVisibility(GONE);
    }

    /***
     * 设置数据
     */
    public void setModel(int img, int res) {
        // Zero for either id means none: loadData then hides the image, or leaves the background
        // untouched.
        if (_model == null) {
            _model = new _EmptyModel();
        }
        _model.background = res;
        _model.image = img;
    }

    /***
     * 加载数据
     */
    private void loadData(OGSEmptyType type) {
        if (_model == null) {
            _model = new _EmptyModel();
        }
        // Cleared first so text from the previous type does not carry over; only EmptyNet sets a
        // button label, so every other type hides the button.
        _model.message = "";
        _model.button = "";
        switch (type) {
            case EmptyNet:
                _model.message = "您的网络不给力，点击按钮重新加载";
                _model.button = "点击重试";
                break;
            case EmptyEmail:
                _model.message = "你还没有收到或寄出过信件呢，先去\n看看米带了什么礼物给你吧";
                break;
            case Transaction:
                _model.message = "暂无记录\n你与TA的往来书信都可以在这里查看";
                break;
            default:
                _model.message = tempMessage;
                break;
        }

        // Zero skips the call, so a background applied earlier stays on viewRoot.
        if (_model.background != 0) {
            viewRoot.setBackgroundResource(_model.background);
        }
        if (_model.image != 0) {
            ivImage.setImageResource(_model.image);
            ivImage.setVisibility(VISIBLE);
        } else {
            ivImage.setVisibility(GONE);
        }

        // Each text view is shown only when its text is non-empty, so an empty string is treated
        // like null.
        if (!TextUtils.isEmpty(_model.message)) {
            tvMessage.setText(_model.message);
            tvMessage.setVisibility(VISIBLE);
        } else {
            tvMessage.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(_model.desc)) {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(_model.desc);
        } else {
            tvDesc.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(_model.button)) {
            btnSubmit.setVisibility(VISIBLE);
            btnSubmit.setText(_model.button);
        } else {
            btnSubmit.setVisibility(GONE);
        }

    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        // Before the first show the views are still null, so the colour is only stored and gets
        // applied during inflation.
        if (tvMessage != null) {
            tvMessage.setTextColor(textColor);
            tvDesc.setTextColor(mTextColor);
        }
    }

    class _EmptyModel {
        int background;
        int image;
        String message;
        String desc;
        String button;
    }


}
