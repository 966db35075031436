// Stand-in for the native meeting engine type DialogFragmentParam: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class DialogFragmentParam {
    public DialogFragmentParam(java.lang.Object a0, java.lang.Object a1) {
    }
    public DialogFragmentParam() {
    }
    public java.lang.Object getType() {
        return null;
    }
    public java.lang.Object getData() {
        return null;
    }
}
