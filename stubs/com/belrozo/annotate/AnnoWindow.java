// Stand-in for the native meeting engine type AnnoWindow: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class AnnoWindow {
    public void updateNoteAndText(java.lang.Object a0) {
    }
    public void cancelSelect() {
    }
    public void editTextDidEndEditing(java.lang.Object a0, java.lang.Object a1) {
    }
    public long getNativeHandle() {
        return 0;
    }
}
