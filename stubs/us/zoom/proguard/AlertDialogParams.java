// Stand-in for the meeting engine type AlertDialogParams: an alert to show on the meeting screen (its builder and its type).
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;

import us.zoom.androidlib.widget.ZMAlertDialog;

public class AlertDialogParams {
    private ZMAlertDialog.Builder builder;
    private ZmAlertDialogType type;

    public AlertDialogParams(ZMAlertDialog.Builder builder, ZmAlertDialogType type) {
        this.builder = builder;
        this.type = type;
    }
    public AlertDialogParams() {
    }
    public ZmAlertDialogType getType() {
        return type;
    }
    public ZMAlertDialog.Builder getBuilder() {
        return builder;
    }
}
