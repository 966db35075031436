/*
 * A FrameLayout with the three standard constructors whose camera methods keep no state: init,
 * setCameraId, startPreview, setVideoRecordMode, onMyVideoRotationChanged and release do nothing,
 * and getCameraRotation returns 0 for any camera id.
 */
package com.belrozo.videobox.view.ptvideo;

public class ZmPtCameraView extends android.widget.FrameLayout {
    public ZmPtCameraView(android.content.Context a0) {
        super(a0);
    }
    public ZmPtCameraView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmPtCameraView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setVideoRecordMode(int a0) {
    }
    public void release() {
    }
    public int getCameraRotation(java.lang.String a0) {
        return 0;
    }
    public void onMyVideoRotationChanged(int a0) {
    }
    public void setCameraId(java.lang.String a0) {
    }
    public void startPreview(java.lang.String a0) {
    }
    public void init(android.content.Context a0, java.lang.Object a1) {
    }
}
