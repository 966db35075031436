/*
 * Provides a single-render view bound to one user's stream, started with a conference instance
 * type and user id once the renderer is ready. Starting requires the ZmUserSubscribingRenderUnit
 * class, while the getters accept any IZmUserSubscribingRenderUnit. When no matching unit is
 * present, or the unit is null, the getters fall back to fixed values.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ZmSingleUserSubscribingView extends ZmSingleRenderView {
    public ZmSingleUserSubscribingView(@NonNull Context context) {
        super(context);
    }

    public ZmSingleUserSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmSingleUserSubscribingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Queues the start through runWhenRendererReady, so a call made before the renderer exists
     * still takes effect once it becomes ready.
     */
    public void startRunning(int confInstType, long userId) {
        runWhenRendererReady(new Runnable() {
            @Override
            public void run() {
                onStartRunning(confInstType, userId);
            }
        });
    }

    public void onStartRunning(int confInstType, long userId) {
        if (mRenderingUnit instanceof ZmUserSubscribingRenderUnit) {
            ((ZmUserSubscribingRenderUnit) mRenderingUnit).startRunning(confInstType, userId);
        }
    }

    /**
     * Returns 1 when there is no user-subscribing unit; otherwise returns the unit's own instance
     * type.
     */
    public int getConfInstType() {
        if (!(mRenderingUnit instanceof IZmUserSubscribingRenderUnit)) {
            return 1;
        }
        return mRenderingUnit.getConfInstType();
    }

    /**
     * Returns 0 when the current unit is absent or not user-subscribing.
     */
    public long getUserId() {
        if (!(mRenderingUnit instanceof IZmUserSubscribingRenderUnit)) {
            return 0L;
        }
        return ((IZmUserSubscribingRenderUnit) mRenderingUnit).getUserId();
    }
}
