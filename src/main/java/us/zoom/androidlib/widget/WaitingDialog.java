/*
 * Shows a non-cancelable, indeterminate progress dialog. Its message is a string resource id
 * stored in the fragment arguments, so it can be rebuilt when the fragment is recreated.
 * withMessage lets subclasses be set up the same way.
 */
package us.zoom.androidlib.widget;

public class WaitingDialog extends us.zoom.androidlib.app.ZMDialogFragment {
    private static final String ARG_MESSAGE = "message";

    // A waiting dialog showing the message; not cancelable unless the caller makes it so.
    public static us.zoom.androidlib.widget.WaitingDialog newInstance(int a0) {
        return withMessage(new WaitingDialog(), a0);
    }

    /**
     * Replaces any arguments already on the dialog and returns the same instance for chaining.
     */
    protected static <T extends WaitingDialog> T withMessage(T dialog, int messageRes) {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt(ARG_MESSAGE, messageRes);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    @androidx.annotation.NonNull
    @Override
    public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        // A dialog created without withMessage has no arguments, and requireArguments throws.
        dialog.setMessage(getString(requireArguments().getInt(ARG_MESSAGE)));
        return dialog;
    }
}
