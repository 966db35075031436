/*
 * Shows a splash image behind the meeting scene and keeps it fitted to the view's current size.
 * setSplash loads the image with Glide, then starts a layout listener. Whenever the view's width
 * or height changes, the listener forces a reload. StartCropHandler then scales each loaded
 * drawable so that it covers the padded area, anchored at the top-left corner. The listener exists
 * only while a splash is set and the view is attached: onAttachedToWindow adds it back, and
 * onDetachedFromWindow and clearSplash remove it.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmUIUtils;

public class ZmBacksplashView extends ImageView {
    private static final String TAG = "ZmBacksplashView";
    /**
     * Computed once when the class loads, from the application instance. It is passed to Glide's
     * single-size override, which caps decoding at a SCREEN_SIZE square, whatever the view's size.
     */
    private static final int SCREEN_SIZE = ZmUIUtils.getMinScreenSize(VideoBoxApplication.getNonNullInstance());

    @Nullable
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Blocks a non-forced setSplash once an image is set; only clearSplash resets it.
     */
    private boolean mHasSplash = false;
    @NonNull
    private String mSplashPath = "";

    /**
     * Last size seen by the layout listener. It starts at 0, so the first layout with a non-zero
     * size always triggers a reload.
     */
    private int mWidth;
    private int mHeight;

    public ZmBacksplashView(Context context) {
        super(context);
    }

    public ZmBacksplashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBacksplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmBacksplashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs when the size changes. It passes force=true so the mHasSplash guard in setSplash
     * doesn't skip the reload that refits the image.
     */
    private void reloadSplash() {
        setSplash(mSplashPath, true);
    }

    private void observeSize() {
        // The null check keeps one listener at most, so repeated setSplash calls don't stack
        // reloads.
        if (mLayoutListener == null) {
            mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int oldWidth = mWidth;
                    int oldHeight = mHeight;
                    mWidth = getWidth();
                    mHeight = getHeight();
                    if (oldWidth != mWidth || oldHeight != mHeight) {
                        reloadSplash();
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    private void stopObserveSize() {
        if (mLayoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the listener, so it is added back here, but only if a splash is still
        // set.
        if (mHasSplash) {
            observeSize();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopObserveSize();
        super.onDetachedFromWindow();
    }

    public void clearSplash() {
        stopObserveSize();
        mHasSplash = false;
        mSplashPath = "";
        setImageDrawable(null);
    }

    public void setSplash(@NonNull String splashPath) {
        setSplash(splashPath, false);
    }

    public void setSplash(@NonNull String splashPath, boolean force) {
        // An empty path is ignored, and state stays as it was. clearSplash is the only way to
        // remove an image.
        if (splashPath.isEmpty()) {
            return;
        }
        if (!force && mHasSplash) {
            return;
        }
        mHasSplash = true;
        mSplashPath = splashPath;
        // Makes the view's own background transparent while an image is set.
        setBackgroundColor(Color.TRANSPARENT);
        observeSize();
        Glide.with(this)
                .load(splashPath)
                .override(SCREEN_SIZE)
                .listener(new StartCropHandler())
                .into(this);
    }

    public static class StartCropHandler implements RequestListener<Drawable> {

        private StartCropHandler() {}

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Only ImageView targets can be refit. Other targets keep Glide's default placement.
            if (target instanceof ImageViewTarget) {
                ImageView imageView = (ImageView) ((ImageViewTarget) target).getView();
                Matrix matrix = new Matrix();
                int drawableWidth = resource.getIntrinsicWidth();
                int drawableHeight = resource.getIntrinsicHeight();
                int widthPadding = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                int heightPadding = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
                float scale;
                // Compares the aspect ratios by cross-multiplying, with no division. For a 200x100
                // drawable in a 100x100 view, 200*100 > 100*100, so scale = 100/100 = 1. The image
                // is drawn 200x100, filling the height, and its right half is cropped. A taller
                // image takes the width ratio instead, and its bottom is cropped.
                if (drawableWidth * heightPadding > widthPadding * drawableHeight) {
                    scale = heightPadding * 1.0f / drawableHeight;
                } else {
                    scale = widthPadding * 1.0f / drawableWidth;
                }
                // The matrix sets scale only, with no translation, so the image stays pinned at
                // the top-left.
                matrix.setScale(scale, scale);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
            // Returning false lets Glide still set the drawable into the target.
            return false;
        }
    }
}
