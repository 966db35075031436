// Stand-in for the native meeting engine type UserEventData: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UserEventData {
    public UserEventData(long a0, long a1, int a2) {
    }
    public UserEventData() {
    }
}
