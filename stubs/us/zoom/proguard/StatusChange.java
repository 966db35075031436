// Stand-in for the native meeting engine type StatusChange: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class StatusChange {
    public StatusChange(int a0, java.util.List<Long> a1) {
    }
    public StatusChange() {
    }
    public java.util.List<Long> getUserIds() {
        return new java.util.ArrayList<>();
    }
    public int getConfInstType() {
        return 0;
    }
    public int getInstType() {
        return 0;
    }
    public com.belrozo.videobox.confapp.CmmUserList getUserList() {
        return null;
    }
}
