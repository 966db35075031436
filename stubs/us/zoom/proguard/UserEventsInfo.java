// Stand-in for the native meeting engine type UserEventsInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class UserEventsInfo {
    public java.lang.String getSingleUserName() {
        return "";
    }
    public int getEnterCount() {
        return 0;
    }
}
