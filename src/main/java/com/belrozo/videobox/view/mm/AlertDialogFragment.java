/*
 * Shows a simple alert dialog whose title, message and two button labels travel in the fragment
 * arguments and are read back when the dialog is built. showAlertDialog packs those texts, can
 * link a target fragment with a request code, and shows the fragment under its class name as tag.
 * Pressing the positive button reports RESULT_OK with that request code to the target's
 * onActivityResult. The negative button only dismisses, and so does a cancel.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class AlertDialogFragment extends ZMDialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE_TEXT = "positiveText";
    private static final String KEY_NEGATIVE_TEXT = "negativeText";

    @Nullable
    private String title;
    @Nullable
    private String message;
    @Nullable
    private String positiveText;
    @Nullable
    private String negativeText;

    /**
     * Cancelable by default, so back or an outside touch closes the dialog without notifying the
     * target fragment.
     */
    public AlertDialogFragment() {
        setCancelable(true);
    }

    public static void showAlertDialog(@Nullable FragmentManager fragmentManager, @Nullable Fragment targetFragment,
                                       int reqCode, String title, String message, String positiveText,
                                       String negativeText) {
        // With no FragmentManager the call returns without creating or showing anything.
        if (fragmentManager == null) {
            return;
        }

        final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        final Bundle args = com.facebook.share.widget.a_2.a(KEY_TITLE, title, KEY_MESSAGE, message);
        args.putString(KEY_POSITIVE_TEXT, positiveText);
        args.putString(KEY_NEGATIVE_TEXT, negativeText);
        alertDialogFragment.setArguments(args);
        // Without a target fragment the dialog still shows, but the positive button then has
        // nobody to report to.
        if (targetFragment != null) {
            alertDialogFragment.setTargetFragment(targetFragment, reqCode);
        }
        alertDialogFragment.show(fragmentManager, AlertDialogFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are refilled from the arguments each time the dialog is built, because the
        // arguments outlive a recreated fragment instance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(KEY_TITLE);
            message = bundle.getString(KEY_MESSAGE);
            positiveText = bundle.getString(KEY_POSITIVE_TEXT);
            negativeText = bundle.getString(KEY_NEGATIVE_TEXT);
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireActivity());
        // Null or empty texts are skipped, so a null positiveText gives a dialog with no positive
        // button at all.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Fragment targetFragment = getTargetFragment();
                    if (targetFragment != null) {
                        // No data Intent is sent, so the target learns only the request code and
                        // RESULT_OK.
                        targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismiss();
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
