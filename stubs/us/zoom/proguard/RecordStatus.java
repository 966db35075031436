// Stand-in for the native meeting engine type RecordStatus: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class RecordStatus {
    public RecordStatus(boolean a0, boolean a1, boolean a2, boolean a3, boolean a4) {
    }
    public RecordStatus() {
    }
    public boolean isKeepAudioOn() {
        return false;
    }
    public boolean isShowRecordPanel() {
        return false;
    }
    public boolean isRecording() {
        return false;
    }
    public boolean isPreparing() {
        return false;
    }
    public boolean isPaused() {
        return false;
    }
}
