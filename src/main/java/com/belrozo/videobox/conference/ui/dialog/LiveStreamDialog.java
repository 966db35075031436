/*
 * Shows the dialog under its class-name tag and first dismisses any copy already under that tag,
 * so a second show replaces the dialog instead of stacking another.
 */
package com.belrozo.videobox.conference.ui.dialog;

// The live-stream dialog of the meeting screen, one at a time.
public class LiveStreamDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    public static final String TAG = LiveStreamDialog.class.getName();

    public static com.belrozo.videobox.conference.ui.dialog.LiveStreamDialog show(us.zoom.androidlib.app.ZMActivity a0) {
        androidx.fragment.app.FragmentManager fragmentManager = a0.getSupportFragmentManager();
        // Dismissing before showing keeps at most one instance under TAG in this manager, as far
        // as this method is concerned.
        dismiss(fragmentManager, TAG);
        LiveStreamDialog dialog = new LiveStreamDialog();
        dialog.show(fragmentManager, TAG);
        return dialog;
    }
}
