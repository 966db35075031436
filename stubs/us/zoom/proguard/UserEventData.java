// Stand-in for the native meeting engine type UserEventData: plain Java, state kept in memory.
package us.zoom.proguard;

public class UserEventData {
    public UserEventData(long a0, long a1, int a2) {
    }
    public UserEventData() {
    }
}
