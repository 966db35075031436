/*
 * Holds an immutable description of one avatar to show: the target ImageView, the wanted size, a
 * fallback drawable, an optional file path, user name and id, and optional corner styling in the
 * nested CornerParam. Everything is set once in the constructor and exposed as public final
 * fields. IZmMeetingService.loadImage reads imageView, avatarPath and defaultResId from it.
 */
package us.zoom.module.data.model;

import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A request to show a user's avatar in an image view at a given size, with a default drawable
 * and optional round corners.
 */
public class AvatarImageRequest {
    @NonNull
    public final ImageView imageView;
    public final int width;
    public final int height;
    @DrawableRes
    public final int defaultResId;
    @Nullable
    public final String avatarPath;
    @Nullable
    public final String userName;
    @Nullable
    public final String userId;
    @Nullable
    public final CornerParam cornerParam;

    /**
     * Stores every argument as given, with no checks, so nulls in the nullable slots and any width
     * or height, zero or negative included, reach the readers unchanged.
     */
    public AvatarImageRequest(@NonNull ImageView imageView, int width, int height, @DrawableRes int defaultResId,
                              @Nullable String avatarPath, @Nullable String userName, @Nullable String userId,
                              @Nullable CornerParam cornerParam) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
        this.defaultResId = defaultResId;
        this.avatarPath = avatarPath;
        this.userName = userName;
        this.userId = userId;
        this.cornerParam = cornerParam;
    }

    /**
     * Bundles corner styling; a request may hold null instead, and both subclasses' nested
     * CornerParam types extend this one so they fit the same field.
     */
    public static class CornerParam {
        /** Corner radius as a share of the image's size. */
        public final float radiusRatio;
        @ColorInt
        public final int borderColor;
        public final boolean isCircle;
        /**
         * Kept as given, with no range check.
         */
        public final int borderSize;

        public CornerParam(float radiusRatio, @ColorInt int borderColor, boolean isCircle, int borderSize) {
            this.radiusRatio = radiusRatio;
            this.borderColor = borderColor;
            this.isCircle = isCircle;
            this.borderSize = borderSize;
        }
    }
}
