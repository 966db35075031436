// Stand-in for the native meeting engine type AlertDialogParams: plain Java, state kept in memory.
package us.zoom.proguard;

public class AlertDialogParams {
    public AlertDialogParams(com.belrozo.videobox.conference.context.uisession.Builder a0, com.belrozo.videobox.conference.model.message.ZmAlertDialogType a1) {
    }
    public AlertDialogParams() {
    }
    public int getType() {
        return 0;
    }
    public java.lang.Object getBuilder() {
        return null;
    }
}
