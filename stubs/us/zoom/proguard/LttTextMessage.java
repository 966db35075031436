// Stand-in for the native meeting engine type LttTextMessage: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LttTextMessage {
    public LttTextMessage(int a0, com.belrozo.videobox.confapp.ConfAppProtos.CCMessage a1) {
    }
    public LttTextMessage() {
    }
}
