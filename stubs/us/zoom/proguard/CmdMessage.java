// Stand-in for the native meeting engine type CmdMessage: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CmdMessage {
    public CmdMessage(int a0, long a1) {
    }
    public CmdMessage() {
    }
    public int getConfInstType() {
        return 0;
    }
    public long getUserId() {
        return 0;
    }
    public int getCommandType() {
        return 0;
    }
    public long getCommandData() {
        return 0;
    }
    public int getInstType() {
        return 0;
    }
}
