/*
 * Feeds a banner widget with images from the strings given at construction. It reuses convertView
 * when one is passed and loads each image through GlideUtil with a default drawable and the fixed
 * value 20.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;
import com.bw.widget.banner.IBannerAdapter;

public class EmailRecipientAdapter extends IBannerAdapter {
        private String[] mImages;
        private final Context mContext;
        private final int dp10;
        public EmailRecipientAdapter(Context mContext,String... images ) {
            // Stores the application context rather than the caller's, and uses it both for
            // inflation and for image loading.
            this.mContext = mContext.getApplicationContext();
            this.mImages = images;
            this.dp10 = 20;
        }

        @Override
        public int getCount() {
            // The count equals the number of images passed as varargs, so a call with no images
            // gives zero rows.
            return mImages.length;
        }

        @Override
        public View getView(int position, View convertView) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_email_recipient, null);
            }
            AppCompatImageView resImageView = convertView.findViewById(R.id.iv_item);
            GlideUtil.setImage(mContext, resImageView, this.mImages[position], R.drawable.common_detaful, dp10);
            return convertView;
        }
    }
