package com.bw.diary.square;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

import java.util.ArrayList;

/**
 * Shows the images handed in under "image" (urls or file paths) one page each, starting at
 * "currentPosition". A tap on a page closes it, a long press offers to save the image.
 */
public class LookImageActivity extends AppActivity {

    private ViewPager mViewPager;
    private TextView mIndexView;
    private ArrayList<String> mImages;

    @Override
    protected int getLayoutId() {
        return R.layout.look_image_activity;
    }

    @Override
    protected void initView() {
        mImages = getIntent().getStringArrayListExtra("image");
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mViewPager = findViewById(R.id.vp_look_image);
        mIndexView = findViewById(R.id.tv_look_image_index);
        mViewPager.setAdapter(new MyImageAdapter(mImages, this, getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // A position outside the list leaves the first page.
        int position = getIntent().getIntExtra("currentPosition", 0);
        if (position > 0 && position < mImages.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        showIndex(mViewPager.getCurrentItem());
    }

    /**
     * "2/5" under the image; hidden for a single image.
     */
    private void showIndex(int position) {
        mIndexView.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
        mIndexView.setText((position + 1) + "/" + mImages.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Callers open it without a transition; it closes the same way.
        overridePendingTransition(0, 0);
    }
}
