// Stand-in for the meeting engine type DialogFragmentParam: a dialog to show on the meeting screen (its type and data).
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.ZmDialogFragmentType;

public class DialogFragmentParam {
    private ZmDialogFragmentType type;
    private Object data;

    public DialogFragmentParam(ZmDialogFragmentType type, Object data) {
        this.type = type;
        this.data = data;
    }
    public DialogFragmentParam() {
    }
    public ZmDialogFragmentType getType() {
        return type;
    }
    public Object getData() {
        return data;
    }
}
