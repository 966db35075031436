/*
 * Shows a non-cancellable connection-error alert with a single OK button under a fixed fragment
 * tag. showDialog adds it synchronously with showNow, but only when shouldShow allows that tag.
 * dismissDialog looks the fragment up by the same tag and closes it if one is found.
 */
package com.belrozo.annotate.newannoview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmOpenWhiteboardBanDialog extends ZMDialogFragment {

    /**
     * The same tag is used by show and dismiss, so the lookup finds the instance that show added.
     */
    private static final String TAG_NAME = ZmOpenWhiteboardBanDialog.class.getName();

    public static void dismissDialog(@NonNull FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(TAG_NAME);
        if (f instanceof ZmOpenWhiteboardBanDialog) {
            ((ZmOpenWhiteboardBanDialog) f).dismiss();
        }
    }

    public static void showDialog(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The guard keeps a second call from stacking another copy under the same tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG_NAME, null)) {
            ZmOpenWhiteboardBanDialog dialog = new ZmOpenWhiteboardBanDialog();
            dialog.showNow(fragmentManager, TAG_NAME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context activity = getActivity();
        // showDialog() sets no arguments, so only the activity is required
        if (activity == null) {
            // Returns a placeholder when detached so the framework still receives a Dialog.
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        Dialog dlg = builder.setTitle(R.string.zm_dashboard_connection_error_title_296308)
                .setMessage(activity.getString(R.string.zm_dashboard_connection_error_content_single_296308))
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
        // Together with setCancelable(false), neither back nor a tap outside closes the dialog.
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    @Override
    public void dismiss() {
        // Every dismiss, including one from dismissDialog, goes through finishFragment(false).
        finishFragment(false);
    }
}
