/*
 * Hosts an ImageGridFragment inside the fl_fragment container of its layout.
 */
package com.bw.diary.im.chat.ac;

import androidx.fragment.app.FragmentTransaction;

import com.bw.diary.R;
import com.bw.diary.im.chat.base.BaseInitActivity;
import com.bw.diary.im.chat.fragment.ImageGridFragment;

public class ImageGridActivity extends BaseInitActivity {
	private static final String TAG = "ImageGridActivity";

	@Override
	protected int getLayoutId() {
		return R.layout.demo_activity_image_grid;
	}
	@Override
	protected void initData() {
		super.initData();
		// The tag check stops a second fragment from being added after the fragment manager has
		// restored the first one on recreation.
		if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.fl_fragment, new ImageGridFragment(), TAG);
			ft.commit();
		}
	}

}
