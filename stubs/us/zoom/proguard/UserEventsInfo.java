// Stand-in for the native meeting engine type UserEventsInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UserEventsInfo {
    public java.lang.String getSingleUserName() {
        return "";
    }
    public int getEnterCount() {
        return 0;
    }
}
