// Stand-in for the meeting engine type RecordControlDialog: the cloud-recording controls, a dialog fragment that the
// stand-in engine shows empty (no recording runs).
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;

public class RecordControlDialog extends ZMDialogFragment {
    public static RecordControlDialog newInstance(FragmentManager fragmentManager) {
        return show(fragmentManager);
    }
    public static RecordControlDialog show(FragmentManager fragmentManager) {
        RecordControlDialog dialog = new RecordControlDialog();
        dialog.show(fragmentManager, RecordControlDialog.class.getName());
        return dialog;
    }
}
