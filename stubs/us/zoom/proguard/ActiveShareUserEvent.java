// Stand-in for the native meeting engine type ActiveShareUserEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActiveShareUserEvent {
    public ActiveShareUserEvent(int a0, long a1) {
    }
    public ActiveShareUserEvent() {
    }
    public int getConfinstType() {
        return 0;
    }
    public long getUserId() {
        return 0;
    }
    public int getShareType() {
        return 0;
    }
    public int getEventType() {
        return 0;
    }
    public int getInstType() {
        return 0;
    }
}
