// Stand-in for the native meeting engine type SharePermissionDialogFactory: makes the share permission dialog.
package us.zoom.proguard;

public class SharePermissionDialogFactory {
    public static com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog create() {
        return new com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog();
    }
}
