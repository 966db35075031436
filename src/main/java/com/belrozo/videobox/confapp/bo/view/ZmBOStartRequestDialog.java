/*
 * showDialog packs the room id and the name into the fragment's arguments and shows the fragment.
 * onCreateDialog reads them back to build a two-button alert: Join passes the id to ZmBOMgr, and
 * Later only closes it.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.bo.ZmBOMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Asks a participant whether to join the breakout room the host assigned; joining goes through
 * ZmBOMgr. Shown under its class name as the tag.
 */
public class ZmBOStartRequestDialog extends ZMDialogFragment {
    /**
     * Argument keys; showDialog writes under these names and onCreateDialog reads under them.
     */
    private static final String ARG_BID = "bid";
    private static final String ARG_MASTER_NAME = "masterName";

    public static void showDialog(@NonNull FragmentManager manager, @Nullable String bid, @Nullable String masterName) {
        ZmBOStartRequestDialog dialog = new ZmBOStartRequestDialog();
        Bundle args = new Bundle();
        args.putString(ARG_BID, bid);
        args.putString(ARG_MASTER_NAME, masterName);
        // Kept in arguments rather than fields because the FragmentManager restores arguments when
        // it recreates the fragment.
        dialog.setArguments(args);
        dialog.show(manager, ZmBOStartRequestDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments are null only when the fragment was made without showDialog; then both values
        // are null, the message is empty and Join does nothing.
        final String bid = args == null ? null : args.getString(ARG_BID);
        String masterName = args == null ? null : args.getString(ARG_MASTER_NAME);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_bo_lbl_join_bo)
                .setMessage(masterName == null ? "" : masterName)
                .setPositiveButton(R.string.zm_bo_btn_join_bo, (dialog, which) -> {
                    // With no room id, Join only closes the dialog, as every AlertDialog button
                    // does by default.
                    if (bid != null) {
                        ZmBOMgr.getInstance().joinBO(bid, 1);
                    }
                })
                .setNegativeButton(R.string.zm_btn_later, null)
                .create();
    }
}
