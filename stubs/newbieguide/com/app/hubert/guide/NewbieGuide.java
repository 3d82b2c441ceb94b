/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), a replacement written for this project: covers
 * the activity's window with a dimmed layer that leaves the page's highlight areas clear and shows
 * the page's layout on it; a tap moves to the next page. Unless alwaysShow is set, a label is shown
 * once per install (remembered in SharedPreferences).
 */
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {

        private final Activity mActivity;
        private final List<GuidePage> mPages = new ArrayList<>();
        private String mLabel = "";
        private boolean mAlwaysShow;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            mAlwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            mPages.add(page);
            return this;
        }

        /**
         * Shows without checking the label and returns nothing; the library's show throws when no
         * label was set and returns a Controller.
         */
        public void show() {
            SharedPreferences sp = mActivity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            if (!mAlwaysShow && sp.getBoolean(mLabel, false)) {
                return;
            }
            sp.edit().putBoolean(mLabel, true).apply();
            showPage(0);
        }

        private void showPage(final int index) {
            if (index >= mPages.size() || mActivity.isFinishing()) {
                return;
            }
            final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            final GuideLayout layout = new GuideLayout(mActivity, mPages.get(index));
            layout.setOnClickListener(v -> {
                decor.removeView(layout);
                showPage(index + 1);
            });
            decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The dimmed cover with clear highlight areas and the page's own layout. */
    private static final class GuideLayout extends FrameLayout {

        private final GuidePage mPage;
        private final Paint mCoverPaint = new Paint();
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            mPage = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mCoverPaint.setColor(0xB2000000);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.getLayoutRes() != 0) {
                LayoutInflater.from(context).inflate(page.getLayoutRes(), this, true);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mCoverPaint);
            for (RectF rect : mPage.getHighLights()) {
                canvas.drawRect(rect, mClearPaint);
            }
        }
    }
}
