/*
 * Holds a gallery page's kind (first or second gallery) and an optional payload, and reports
 * through CameraUtils whether that kind is enabled. Equality and hashing use only the gallery
 * type, so two instances with different data compare equal.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.CameraUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Objects;

public class ZmGallerySceneUIInfo<T> {

    @Nullable
    private T data;

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface ZmGallerySceneUIType {
    }

    public static final int TYPE_GALLERY_FIRST = 1;
    public static final int TYPE_GALLERY_SECOND = 2;
    /**
     * Unlike the main-scene type, this can change through setGalleryType, and a change also
     * changes equals and hashCode, so an instance must not be altered while it sits in a
     * hash-based collection.
     */
    private int galleryType;

    public ZmGallerySceneUIInfo(int type, @Nullable T data) {
        this.galleryType = type;
        this.data = data;
    }

    public void setGalleryType(int i) {
        this.galleryType = i;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (this.galleryType == ((ZmGallerySceneUIInfo) o).galleryType) {
            return true;
        }
        return false;
    }

    public boolean isGalleryEnabled() {
        int i = this.galleryType;
        boolean z = true;
        // Type 1 and type 2 each ask CameraUtils about their own number; every other value, such
        // as 0, leaves z false and yields false.
        if (i == 1) {
            return CameraUtils.isTypeEnabled(1);
        }
        if (i != 2) {
            z = false;
        }
        if (z) {
            return CameraUtils.isTypeEnabled(2);
        }
        return false;
    }

    @Nullable
    public T getData() {
        return this.data;
    }

    public int getGalleryType() {
        return this.galleryType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.galleryType)});
    }
}
