// Stand-in for the native meeting engine type ConfResourceListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface ConfResourceListener {
    void releaseConfResource();
    default void onBluetoothScoAudioStatus(boolean a0) {
    }
    default void onHeadsetStatusChanged(boolean a0, boolean a1) {
    }
}
