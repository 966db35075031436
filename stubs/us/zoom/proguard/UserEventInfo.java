// Stand-in for the native meeting engine type UserEventInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class UserEventInfo {
    public java.lang.String getUserId() {
        return "";
    }
}
