// Stand-in for the native meeting engine type ActiveShareUserEvent: the members the module calls, answering as an engine with nothing loaded.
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
    public int getSessionId() {
        return 0;
    }
}
