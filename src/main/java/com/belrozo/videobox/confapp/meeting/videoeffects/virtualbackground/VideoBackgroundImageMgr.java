/*
 * Java front for a native store of virtual-background images, addressed by the handle given to the
 * constructor. Each public method passes that handle, with its own arguments, to a matching native
 * method. Methods that return an item check the native result's type and return null for anything
 * that is not a ConfVideoBackgroundItem, including null.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.Nullable;

public class VideoBackgroundImageMgr {
    private long mNativeHandle = 0;

    public VideoBackgroundImageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Always passes an empty image name and marks the image as self-added.
     */
    @Nullable
    public ConfVideoBackgroundItem addCustomImage(String imagePath) {
        Object result = addCustomImageImpl(mNativeHandle, imagePath, "", true);
        if (result instanceof ConfVideoBackgroundItem) {
            return (ConfVideoBackgroundItem) result;
        }
        return null;
    }

    /**
     * The index range is checked only on the native side; a non-item result comes back here as
     * null.
     */
    @Nullable
    public ConfVideoBackgroundItem getItemByIndex(int index) {
        Object obj = getItemByIndexImpl(mNativeHandle, index);
        if (obj instanceof ConfVideoBackgroundItem) {
            return (ConfVideoBackgroundItem) obj;
        }
        return null;
    }

    public int getItemCount() {
        return getItemCountImpl(mNativeHandle);
    }

    public int getNeedDownloadVBItemCount() {
        return getNeedDownloadVBItemCountImpl(mNativeHandle);
    }

    public int getNeedDownloadVBItemStatus(int index) {
        return getNeedDownloadVBItemStatusImpl(mNativeHandle, index);
    }

    public boolean refreshData() {
        return refreshDataImpl(mNativeHandle);
    }

    public boolean removeItem(String fileName) {
        return removeItemImpl(mNativeHandle, fileName);
    }

    /**
     * Every native method takes the stored handle as its first argument.
     */
    private native Object addCustomImageImpl(long nativeHandle, String imagePath, String imageName, boolean isSelfAdded);

    private native Object getItemByIndexImpl(long nativeHandle, int index);

    private native int getItemCountImpl(long nativeHandle);

    private native int getNeedDownloadVBItemCountImpl(long nativeHandle);

    private native int getNeedDownloadVBItemStatusImpl(long nativeHandle, int index);

    private native boolean refreshDataImpl(long nativeHandle);

    private native boolean removeItemImpl(long nativeHandle, String fileName);
}
