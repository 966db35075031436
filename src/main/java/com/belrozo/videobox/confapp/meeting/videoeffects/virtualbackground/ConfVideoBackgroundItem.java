/*
 * Value object for one virtual background: its name, image path, thumbnail path, type, status and
 * index, plus flags for how it was added or chosen. String inputs pass through
 * ZmStringUtils.safeString before being stored, and the fields start as empty strings. Equality
 * and hashing use only the path, so two items with the same path but different names or flags
 * count as the same background.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;

import java.util.Objects;

import us.zoom.androidlib.utils.ZmStringUtils;

public class ConfVideoBackgroundItem extends ZmAbsVideoEffectItem {
    private int mIndex;
    @NonNull
    private String mName = "";
    @NonNull
    private String mPath = "";
    private int mStatus;
    @NonNull
    private String mThumbPath = "";
    private int mType;
    /**
     * Not set by either constructor; it stays false until setBlurBtn is called.
     */
    private boolean mIsBlurBtn;
    private boolean mIsSelfAddedVB;
    private boolean mIsAdminAddedVB;
    private boolean mIsSystemDefaultVB;
    private boolean mIsForceSelectedVB;
    private boolean mIsOnZoomSummitVB;
    private boolean mIsBrandingVB;

    /**
     * Parameter order is type, status, index, which differs from the field order; swapping two of
     * these int arguments would still compile.
     */
    public ConfVideoBackgroundItem(String name, String path, String thumbPath, int type, int status, int index,
                                   boolean isSelfAddedVB, boolean isAdminAddedVB, boolean isSystemDefaultVB,
                                   boolean isForceSelectedVB, boolean isOnZoomSummitVB, boolean isBrandingVB) {
        mName = ZmStringUtils.safeString(name);
        mPath = ZmStringUtils.safeString(path);
        mThumbPath = ZmStringUtils.safeString(thumbPath);
        mType = type;
        mStatus = status;
        mIndex = index;
        mIsSelfAddedVB = isSelfAddedVB;
        mIsAdminAddedVB = isAdminAddedVB;
        mIsSystemDefaultVB = isSystemDefaultVB;
        mIsForceSelectedVB = isForceSelectedVB;
        mIsOnZoomSummitVB = isOnZoomSummitVB;
        mIsBrandingVB = isBrandingVB;
    }

    /**
     * Leaves the strings empty, the ints 0 and every flag false.
     */
    public ConfVideoBackgroundItem() {
    }

    public int getIndex() {
        return mIndex;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @NonNull
    public String getPath() {
        return mPath;
    }

    public int getStatus() {
        return mStatus;
    }

    @NonNull
    public String getThumbPath() {
        return mThumbPath;
    }

    public int getType() {
        return mType;
    }

    public boolean isAdminAddedVB() {
        return mIsAdminAddedVB;
    }

    public boolean isBlurBtn() {
        return mIsBlurBtn;
    }

    public boolean isBrandingVB() {
        return mIsBrandingVB;
    }

    public boolean isForceSelectedVB() {
        return mIsForceSelectedVB;
    }

    public boolean isOnZoomSummitVB() {
        return mIsOnZoomSummitVB;
    }

    public boolean isSelfAddedVB() {
        return mIsSelfAddedVB;
    }

    public boolean isSystemDefaultVB() {
        return mIsSystemDefaultVB;
    }

    public void setBlurBtn(boolean blurBtn) {
        mIsBlurBtn = blurBtn;
    }

    public void setName(@Nullable String name) {
        mName = ZmStringUtils.safeString(name);
    }

    /**
     * True for the same instance; otherwise true only for another ConfVideoBackgroundItem whose
     * path matches by isSameStringForNotAllowNull, ignoring name, type, status and flags.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (!(obj instanceof ConfVideoBackgroundItem)) {
                return false;
            }
            ConfVideoBackgroundItem item = (ConfVideoBackgroundItem) obj;
            boolean samePath = false;
            if (ZmStringUtils.isSameStringForNotAllowNull(item.getPath(), getPath())) {
                samePath = true;
            }
            return samePath;
        }
        return true;
    }

    /**
     * Hashes the path alone, matching equals, so items with equal paths fall in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(ZmStringUtils.safeString(getPath()));
    }
}
