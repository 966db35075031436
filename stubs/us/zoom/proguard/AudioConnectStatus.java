// Stand-in for the native meeting engine type AudioConnectStatus: plain Java, state kept in memory.
package us.zoom.proguard;

public class AudioConnectStatus {
    public AudioConnectStatus(int a0, java.lang.Object a1) {
    }
    public AudioConnectStatus() {
    }
    public java.lang.String getUserName() {
        return "";
    }
    public int getStatus() {
        return 0;
    }
}
