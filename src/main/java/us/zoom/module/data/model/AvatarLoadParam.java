/*
 * Adds no fields or behaviour to AvatarImageRequest: its constructor passes all eight arguments to
 * the parent, so an instance can go anywhere an AvatarImageRequest is expected,
 * IZmMeetingService.loadImage included.
 */
package us.zoom.module.data.model;

import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The name some whiteboard adapters use for an AvatarImageRequest.
 */
public class AvatarLoadParam extends AvatarImageRequest {
    public AvatarLoadParam(@NonNull ImageView imageView, int width, int height, @DrawableRes int defaultResId,
              @Nullable String avatarPath, @Nullable String userName, @Nullable String userId,
              @Nullable AvatarImageRequest.CornerParam cornerParam) {
        super(imageView, width, height, defaultResId, avatarPath, userName, userId, cornerParam);
    }

    /**
     * Inside this class the simple name CornerParam means this nested type, which is why the
     * constructor spells out AvatarImageRequest.CornerParam to accept any corner parameter.
     */
    public static class CornerParam extends AvatarImageRequest.CornerParam {
        public CornerParam(float radiusRatio, @ColorInt int borderColor, boolean isCircle, int borderSize) {
            super(radiusRatio, borderColor, isCircle, borderSize);
        }
    }
}
