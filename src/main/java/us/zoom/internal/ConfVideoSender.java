/*
 * ZoomSDKVideoSender given to an external video source; it forwards each frame to the conference
 * video helper under a native session handle. Forwarding stops once the handle is 0. That happens
 * through releaseSession, or through the conference listener on status 1, which also unregisters
 * the listener. All three paths lock the instance, so no frame is sent after a release returns.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.ZoomSDKVideoSender;

public class ConfVideoSender implements ZoomSDKVideoSender {
    // -1: never set, 0: released
    private long sessionHandle = -1L;

    public ConfVideoSender(long sessionHandle) {
        this.sessionHandle = sessionHandle;
        // confUiListener is already initialized here, since field initializers run before the
        // constructor body.
        SDKConfUIEventHandler.getInstance().addListener(confUiListener);
    }

    @Override
    public void sendVideoFrame(ByteBuffer yuvData, int width, int height, int dataLength, int frameType) {
        synchronized (this) {
            if (sessionHandle != 0L && sessionHandle != -1L) {
                RTCConference.getInstance().getVideoHelper().sendVideoFrame(sessionHandle, yuvData, width, height, dataLength, frameType);
            }
        }
    }

    public void releaseSession() {
        synchronized (this) {
            sessionHandle = 0L;
        }
    }

    public SDKConfUIEventHandler.ISDKConfUIListener confUiListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(final int status, long result) {
            if(status == 1) {
                synchronized (ConfVideoSender.this) {
                    sessionHandle = 0L;
                }
                SDKConfUIEventHandler.getInstance().removeListener(confUiListener);
            }
            return true;
        }
    };
}
