// Stand-in for the native meeting engine type UICommand: a UI command (its arguments and data) dispatched to the meeting screens.
package us.zoom.proguard;

public class UICommand<T0> {
    private UiCmdArgs args;
    private java.lang.Object data;

    public UICommand(us.zoom.proguard.UiCmdArgs a0, us.zoom.proguard.BackstageStateInfo a1) {
        this(a0, (java.lang.Object) a1);
    }
    public UICommand(us.zoom.proguard.UiCmdArgs a0, java.lang.Object a1) {
        args = a0;
        data = a1;
    }
    public UICommand(us.zoom.proguard.UiCmdArgs a0, int a1) {
        this(a0, (java.lang.Object) a1);
    }
    public UICommand() {
        this(new UiCmdArgs(), null);
    }
    public UiCmdArgs getCmdInfo() {
        return args;
    }
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
    public UiCmdArgs getCommand() {
        return args;
    }
    public UiCmdArgs getCommandInfo() {
        return args;
    }
    public UiCmdArgs getKey() {
        return args;
    }
    public UiCmdArgs getInfo() {
        return args;
    }
    public UiCmdArgs getMessage() {
        return args;
    }
}
