/*
 * Describes one animation frame. Its identifier is the animation name, an underscore and the
 * index, for example "audio_connecting_3". The cache saves the frame's pixels under that key and
 * the animation submits it, and the ready flag tells whether the save succeeded.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import androidx.annotation.NonNull;

public class ZmRenderAnimationFrame {

    @NonNull
    private String mAnimName;

    private int mIndex;

    @NonNull
    private String mIdentifier;

    private boolean mIsDataReady;

    public ZmRenderAnimationFrame(@NonNull String animName, int index) {
        mAnimName = animName;
        mIndex = index;
        mIdentifier = mAnimName + "_" + index;
    }

    @NonNull
    public String getAnimName() {
        return mAnimName;
    }

    @NonNull
    public String getIdentifier() {
        return mIdentifier;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean isDataReady() {
        return mIsDataReady;
    }

    public void setDataReady(boolean isDataReady) {
        mIsDataReady = isDataReady;
    }
}
