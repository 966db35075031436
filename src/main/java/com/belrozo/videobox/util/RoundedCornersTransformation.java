/*
 * Glide bitmap transformation that rounds corners with TransformationUtils. Glide compares
 * transformations through equals and hashCode and keys its disk cache through updateDiskCacheKey,
 * so all three include radius and borderSize. Instances with different settings therefore never
 * share a cached bitmap.
 */
package com.belrozo.videobox.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded image by radius pixels; borderSize is kept as part of the key.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.belrozo.videobox.util.RoundedCornersTransformation";
    private final int radius;
    private final int borderSize;

    public RoundedCornersTransformation(int radius, int borderSize) {
        this.radius = radius;
        this.borderSize = borderSize;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius below 1 is raised to 1, e.g. 0 or -5 both become 1; outWidth and outHeight are
        // not used here.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(1, radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID, radius, an underscore and borderSize, e.g. radius 8 and border 2 end in
        // "8_2"; the underscore keeps radius 12 with border 3 apart from radius 1 with border 23.
        messageDigest.update((ID + radius + "_" + borderSize).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).borderSize == borderSize;
    }

    @Override
    public int hashCode() {
        // Radius is weighted by 31 so that swapping the two values usually changes the hash; equal
        // objects always get equal hashes.
        return ID.hashCode() + radius * 31 + borderSize;
    }
}
