/*
 * Plays a looping frame animation in one slot of a VideoUnit. Each run call, once the frame
 * interval has passed, sends the next frame's identifier and position to the unit, wrapping to the
 * first frame after the last. Frames come from the shared data cache through setPredefinedAnim,
 * and terminate removes the slot.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.VideoUnit;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ZmRenderAnimation {

    private static final String TAG = "ZmRenderAnimation";

    private int mAnimIndex;

    @NonNull
    private VideoUnit mVideoUnit;

    @NonNull
    private Rect mAnimPos = new Rect();

    @NonNull
    private ArrayList<ZmRenderAnimationFrame> mData = new ArrayList<>();

    private int mCurrentFrameIndex;

    private int mFPS;

    private int mFrameDuration;

    /**
     * Starts at 0, so the first run always passes the interval check.
     */
    private long mLastRunTime;

    public ZmRenderAnimation(@NonNull VideoUnit videoUnit, int animIndex) {
        mVideoUnit = videoUnit;
        mAnimIndex = animIndex;
    }

    public void run() {
        long currentTime = System.currentTimeMillis();
        long duration = currentTime - mLastRunTime;
        // Throttles to the frame rate: setFPS(25) gives 40 ms, so closer calls are skipped; before
        // setFPS the interval is 0 and every call advances.
        if (duration < mFrameDuration) {
            return;
        }

        if (mData.isEmpty()) {
            return;
        }
        if (mCurrentFrameIndex >= mData.size()) {
            mCurrentFrameIndex = 0;
        }
        // The index advances and the run time is recorded even for an unready frame, so that frame
        // uses its time slot and is skipped, not retried.
        ZmRenderAnimationFrame frame = mData.get(mCurrentFrameIndex++);
        if (frame == null) {
            ZmExceptionDumpUtils.throwNullPointException("ZmRenderAnimation.run: frame is null!");
            return;
        }
        if (frame.isDataReady()) {
            mVideoUnit.addRenderAnimationFrame(mAnimIndex, mAnimPos, frame.getIdentifier());
        } else {
            ZMLog.d(TAG, "frame isn't ready, ignore it");
        }
        mLastRunTime = currentTime;
    }

    public void setFPS(int FPS) {
        mFPS = FPS;
        mFrameDuration = 1000 / FPS;
    }

    public void setAnimPos(@NonNull Rect animPos) {
        mAnimPos = animPos;
    }

    public void setPredefinedAnim(@NonNull ZmRenderAnimationDataCache.Anim anim) {
        mData = ZmRenderAnimationDataCache.getInstance().getAnimationData(anim);
    }

    public void terminate() {
        mVideoUnit.removeRenderAnimation(mAnimIndex);
    }
}
