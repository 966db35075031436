// Stand-in for the native meeting engine type LttTextMessage: plain Java, state kept in memory.
package us.zoom.proguard;

public class LttTextMessage {
    public LttTextMessage(int a0, com.belrozo.videobox.confapp.CCMessage a1) {
    }
    public LttTextMessage() {
    }
}
