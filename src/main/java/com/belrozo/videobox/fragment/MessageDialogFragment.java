/*
 * The factories store either a message string or message and title resource ids in the fragment's
 * arguments, and onCreateDialog reads them back, so the dialog can be rebuilt after the fragment
 * is recreated. A resource id of 0 means unset: a nonzero message id wins over the string, and a
 * title appears only for a nonzero title id. Only the string factory can ask for the host activity
 * to be finished on dismiss.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

/**
 * A dialog with a message (text or string resource), an optional title and an OK button.
 */
public class MessageDialogFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_ID = "messageId";
    private static final String ARG_TITLE_ID = "titleId";
    private static final String ARG_FINISH_ACTIVITY_ON_DISMISS = "finishActivityOnDismiss";

    public static MessageDialogFragment newInstance(String message) {
        // The activity stays open when this dialog is dismissed.
        return newInstance(message, false);
    }

    public static MessageDialogFragment newInstance(String message, boolean finishActivityOnDismiss) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDismiss);
        return create(args);
    }

    public static MessageDialogFragment newInstance(int messageId) {
        // Title id 0 means the dialog has no title.
        return newInstance(messageId, 0);
    }

    public static MessageDialogFragment newInstance(int messageId, int titleId) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_TITLE_ID, titleId);
        return create(args);
    }

    /**
     * Same as newInstance(messageId, titleId); neither sets the finish flag, so dismissing never
     * finishes the activity.
     */
    public static MessageDialogFragment newInstanceWithTitle(int messageId, int titleId) {
        return newInstance(messageId, titleId);
    }

    /**
     * Every factory ends here, so the arguments are always set before the fragment is shown.
     */
    private static MessageDialogFragment create(Bundle args) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A fragment with no arguments still gets a dialog: the empty Bundle gives message id 0, a
        // null message and no title.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        int messageId = args.getInt(ARG_MESSAGE_ID);
        // getInt returns 0 for a missing key, so a fragment from the string factory falls through
        // to the else branch and shows its string.
        if (messageId != 0) {
            builder.setMessage(messageId);
        } else {
            builder.setMessage(args.getString(ARG_MESSAGE));
        }
        int titleId = args.getInt(ARG_TITLE_ID);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        // The OK button has a null listener, so it only dismisses, which still reaches onDismiss
        // below.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // getActivity may be null once the fragment is detached; getBoolean defaults to false, so
        // fragments from the int factories never finish the activity.
        if (activity != null && getArguments() != null && getArguments().getBoolean(ARG_FINISH_ACTIVITY_ON_DISMISS)) {
            activity.finish();
        }
    }
}
