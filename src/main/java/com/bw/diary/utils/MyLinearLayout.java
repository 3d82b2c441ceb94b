/*
 * Builds an expandable text block: it inflates a child layout holding a text view and a toggle row
 * with a label and an arrow, then lets setText decide whether long text is cut to a set number of
 * lines. When that feature is on, a pre-draw listener reads the real line count after layout,
 * records it, limits the text and shows or hides the toggle. A click on the toggle row flips
 * isExpand and animates the text view's height between the collapsed and full heights. The
 * listener and the click handler share isExpand, maxLines and thisLineCount, which setText resets
 * for each new text.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.R;

public class MyLinearLayout extends LinearLayout {
    private TextView item_expand_textview, item_expand;
    private LinearLayout item_expand_ll;//为了扩大点击区域，将全文和一个箭头放进了一个线性布局中
    private ImageView imageview;//全文右边的箭头向下和向上图
    private int maxLines = 6;//收起时显示的行数，默认6行
    private boolean isExpand;//箭头的状态
    private int thisLineCount;//实际上文字有多少行
    private boolean isNeed;//判断是否是常态（都是一种样式显示）
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * The one- and two-argument constructors both chain here, so the child layout is inflated
     * exactly once per instance.
     */
    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MyLinearLayout(Context context) {
        this(context, null);

    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated without a parent, so the layout's own root parameters are not applied; the next
        // line supplies full-width, wrap-height parameters when adding it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_expand_child, null);
        addView(inflate, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        item_expand_textview = (TextView) inflate.findViewById(R.id.item_expand_textview);
        item_expand = (TextView) inflate.findViewById(R.id.item_expand);
        imageview = (ImageView) inflate.findViewById(R.id.item_expand_imageview);
        item_expand_ll = (LinearLayout) inflate.findViewById(R.id.item_expand_ll);
        item_expand_ll.setOnClickListener(new MyTurnListener());
    }

    /**
     * @param text          输入进来的文字
     * @param childMaxLines 收起时显示的行数
     * @param isNeed        是否需要展开功能
     */
    public void setText(String text, int childMaxLines, boolean isNeed) {
        this.isNeed = isNeed;
        maxLines = childMaxLines;
        // Reset on every call so a reused view starts collapsed and re-measures; the listener only
        // ever raises thisLineCount, so a count left from earlier text would otherwise persist.
        thisLineCount = 0;
        isExpand = false;
        imageview.setImageResource(R.drawable.expand);
        item_expand.setText("展开");
        item_expand_textview.setText(text == null ? "" : text);
        if (isNeed) {//需要展开功能
            // The line count is known only after layout, so it is read just before drawing. The
            // listener stays registered and runs before every draw; the first call adds it and
            // later calls reuse it, since a view detached from its window (as in a list) could
            // not remove it from the window's observer.
            if (preDrawListener != null) {
                // The listener already registered reads the fields just updated, so nothing more
                // is needed here.
                return;
            }
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Reads the current field rather than the setText argument, so a later setText
                    // with isNeed false turns this listener into a no-op.
                    if (!MyLinearLayout.this.isNeed) {
                        return true;
                    }
                    //计算出来一共有多少行
                    int lineCount = item_expand_textview.getLineCount();
                    Log.i("ytp", "总共有几行:" + lineCount);
                    //保留当前实际行数，便于后面展开和收缩
                    if (lineCount > thisLineCount) {
                        thisLineCount = lineCount;
                    }
                    if (lineCount > maxLines) {//大于设定的行数就处理
                        // Skips the work once the limit equals the full count. Example: 10 lines
                        // with maxLines 6: the first pass records 10, shows the toggle and limits
                        // to 6; after an expand the next pass sets the limit to 10, and later
                        // passes stop here.
                        if (item_expand_textview.getMaxLines() != thisLineCount) {//判断文字是否已经处理过了
                            if (item_expand_ll.getVisibility() != View.VISIBLE) {
                                item_expand_ll.setVisibility(View.VISIBLE);
                            }
                            if (!isExpand) {
                                item_expand_textview.setMaxLines(maxLines);
                            } else {
                                item_expand_textview.setMaxLines(thisLineCount);
                            }
                        }
                    } else if (item_expand_ll.getVisibility() != View.GONE) {
                        item_expand_ll.setVisibility(View.GONE);
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            };
            item_expand_textview.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        } else {
            // Without the feature the text is simply cut at maxLines with a trailing ellipsis and
            // no toggle.
            item_expand_textview.setMaxLines(maxLines);
            item_expand_textview.setEllipsize(TextUtils.TruncateAt.END);
            item_expand_ll.setVisibility(GONE);
        }
    }

    private class MyTurnListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Flipped first, so the branch below reads the new state: false means collapsing.
            isExpand = !isExpand;
            // Stops a running animation so the starting height is wherever the previous one left
            // it.
            item_expand_textview.clearAnimation();
            item_expand.clearAnimation();
            //原来的高度
            final int startHight = item_expand_textview.getHeight();
            int tempHight;
            if (!isExpand) {
                //收起时显示maxLines行的最终高度
                tempHight = item_expand_textview.getLineHeight() * maxLines - startHight;
                imageview.setImageResource(R.drawable.expand);
                item_expand.setText("展开");
            } else {
                //显示全部最终高度
                tempHight = item_expand_textview.getLineHeight() * thisLineCount - startHight;
                imageview.setImageResource(R.drawable.expand_top);
                item_expand.setText("收起");
            }
            final int tempHight_ = tempHight;
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // interpolatedTime runs from 0 to 1, so the height moves linearly from
                    // startHight to startHight + tempHight_; with the example above it goes from
                    // 400 to 240.
                    item_expand_textview.setHeight((int) (startHight + tempHight_ * interpolatedTime));
                }
            };
            animation.setDuration(500);
            item_expand_textview.startAnimation(animation);
        }
    }
}
