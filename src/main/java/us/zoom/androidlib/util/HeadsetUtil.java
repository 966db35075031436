/*
 * Keeps one shared instance, created by the first getInstance call, and declares a listener
 * interface for headset and Bluetooth audio events. Each status query returns false, and the
 * addListener, removeListener, start, stop, mode and clear methods have empty bodies, so no
 * listener is stored or called here.
 */
package us.zoom.androidlib.util;

public class HeadsetUtil {
    public static us.zoom.androidlib.util.HeadsetUtil getInstance() {
        if (sInstance == null) {
            sInstance = new HeadsetUtil();
        }
        return sInstance;
    }
    public boolean isBluetoothHeadsetOn() {
        return false;
    }
    public boolean isWiredHeadsetOn() {
        return false;
    }
    public boolean isBluetoothScoAudioOn() {
        return false;
    }
    public void addListener(com.belrozo.videobox.conference.module.AudioStatusMgr a0) {
    }
    public void stopBluetoothSco() {
    }
    public void startBluetoothSco() {
    }
    public void enterA2dpMode() {
    }
    public void clear() {
    }
    public void addListener(com.belrozo.videobox.view.mm.MMRecordVideoFragment a0) {
    }
    public void removeListener(com.belrozo.videobox.view.mm.MMRecordVideoFragment a0) {
    }
    private static HeadsetUtil sInstance;
    /**
     * Implementers must supply the two status callbacks; releaseConfResource is optional and does
     * nothing unless overridden.
     */
    public interface IHeadsetConnectionListener {
        void onBluetoothScoAudioStatus(boolean a0);
        void onHeadsetStatusChanged(boolean a0, boolean a1);
        default void releaseConfResource() {
        }
    }
}
