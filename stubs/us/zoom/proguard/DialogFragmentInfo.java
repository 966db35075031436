// Stand-in for the native meeting engine type DialogFragmentInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class DialogFragmentInfo {
    public DialogFragmentInfo(int a0, java.lang.String a1) {
    }
    public DialogFragmentInfo() {
    }
}
