/*
 * Loads URLs into ImageViews through GlideRequestManager builders, either plainly with a
 * placeholder or center-cropped and rounded with a border, and forwards pause, resume, clear and
 * trim calls to Glide. A round load creates the two shared transformations if needed, sets the
 * radius on the rounding one, then builds the request, an order that matters because the request
 * reads those static fields. Pause and resume use the fragment's or context's request manager;
 * cache calls use the application context's Glide instance.
 */
package com.core.app.lucky.calendar.library.glide;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.core.app.lucky.calendar.R;

import java.security.MessageDigest;

public class GlideImageLoader {

    /**
     * Created on the first round load and reused by all later ones.
     */
    private static RoundCornerTransformation roundTransform;
    private static CenterCrop centerCrop;

    /**
     * Unlike the Context overload, this one uses the fragment's own request manager and skips
     * fragments not attached to an activity.
     */
    public static void pauseRequests(Fragment fragment) {
        if (fragment != null && fragment.getActivity() != null) {
            GlideApp.with(fragment).pauseRequests();
        }
    }

    public static void resumeRequests(Context context) {
        if (context != null) {
            GlideApp.getRequestManager(context).resumeRequests();
        }
    }

    public static void loadRoundImage(Context context, String url,
                                      ImageView imageView,
                                      int placeholder, float radius) {
        if (context != null) {
            initTransformations(context);
            // The one static instance keeps this radius for every later round load until another
            // call sets a new one.
            roundTransform.setRadius(radius);
            loadRoundInto(GlideApp.getRequestManager(context), url, imageView, placeholder);
        }
    }

    public static void loadDefaultRoundImage(Context context, String url,
                                             ImageView img, int placeholder) {
        // context is used here before any null check, so it must be non-null; the dimension is
        // rounded to whole pixels, e.g. 4dp at density 3 gives 12.
        float radius = context.getResources().getDimensionPixelSize(R.dimen.round_pic_radius);
        loadRoundImage(context, url, img, placeholder, radius);
    }

    public static void loadImage(Context context, String url,
                                 ImageView imageView,
                                 int placeholder) {
        if (context != null) {
            loadInto(GlideApp.getRequestManager(context), url, imageView, placeholder);
        }
    }

    public static void clearMemoryCache(Context context) {
        GlideApp.with(context.getApplicationContext()).clearMemory();
    }

    public static void pauseRequests(Context context) {
        if (context != null) {
            GlideApp.getRequestManager(context).pauseRequests();
        }
    }

    public static void trimMemory(Context context, int level) {
        // A hidden UI clears the memory cache outright; every level, that one included, is still
        // passed to Glide's trimMemory.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            GlideApp.with(context.getApplicationContext()).clearMemory();
        }
        GlideApp.with(context.getApplicationContext()).trimMemory(level);
    }

    private static void loadInto(GlideRequestManager requestManager, String url,
                                 ImageView imageView,
                                 int placeholder) {
        requestManager.asDrawableRequest()
                .loadUrl(url)
                .setPlaceholder(placeholder)
                .into(imageView);
    }

    private static void loadRoundInto(GlideRequestManager requestManager, String url,
                                      ImageView imageView,
                                      int placeholder) {
        // Center crop runs before rounding, so the corners are cut from the already cropped
        // bitmap.
        requestManager
                .asDrawableRequest()
                .setCrossFade(true)
                .loadUrl(url)
                .setTransforms(centerCrop, roundTransform)
                .setPlaceholder(placeholder)
                .into(imageView);
    }

    /**
     * The application context keeps the static transformation from holding an activity.
     */
    private static void initTransformations(Context context) {
        if (roundTransform == null) {
            roundTransform = new RoundCornerTransformation(context.getApplicationContext());
        }
        if (centerCrop == null) {
            centerCrop = new CenterCrop();
        }
    }

    /**
     * Draws the decoded bitmap through a clamped shader into a rounded rectangle of the same size,
     * then strokes a 2px border in the divider color along that outline.
     */
    private static class RoundCornerTransformation extends BitmapTransformation {

        private float radius;

        private Paint borderPaint = new Paint();

        RoundCornerTransformation(Context context) {
            borderPaint.setColor(context.getResources().getColor(R.color.normal_div_line_color));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);
            this.radius = context.getResources().getDimensionPixelSize(R.dimen.round_pic_radius);
        }

        /**
         * Returns null for null input; otherwise takes a same-size ARGB_4444 bitmap from the pool
         * or creates one, leaving the area outside the corners unpainted. For 200x100 with radius
         * 12 the fill spans 0,0 to 200,100 with 12px arcs at each corner.
         */
        private Bitmap roundCrop(BitmapPool pool, Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_4444);

            if (result == null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);

            if (borderPaint != null) {
                canvas.drawRoundRect(new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()), radius, radius, borderPaint);
            }

            return result;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
            return roundCrop(pool, bitmap);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

}
