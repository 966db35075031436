// Stand-in for the native meeting engine type UserEventInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UserEventInfo {
    public java.lang.String getUserId() {
        return "";
    }
}
