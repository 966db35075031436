// Stand-in for the native meeting engine type UICommand: plain Java, state kept in memory.
package us.zoom.proguard;

public class UICommand<T0> {
    public java.lang.Object getCmdInfo() {
        return null;
    }
    public T getData() {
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
