// Stand-in for the native meeting engine type UserEventItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class UserEventItem {
    public java.lang.String getUserId() {
        return "";
    }
}
