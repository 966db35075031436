// Stand-in for the native meeting engine type UserEventItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UserEventItem {
    public java.lang.String getUserId() {
        return "";
    }
}
