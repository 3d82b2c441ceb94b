/*
 * Loads images into an ImageView through GlideApp in a single call, choosing by source (a Bitmap,
 * a File or a URL string), by placeholder, by scaling (center crop, center inside, center crop
 * with rounded corners, or the view's own scale type) and by cache options. Each method builds one
 * Glide request and hands it to into(), so the image arrives asynchronously after the method
 * returns. Two methods take no Context and use App's application context instead, and four of them
 * treat a placeholder of 0 as no placeholder at all.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bw.diary.net.http.glide.GlideApp;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bw.diary.R;
import com.bw.diary.app.App;

import java.io.File;

/**
 * Helpers around GlideApp. Exceptions thrown while starting a load are printed, not
 * rethrown. With a null context nothing is loaded, and the ImageView keeps whatever it showed
 * before.
 */
public class ImageLoadUtils {

    public static void loadBitmap(Context context, ImageView imageView, Bitmap bitmap, int placeHolder) {
        if (context == null) {

        } else {
            try {
                // The bitmap is center-cropped to fill the view; placeHolder is a drawable
                // resource id that is shown while the request runs.
                GlideApp.with(context).load(bitmap).placeholder(placeHolder).centerCrop().into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void loadFile(Context context, ImageView imageView, File path) {
        if (context == null) {

        } else {
            try {
                // Uses the shared default drawable as the placeholder and center-crops the file's
                // image to fill the view.
                GlideApp.with(context).load(path).placeholder(R.drawable.common_detaful).centerCrop().into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadFileWithPlaceholder(Context context, ImageView imageView, File path, int placeholder) {
        if (context == null) {

        } else {
            try {
                // Same request as loadFile, except that the placeholder resource is chosen by the
                // caller.
                GlideApp.with(context).load(path).placeholder(placeholder).centerCrop().into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadFileRounded(Context context, ImageView imageView, File path, int placeholder, int radiusPixels) {
        if (context == null) {
        } else {
            try {
                GlideApp.with(context)
                        .load(path)
                        .placeholder(placeholder)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radiusPixels)))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadUrl(Context context, ImageView imageView, String url) {
        if (context == null) {

        } else {
            try {
                // No scaling option is set here, so Glide takes the scaling from the ImageView's
                // own scaleType.
                GlideApp.with(context).load(url).placeholder(R.drawable.common_detaful).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void loadUrlWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        if (context == null) {

        } else {
            try {
                // A placeholder of 0 is treated as none; apart from that, both branches build the
                // same center-cropped request.
                if (placeholder == 0) {
                    GlideApp.with(context)
                            .load(url)
                            .centerCrop()
                            .into(imageView);
                } else {
                    GlideApp.with(context)
                            .load(url)
                            .placeholder(placeholder)
                            .centerCrop()
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadUrlRounded(Context context, ImageView imageView, String url, int placeholder, int radiusPixels) {
        if (context == null) {
        } else {
            try {
                GlideApp.with(context)
                        .load(url)
                        .placeholder(placeholder)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radiusPixels)))
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadUrlWithTransition(Context context, ImageView imageView, String url, TransitionOptions t) {
        if (context == null) {

        } else {
            try {
                // The caller's TransitionOptions, for example a cross-fade, controls how the image
                // replaces the placeholder; the raw type accepts any TransitionOptions subclass.
                GlideApp.with(context).load(url).transition(t).placeholder(R.drawable.common_detaful).centerCrop().into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadBitmapNoContext(ImageView imageView, Bitmap bitmap, int placeHolder) {
        try {
            // The application context does not tie the request to an Activity or Fragment
            // lifecycle. The same drawable is used for error, placeholder and fallback, so a
            // failed load, a pending load and a null bitmap all look the same.
            GlideApp.with(App.getContext())
                    .load(bitmap)
                    .error(placeHolder)
                    .placeholder(placeHolder)
                    .fallback(placeHolder)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadUrlNoContext(ImageView imageView, String url, int placeHolder) {
        try {
            // Uses the same single drawable for all three cases as loadBitmapNoContext; a null url
            // shows the fallback drawable.
            GlideApp.with(App.getContext())
                    .load(url)
                    .error(placeHolder)
                    .placeholder(placeHolder)
                    .fallback(placeHolder)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void loadBitmapNoCache(Context context, ImageView imageView, Bitmap bitmap, int placeHolder) {
        if (context == null) {

        } else {
            try {
                // With a placeholder of 0 the request carries no further options; otherwise it
                // also sets the placeholder and turns off animation with dontAnimate.
                if (placeHolder == 0) {
                    GlideApp.with(context)
                            .load(bitmap)
                            .into(imageView);
                } else {
                    GlideApp.with(context)
                            .load(bitmap)
                            .placeholder(placeHolder)
                            .dontAnimate()
                            .skipMemoryCache(false).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void loadFileNoCache(Context context, ImageView imageView, File file, int placeHolder) {
        if (context == null) {

        } else {
            try {
                if (placeHolder == 0) {
                    // A placeholder of 0 means none; neither branch sets a scaling option, so the
                    // ImageView's scaleType decides.
                    GlideApp.with(context).load(file).into(imageView);
                } else {
                    GlideApp.with(context).load(file).placeholder(placeHolder).into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void loadUrlNoCache(Context context, ImageView imageView, String url, int placeHolder) {
        if (context == null) {

        } else {
            try {
                // The branches differ in more than the placeholder: only the non-zero branch
                // center-crops and turns off animation, so passing 0 also changes how the image is
                // scaled.
                if (placeHolder == 0) {
                    GlideApp.with(context)
                            .load(url)
                            .into(imageView);
                } else {
                    GlideApp.with(context)
                            .load(url)
                            .placeholder(placeHolder)
                            .centerCrop()
                            .dontAnimate()
                            .skipMemoryCache(false)
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void loadUrlAsBitmap(Context context, ImageView imageView, String url, int placeHolder) {
        if (context == null) {

        } else {
            try {
                GlideApp.with(context)
                        .load(url)
                        .placeholder(placeHolder)
                        .centerInside()
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadUrlNoDiskCache(Context context, ImageView imageView, String url, int placeHolder) {
        if (context == null) {

        } else {
            try {
                // Both the memory cache and the disk cache are bypassed, so every call fetches the
                // url again; placeHolder is shown only on error, and nothing is shown while the
                // image loads.
                GlideApp.with(context)
                        .load(url)
                        .error(placeHolder)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
