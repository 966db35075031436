// Stand-in for the native meeting engine type DialogFragmentInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class DialogFragmentInfo {
    public DialogFragmentInfo(java.lang.Object a0, java.lang.String a1) {
    }
    public DialogFragmentInfo() {
    }
}
