package com.bw.diary.net.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp and GlideRequests
 * from it.
 */
@GlideModule
public final class AppGlideConfig extends AppGlideModule {
}
