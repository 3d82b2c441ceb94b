/*
 * Wraps Glide image loading in static one-call helpers that load a URL string, File, Bitmap,
 * resource id or other model into an ImageView or a Bitmap target. Each helper builds one Glide
 * request from the given Context. They differ only in placeholder, error image, scaling (center
 * crop, center inside, circle, rounded corners) and caching. Most do nothing when the Context is
 * null, and they catch any exception from building the request and print its stack trace. No state
 * is kept between calls, and dip2px is a separate conversion from dp to pixels.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hyphenate.easeui.R;

import java.io.File;

public class GlideUtil {


    /**
     * Uses the shared default placeholder and sets no scaling, so the ImageView's own scaleType
     * decides the fit; with a null Context nothing loads and the view keeps what it shows.
     */
    public static void setImage(final Context context, final ImageView view, final String url) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.common_detaful)
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the plain URL loader, except that a failed load shows circle_act_bg instead of
     * leaving the placeholder in place.
     */
    public static void setImageMe(final Context context, final ImageView view, final String url) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.common_detaful)
                        .error(R.drawable.circle_act_bg)
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes any model Glide can load, such as a Uri or a resource id, so callers that hold neither
     * a String nor a File still get the default placeholder.
     */
    public static void setImage(final Context context, final ImageView view, final Object url) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.common_detaful)
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Priority decides where this request sits relative to others queued in Glide; the result
     * is center-cropped to fill the view.
     */
    public static void setImage(final Context context, final ImageView view, final String url, Priority priority) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .priority(priority) // Priority.IMMEDIATE ：代表快速显示图片；
                        .placeholder(R.drawable.common_detaful)
                        .centerCrop()
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A default_bg of 0 means no placeholder and only Glide's defaults apply; any other value
     * becomes the placeholder, with center crop, no transition animation and memory caching left
     * on.
     */
    public static void setImageDefault(final Context context, final ImageView view, final String url, int default_bg) {
        if (context != null) {
            try {
                if (default_bg == 0) {
                    Glide.with(context)
                            .load(url)
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .placeholder(default_bg)
                            .centerCrop()
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .into(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmap version of the placeholder choice above; unlike the URL version it does not
     * center-crop, so the view's scaleType decides the fit.
     */
    public static void setImageDefault(final Context context, final ImageView view, final Bitmap url, int default_bg) {
        if (context != null) {
            try {
                if (default_bg == 0) {
                    Glide.with(context)
                            .load(url)
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .placeholder(default_bg)
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .into(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * File version: 0 again means no placeholder, and neither branch sets scaling or animation.
     */
    public static void setImageDefault(final Context context, final ImageView view, final File file, int default_bg) {
        if (context != null) {
            try {
                if (default_bg == 0) {
                    Glide.with(context)
                            .load(file)
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(file)
                            .placeholder(default_bg)
                            .into(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches center-crop; a resId of 0 only drops the placeholder and does not change
     * scaling.
     */
    public static void setImage(final Context context, final ImageView view, final String url, int resId) {
        if (context != null) {
            try {
                if (resId == 0) {
                    Glide.with(context)
                            .load(url)
                            .centerCrop()
                            .into(view);
                } else {
                    Glide.with(context)
                            .load(url)
                            .placeholder(resId)
                            .centerCrop()
                            .into(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Center-inside scales the image down to fit wholly inside the view, keeping its aspect ratio
     * and cropping nothing; resId goes to placeholder with no check for 0.
     */
    public static void setImageInside(final Context context, final ImageView view, final String url, int resId) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(resId)
                        .centerInside()
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Center-cropped load of a local file with the caller's placeholder.
     */
    public static void setImage(final Context context, final ImageView view, final File file, int resId) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(file)
                        .placeholder(resId)
                        .centerCrop()
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmap counterpart of the File loader above, with the same placeholder and center crop.
     */
    public static void setImage(final Context context, final ImageView view, final Bitmap file, int resId) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(file)
                        .placeholder(resId)
                        .centerCrop()
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Skips both the memory and the disk cache, so each call fetches the URL again and a changed
     * image behind the same URL shows on the next load; there is no placeholder, and resId appears
     * only when loading fails.
     */
    public static void setNoCacheImage(final Context context, final ImageView ivBg, final String url, int resId) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .error(resId)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 不使用磁盘缓存
                        .into(ivBg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px. The Context must not be null
     * here.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * File load with the shared default placeholder, center-cropped.
     */
    public static void setImage(final Context context, final ImageView view, final File file) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(file)
                        .placeholder(R.drawable.common_detaful)
                        .centerCrop()
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Crops the image to a circle; unlike most helpers here it has no null check or try/catch, so
     * a null Context or any exception from Glide reaches the caller.
     */
    public static void setImageCircle(final Context context, final ImageView view, final String url) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(view);
    }


    /**
     * Center crop runs first and then corners are rounded by roundSize pixels, so the rounding is
     * applied to the already cropped image; in the other order the rounded corners would be cut
     * off by the crop.
     */
    public static void setImage(final Context context, final ImageView view, final File file, int resId, int roundSize) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(file)
                        .placeholder(resId)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundSize)))
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * String version of the rounded-corner load, with the same crop-then-round order.
     */
    public static void setImage(final Context context, final ImageView view, final String file, int resId, int roundSize) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(file)
                        .placeholder(resId)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundSize)))
                        .into(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Decodes the URL to a Bitmap and hands it to the given target instead of a view, so the
     * caller gets the bitmap in its callback and can size or place it itself. The Context is not
     * checked first, but any exception from building the request is caught and printed.
     */
    public static void setImageScale(Context context, String url,SimpleTarget<Bitmap> listener){
        try {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(listener);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Loads a drawable resource id with center crop and then rounded corners of roundingRadius
     * pixels; like the String overload and loadImgBig, it does not guard against a null Context or
     * catch exceptions.
     */
    public static void loadImg(Context mContext, int url, int roundingRadius, ImageView iv_icon) {
        RequestOptions myOptions = new RequestOptions();
        myOptions.transforms(new CenterCrop(),new RoundedCorners(roundingRadius));
        Glide.with(mContext)
                .load(url)
                .apply(myOptions)
                .into(iv_icon);
    }

    /**
     * URL counterpart of the resource-id rounded loader, with the same transformations.
     */
    public static void loadImg(Context mContext, String url, int roundingRadius, ImageView iv_icon) {
        RequestOptions myOptions = new RequestOptions();
        myOptions.transforms(new CenterCrop(),new RoundedCorners(roundingRadius));
        Glide.with(mContext)
                .load(url)
                .apply(myOptions)
                .into(iv_icon);
    }


    /**
     * Plain load with no placeholder, scaling or error image, so the view's scaleType decides how
     * the image fits.
     */
    public static void loadImgBig(Context mContext, String url, ImageView iv_icon) {
        Glide.with(mContext)
                .load(url)
                .into(iv_icon);
    }



}
