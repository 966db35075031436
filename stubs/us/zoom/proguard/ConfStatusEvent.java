// Stand-in for the native meeting engine type ConfStatusEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfStatusEvent {
    public int getCmd() {
        return 0;
    }
    public int getCommand() {
        return 0;
    }
    public java.lang.Object getResult() {
        return null;
    }
    public int getStatus() {
        return 0;
    }
    public java.lang.Object getParam() {
        return null;
    }
    public int getConfInstType() {
        return 0;
    }
    public int getEventType() {
        return 0;
    }
    public Long getValue() {
        return null;
    }
    public long getEventValue() {
        return 0;
    }
    public int getRet() {
        return 0;
    }
}
