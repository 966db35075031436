// Stand-in for the native meeting engine type UiCmdArgs: plain Java, state kept in memory.
package us.zoom.proguard;

public class UiCmdArgs {
    public UiCmdArgs(int a0, int a1) {
    }
    public UiCmdArgs() {
    }
}
