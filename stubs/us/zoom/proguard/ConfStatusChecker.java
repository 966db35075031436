// Stand-in for the native meeting engine type ConfStatusChecker: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfStatusChecker {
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
}
