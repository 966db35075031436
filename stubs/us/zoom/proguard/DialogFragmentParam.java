// Stand-in for the native meeting engine type DialogFragmentParam: plain Java, state kept in memory.
package us.zoom.proguard;

public class DialogFragmentParam {
    public DialogFragmentParam(int a0, java.lang.Object a1) {
    }
    public DialogFragmentParam() {
    }
    public com.belrozo.videobox.conference.model.ZmDialogFragmentType getType() {
        return null;
    }
    public java.lang.Object getData() {
        return null;
    }
}
