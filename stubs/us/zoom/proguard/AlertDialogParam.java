// Stand-in for the meeting engine type AlertDialogParam: an alert to show on the meeting screen (its builder and its type).
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZMAlertDialog;

public class AlertDialogParam {
    private ZMAlertDialog.Builder builder;
    private ZmAlertDialogType type;

    public AlertDialogParam(ZMAlertDialog.Builder builder, ZmAlertDialogType type) {
        this.builder = builder;
        this.type = type;
    }
    public AlertDialogParam() {
    }
    public ZmAlertDialogType getType() {
        return type;
    }
    public ZMAlertDialog.Builder getBuilder() {
        return builder;
    }
}
