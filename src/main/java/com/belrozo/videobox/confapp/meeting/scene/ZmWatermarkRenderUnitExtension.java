/*
 * checkStartExtension builds a bitmap as big as the host unit's area and adds it at layer 4,
 * keeping the returned handle. checkStopExtension removes that layer and zeroes the handle. A
 * watermark status change rebuilds the image by stopping and then starting.
 */
package com.belrozo.videobox.confapp.meeting.scene;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.videomeetings.R;

/**
 * Lays the meeting watermark over the host unit while the unit runs.
 */
public class ZmWatermarkRenderUnitExtension extends ZmSimpleRenderUnitExtension {
    private static final int LAYER_WATERMARK = 4;
    private long mWatermarkHandle;

    public ZmWatermarkRenderUnitExtension() {
        super(LAYER_WATERMARK);
    }

    @Override
    public void checkStartExtension() {
        super.checkStartExtension();
        // A nonzero handle means the image is already on the unit, so repeated start calls add
        // nothing more.
        if (mHostUnit == null || mWatermarkHandle != 0) {
            return;
        }
        ZmRenderUnitArea area = mHostUnit.getRenderUnitArea();
        // For a 640x360 area this gives a 640x360 bitmap, placed over the rect from (0,0) to
        // (640,360).
        Bitmap bitmap = MeetingUtil.createBitmap(area.getWidth(), area.getHeight(), R.color.zm_share_text, 1.0f);
        if (bitmap != null) {
            // When no bitmap is made, the handle stays 0 and the next start tries again.
            mWatermarkHandle = mHostUnit.addRenderImage(bitmap, new Rect(0, 0, area.getWidth(), area.getHeight()), LAYER_WATERMARK);
        }
    }

    @Override
    public void checkStopExtension() {
        super.checkStopExtension();
        if (mHostUnit != null && mWatermarkHandle != 0) {
            mHostUnit.removeRenderImage(LAYER_WATERMARK);
        }
        // Zeroed even without a host unit, so the next start adds a fresh image.
        mWatermarkHandle = 0;
    }

    @Override
    public void onWatermarkStatusChanged() {
        // Stop must come first: while the handle is nonzero, a start alone returns early.
        checkStopExtension();
        checkStartExtension();
    }
}
