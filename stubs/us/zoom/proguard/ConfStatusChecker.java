// Stand-in for the native meeting engine type ConfStatusChecker: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfStatusChecker extends com.belrozo.videobox.confapp.CmmConfStatus {
    public boolean isSameUser(int a0, long a1, int a2, long a3) {
        return false;
    }
    public boolean isSameUser(int a0, Long a1, int a2, long a3) {
        return false;
    }
    public boolean isMyself(long a0) {
        return false;
    }
    public boolean isSameUser(int a0, long a1, int a2, Long a3) {
        return false;
    }
    public boolean isSameUser(int a0, java.lang.String a1, int a2, long a3) {
        return false;
    }
    public boolean isSameUser(int a0, long a1, int a2, java.lang.String a3) {
        return false;
    }
}
