package com.belrozo.videobox.util;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images (local paths or urls) into image views.
 */
public class ImageLoaderMgr {
    private static ImageLoaderMgr sInstance;

    @NonNull
    public static synchronized ImageLoaderMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoaderMgr();
        }
        return sInstance;
    }

    /** Shows the placeholder until the image loads, and when there is none. */
    public void loadImage(@NonNull ImageView imageView, @Nullable String path, @DrawableRes int placeholder,
                          @Nullable RoundedCornersTransformation transformation) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (transformation != null) {
            options = options.transform(transformation);
        }
        Glide.with(imageView).load(path).apply(options).into(imageView);
    }
}
