// Stand-in for the native meeting engine type AudioConnectStatus: the members the module calls, answering as an engine with nothing loaded.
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
