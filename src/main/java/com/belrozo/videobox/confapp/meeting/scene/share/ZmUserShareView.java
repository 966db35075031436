package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

import us.zoom.androidlib.util.ZmGestureDetector;

/**
 * Shows the content a user shares; taps and drags are reported to the click listener.
 */
public class ZmUserShareView extends ZmSingleUserSubscribingView {
    @Nullable
    private IOnClickListener mClickListener;

    public ZmUserShareView(@NonNull Context context) {
        super(context);
    }

    public ZmUserShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUserShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnClickListener(@Nullable IOnClickListener listener) {
        mClickListener = listener;
        setOnGestureListener(listener == null ? null : new ZmGestureDetector.SimpleZmOnGestureListener() {
            @Override
            public void onClick(float x, float y) {
                if (mClickListener != null) {
                    mClickListener.onClick(x, y);
                }
            }

            @Override
            public void onDoubleClick(float x, float y) {
                if (mClickListener != null) {
                    mClickListener.onDoubleClick(x, y);
                }
            }

            @Override
            public void onLongClick(float x, float y) {
                if (mClickListener != null) {
                    mClickListener.onLongClick(x, y);
                }
            }

            @Override
            public void onMultiDragging(float dx, float dy, float lastDx, float lastDy, int pointerCount) {
                if (mClickListener != null) {
                    mClickListener.onDoubleDragging(dx, dy, lastDx, lastDy);
                }
            }
        });
    }

    /** A point of this view in the coordinates of the shared content (the unit's area). */
    @NonNull
    public Point transformTouchPoint(@NonNull Point point) {
        IZmRenderUnit unit = getRenderingUnit();
        if (unit == null) {
            return new Point(point);
        }
        ZmRenderUnitArea area = unit.getRenderUnitArea();
        return new Point(point.x - area.getLeft(), point.y - area.getTop());
    }

    /** Whether the shared content is larger than the view in the direction of the move. */
    public boolean canScroll(float dx, float dy) {
        IZmRenderUnit unit = getRenderingUnit();
        if (unit == null) {
            return false;
        }
        ZmRenderUnitArea area = unit.getRenderUnitArea();
        return (dx != 0 && area.getWidth() > getWidth()) || (dy != 0 && area.getHeight() > getHeight());
    }

    public static class IOnClickListener {
        public boolean onDoubleClick(float x, float y) {
            return false;
        }

        public boolean onClick(float x, float y) {
            return false;
        }

        public boolean onLongClick(float x, float y) {
            return false;
        }

        public boolean onDoubleDragging(float dx, float dy, float lastDx, float lastDy) {
            return false;
        }
    }
}
