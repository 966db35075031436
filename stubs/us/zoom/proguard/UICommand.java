// Stand-in for the native meeting engine type UICommand: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UICommand<T0> {
    public UICommand(us.zoom.proguard.UiCmdArgs a0, us.zoom.proguard.BackstageStateInfo a1) {
    }
    public UICommand(us.zoom.proguard.UiCmdArgs a0, java.lang.Object a1) {
    }
    public UICommand(us.zoom.proguard.UiCmdArgs a0, int a1) {
    }
    public UICommand() {
    }
    public java.lang.Object getCmdInfo() {
        return null;
    }
    public <T> T getData() {
        return null;
    }
    public java.lang.Object getCommand() {
        return null;
    }
    public java.lang.Object getCommandInfo() {
        return null;
    }
    public java.lang.Object getKey() {
        return null;
    }
    public java.lang.Object getInfo() {
        return null;
    }
    public java.lang.Object getMessage() {
        return null;
    }
}
