// Stand-in for the native meeting engine type AlertDialogParam: plain Java, state kept in memory.
package us.zoom.proguard;

public class AlertDialogParam {
    public AlertDialogParam(com.belrozo.videobox.conference.ui.proxy.Builder a0, com.belrozo.videobox.conference.model.message.ZmAlertDialogType a1) {
    }
    public AlertDialogParam() {
    }
    public int getType() {
        return 0;
    }
    public java.lang.Object getBuilder() {
        return null;
    }
}
