/*
 * Shows one-button alerts under a single fragment tag. showShareStartFailed and showAlert turn a
 * string resource into text and call showMessage. showMessage dismisses the alert already under
 * the tag and shows a new AlertFragment. The text travels in the fragment arguments, so a
 * recreated dialog shows it again.
 */
package com.belrozo.videobox.dialog;

import android.app.AlertDialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting's simple alerts (share failures and the like), shown under one tag.
 */
public class AlertDialogHelper {
    /**
     * Fully qualified class name; show and dismiss must use the same tag to find each other's
     * fragment.
     */
    private static final String TAG = AlertDialogHelper.class.getName();

    /** A one-button alert with the message of the given resource. */
    public static class AlertFragment extends ZMDialogFragment {
        @androidx.annotation.NonNull
        @Override
        public android.app.Dialog onCreateDialog(@Nullable android.os.Bundle savedInstanceState) {
            android.os.Bundle args = getArguments();
            // Missing arguments give a null message, so only the OK button shows.
            CharSequence message = args == null ? null : args.getCharSequence("message");
            return new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null).create();
        }
    }

    @Nullable
    public static ZMDialogFragment showMessage(@Nullable FragmentManager fm, @Nullable CharSequence message, boolean cancelable) {
        // A null manager, or one whose state is already saved, returns null instead of showing,
        // since committing a fragment after the state is saved throws.
        if (fm == null || fm.isStateSaved()) {
            return null;
        }
        dismiss(fm);
        AlertFragment fragment = new AlertFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putCharSequence("message", message);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.show(fm, TAG);
        return fragment;
    }

    @Nullable
    public static ZMDialogFragment showAlert(@Nullable FragmentActivity activity, @Nullable FragmentManager fm, int messageRes, boolean cancelable) {
        if (activity == null) {
            return null;
        }
        return showMessage(fm, activity.getString(messageRes), cancelable);
    }

    public static void showShareStartFailed(@Nullable FragmentActivity activity, @Nullable FragmentManager fm, @Nullable Integer messageRes, boolean cancelable) {
        // A null resource shows nothing; otherwise it is unboxed for showAlert.
        if (activity != null && messageRes != null) {
            showAlert(activity, fm, messageRes, cancelable);
        }
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(TAG);
        // The instanceof check also skips a missing fragment and any non-dialog fragment under the
        // tag.
        if (fragment instanceof ZMDialogFragment) {
            ((ZMDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
