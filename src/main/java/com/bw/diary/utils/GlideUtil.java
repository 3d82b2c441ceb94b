/*
 * Static helpers that start Glide image loads into ImageViews or into custom bitmap targets. Each
 * one picks a placeholder, error or fallback drawable, a cache policy, and a crop or rounding
 * transformation. Most helpers return at once when the context is null and wrap the Glide call in
 * a try block that only prints the stack trace, so a failed request setup does not reach the
 * caller. Several loaders near the end, such as loadImg and loadImage, have no try block, so their
 * exceptions do propagate. Loads are asynchronous: each call returns before the image is ready,
 * and Glide fills the target later on the main thread.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.app.App;

import java.io.File;

public class GlideUtil {

    /**
     * 加载图片
     */
    public static void setImage(final Context mContext, final ImageView mImageView, final String mUrl) {
        if (mContext != null) {
            try {
                // The placeholder stays in the view until the image is decoded. A String model may
                // be a network URL, a local file path or a content URI, and Glide resolves each
                // kind itself.
                Glide.with(mContext).load(mUrl).placeholder(R.drawable.common_detaful).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes into a Bitmap with a reduced pixel format to save memory, for example for large
     * images shown in lists.
     */
    public static void setImageTrain(final Context mContext, final ImageView mImageView, final String mUrl) {
        if (mContext != null) {
            try {
                // asBitmap makes Glide decode a static Bitmap, so an animated GIF shows only its
                // first frame. PREFER_RGB_565 uses 2 bytes per pixel instead of 4, so a 1000x1000
                // image takes about 2 MB instead of 4 MB and has no alpha. Glide may still use
                // ARGB_8888 when the image needs transparency.
                Glide.with(mContext)
                        .asBitmap()
                        .load(mUrl)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImage(final Context mContext, final ImageView mImageView, final int mUrl) {
        if (mContext != null) {
            try {
                // The int is a drawable resource id here, so Glide loads it from the app's
                // resources instead of a URL.
                Glide.with(mContext).load(mUrl).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageMe(final Context mContext, final ImageView mImageView, final String mUrl) {
        if (mContext != null) {
            try {
                // The error drawable replaces the placeholder when the load fails, so a failure
                // looks different from a pending load.
                Glide.with(mContext).load(mUrl).placeholder(R.drawable.common_detaful).error(R.drawable.circle_act_bg).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageMeBig(final Context mContext, final ImageView mImageView, final String mUrl) {
        if (mContext != null) {
            try {
                Glide.with(mContext).load(mUrl).placeholder(R.drawable.common_detaful).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImage(final Context mContext, final ImageView mImageView, final Object mUrl) {
        if (mContext != null) {
            try {
                // This overload takes any model Glide understands, such as a Uri or a byte array.
                // A String argument binds to the String overload at compile time instead of this
                // one.
                Glide.with(mContext).load(mUrl).placeholder(R.drawable.common_detaful).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setImage(final Context mContext, final ImageView mImageView, final String mUrl, Priority mPriority) {
        if (mContext != null) {
            try {
                // priority only orders this request against other pending Glide requests.
                // centerCrop scales the image to fill the view and trims the overflowing edges.
                Glide.with(mContext)
                        .load(mUrl)
                        .priority(mPriority)
                        .placeholder(R.drawable.common_detaful)
                        .centerCrop()
                        .into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageDefault(final Context mContext, final ImageView mImageView, final String mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                // A resource id of 0 is never a valid drawable, so 0 is the signal to load with no
                // placeholder at all.
                if (Default_BG == 0) {
                    Glide.with(mContext).load(mUrl).into(mImageView);
                } else {
                    // dontAnimate drops the cross-fade, so the image replaces the placeholder in
                    // one step. skipMemoryCache(false) keeps the in-memory cache enabled.
                    Glide.with(mContext).load(mUrl).placeholder(Default_BG).centerCrop()
                            .dontAnimate().skipMemoryCache(false).into(mImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setImageDefault(final Context mContext, final ImageView mImageView, final Bitmap mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                if (Default_BG == 0) {
                    // Glide takes the in-memory Bitmap directly, so no network or disk fetch
                    // happens for this model.
                    Glide.with(mContext).load(mUrl).into(mImageView);
                } else {
                    // Unlike the String overload, this branch sets no centerCrop, so the view's
                    // own scale type decides how the image fits.
                    Glide.with(mContext).load(mUrl).placeholder(Default_BG)
                            .dontAnimate().skipMemoryCache(false).into(mImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setImageDefault(final Context mContext, final ImageView mImageView, final File mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                if (Default_BG == 0) {
                    Glide.with(mContext).load(mUrl).into(mImageView);
                } else {
                    Glide.with(mContext).load(mUrl).placeholder(Default_BG).into(mImageView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void setImage(final Context mContext, final ImageView mImageView, final String mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                if (Default_BG == 0) {
                    Glide.with(mContext).load(mUrl).centerCrop().into(mImageView);
                } else {
                    // The same 0 rule as setImageDefault applies, but both branches center-crop
                    // here.
                    Glide.with(mContext).load(mUrl).placeholder(Default_BG).centerCrop().into(mImageView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void setImageInside(final Context mContext, final ImageView mImageView, final String mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                // centerInside only shrinks, never enlarges, so the whole image stays visible
                // inside the view. Default_BG is passed as the placeholder with no check for 0.
                Glide.with(mContext).load(mUrl).placeholder(Default_BG).centerInside().into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImage(final Context mContext, final ImageView mImageView, final File mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                Glide.with(mContext).load(mUrl).placeholder(Default_BG).centerCrop().into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void setImage(final Context mContext, final ImageView mImageView, final Bitmap mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                Glide.with(mContext).load(mUrl).placeholder(Default_BG).centerCrop().into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 不设置缓存
     */
    public static void setNoCacheImage(final Context mContext, final ImageView mImageView, final String mUrl, int Default_BG) {
        if (mContext != null) {
            try {
                // Skipping both the memory and the disk cache makes every call fetch and decode
                // the source again, so content that changes under the same URL is always shown
                // fresh. Only an error drawable is set, not a placeholder.
                Glide.with(mContext).load(mUrl).error(Default_BG).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setImage(final Context mContext, final ImageView mImageView, final File mUrl) {
        if (mContext != null) {
            try {
                // The File overload with the shared default placeholder, center-cropped like the
                // other File and Bitmap overloads.
                Glide.with(mContext).load(mUrl).placeholder(R.drawable.common_detaful).centerCrop().into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void setImage(final Context mContext, final ImageView mImageView, final File mUrl, int Default_BG, int radius) {
        if (mContext != null) {
            try {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the already
                // cropped shape; in the reverse order, cropping could trim the rounded corners
                // away. The radius is in pixels, and Glide's RoundedCorners requires it to be
                // above zero.
                Glide.with(mContext).load(mUrl).placeholder(Default_BG).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius))).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public static void setImage(final Context mContext, final ImageView mImageView, final String mUrl, int Default_BG, int radius) {
        if (mContext != null) {
            try {
                // This is the String-model counterpart of the File overload, with the same
                // crop-then-round order.
                Glide.with(mContext).load(mUrl).placeholder(Default_BG).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius))).into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * The defaultView and radius arguments do not reach the request.
     */
    public static void setImageXY(final Context context, final ImageView ivImage, String url, int defaultView, int radius) {
        if (context != null) {
            try {
                // A custom target receives the raw Bitmap instead of letting Glide set the view.
                // SimpleTarget's no-argument constructor requests the bitmap at its original size,
                // because no view size is measured.
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // FIT_XY stretches the bitmap to the view's bounds without keeping its
                        // aspect ratio. The scale type is set before the bitmap so that it is
                        // first drawn already stretched.
                        if (ivImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ivImage.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageCen(final Context context, final ImageView ivImage, String url) {
        if (context != null) {
            try {
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // CENTER_INSIDE shows the whole bitmap centred, shrinking it only when it
                        // is larger than the view.
                        if (ivImage.getScaleType() != ImageView.ScaleType.CENTER_INSIDE) {
                            ivImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        ivImage.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageCenNew(final Context context, final ImageView ivImage, String url) {
        if (context != null) {
            try {
                // This is the same original-size FIT_XY target as setImageXY.
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (ivImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ivImage.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setLookImage(final Context context, final ImageView ivImage, String url) {
        if (context != null) {
            try {
                // dontTransform removes every transformation, so the bitmap reaches the view
                // exactly as decoded, and the view keeps whatever scale type it already has.
                Glide.with(context).asBitmap().load(url).dontTransform().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        ivImage.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageCenNewBanner(final Context context, final ImageView ivImage, String url, int radius) {
        if (context != null) {
            try {
                // The target asks for the original size, so CenterCrop has the bitmap's own
                // dimensions to fill. The rounded corners are therefore drawn on the full bitmap
                // before FIT_XY stretches it to the view.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(radius)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                if (ivImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                    ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                ivImage.setImageBitmap(bitmap);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载图片
     *
     * @param imgPath 可以是网络 可以是本地
     */
    public static void setImage(ImageView imageView, String imgPath, int default_drawable) {
        try {

            // App.getContext() ties the request to the application's lifecycle, not a screen's, so
            // it is not paused or cleared when an Activity stops. Using one drawable as the error,
            // placeholder and fallback (fallback is used for a null path) makes pending, failed
            // and missing images look the same.
            Glide.with(App.getContext()).load(imgPath)
                    .error(default_drawable)
                    .placeholder(default_drawable)
                    .centerCrop()
                    .fallback(default_drawable)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param imgPath 可以是网络 可以是本地
     */
    public static void setImageNew(ImageView imageView, String imgPath, int default_drawable) {
        try {

            // DiskCacheStrategy.ALL keeps both the original data and the decoded result on disk,
            // so a repeat load can skip both the download and the decode. Unlike setImage, no
            // centerCrop is applied here.
            Glide.with(App.getContext()).load(imgPath)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(default_drawable)
                    .placeholder(default_drawable)
                    .fallback(default_drawable)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImage(ImageView imageView, Bitmap imgPath, int default_drawable) {
        try {

            // A Bitmap model needs no fetch. The same drawable still covers a null Bitmap through
            // fallback.
            Glide.with(App.getContext())
                    .load(imgPath)
                    .error(default_drawable)
                    .placeholder(default_drawable)
                    .fallback(default_drawable)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setGif(Context mContext, ImageView imageView, Object imgPath) {
        try {

            // Without asBitmap, Glide can decode GIF data into an animated GifDrawable, which the
            // ImageView target starts playing.
            Glide.with(mContext)
                    .load(imgPath)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false from both callbacks leaves Glide's own handling in
                            // place, so the target still receives the image or the error state.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageScale(Context context, String url, SimpleTarget<Bitmap> listener) {
        try {

            // The caller's target receives the decoded Bitmap and decides itself how to show it.
            Glide.with(context).asBitmap().load(url).into(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void loadImg(Context mContext, int url, int roundingRadius, ImageView iv_icon) {
        // There is no null check or try block here, so an exception while building the request
        // reaches the caller. Crop then round, as in the rounded setImage overloads.
        Glide.with(mContext).load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(roundingRadius)))
                .into(iv_icon);
    }

    public static void loadImg(Context mContext, String url, int roundingRadius, ImageView iv_icon) {
        Glide.with(mContext).load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(roundingRadius)))
                .into(iv_icon);
    }

    public static void loadImgYinYing(Context mContext, String url, int roundingRadius, ImageView iv_icon) {
        // This builds the same request as the String loadImg.
        Glide.with(mContext).load(url)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(roundingRadius)))
                .into(iv_icon);
    }

    public static void setImageVideoBg(final Context mContext, final ImageView mImageView, final String mUrl) {
        if (mContext != null) {
            try {
                // Using the same drawable for the placeholder and the error shows one default
                // image both while loading and after a failure.
                Glide.with(mContext).load(mUrl)
                        .placeholder(R.drawable.common_detaful)
                        .error(R.drawable.common_detaful)
                        .into(mImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageCircle(final Context context, final ImageView ivImage, String url) {
        if (context != null) {
            // circleCropTransform cuts the image to a centred circle and leaves the pixels outside
            // it transparent.
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(ivImage);
        }
    }

    public static void setImageCircle(final Context context, final ImageView ivImage, int url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(ivImage);
    }

    public static void setImageHome(final Context context, final ImageView ivImage, String url) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform().circleCrop()).into(ivImage);
    }

    public static void loadImgBig(Context mContext, String url, ImageView iv_icon) {
        // A plain load with Glide's defaults, so the only transformation is the one Glide derives
        // from the view's scale type.
        Glide.with(mContext).load(url).into(iv_icon);
    }

    /**
     * The 3 dp radius goes through dip2px, so the corners keep the same physical size at every
     * screen density. asBitmap means only a static image is drawn.
     */
    public static void loadImageCorner(Context context, String url, ImageView iv_icon) {
        // 实例化圆角的矩形变换
        CornerTransform transformation = new CornerTransform(context, dip2px(context, 3));
        // 设置只有顶部圆角
        transformation.setNeedCorner(true, true, false, false);

        // 将变换应用到RequestOptions
        RequestOptions options = new RequestOptions().transform(transformation);
        //设置给imageView
        Glide.with(context)
                .asBitmap()
                .load(url).apply(options)
                .into(iv_icon);
    }

    // 将dip或dp值转换为px值
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest pixel before the int cast truncates. At density 2.75,
        // 3 dp gives 8.25 + 0.5 = 8.75, which casts to 8; at density 3.0, it gives 9.5, which
        // casts to 9.
        return (int) (dipValue * scale + 0.5f);
    }


    public static void setImageMember(final Context context, final ImageView ivImage, String url) {
        if (context != null) {
            try {
                // This is the same original-size FIT_XY target as setImageXY.
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (ivImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ivImage.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setImageMember(final Context context, final ImageView ivImage, String url, int radius) {
        if (context != null) {
            try {
                // This matches setImageCenNewBanner: the bitmap is rounded at original size, then
                // stretched to the view.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(radius)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                if (ivImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                    ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                ivImage.setImageBitmap(bitmap);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 圆角图片加描边
     * 图片，圆角大小，描边颜色，描边大小
     */
    public static void loadImage(Context context, String imageUrl, ImageView image, int roundingRadius, String borderColor, float borderThickness) {
        // GlideRoundTransform draws the rounding and the border. dontAnimate shows the result
        // without a cross-fade.
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, roundingRadius, borderColor, borderThickness)).dontAnimate();
        Glide.with(context).load(imageUrl).apply(options).into(image);
    }
}
