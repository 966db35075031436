/*
 * When the user confirms (onConfirmed), opens the confirm-join dialog on the hosting activity's
 * fragment manager, passing join data fetched from the meeting utility.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.app.ZMActivity;

public class ConfirmPromptDialog extends ConfBaseDialog {

    public static void show(@Nullable FragmentManager fm) {
        // A null manager leaves nowhere to attach the dialog, so nothing is shown.
        if (fm == null) return;

        Bundle args = new Bundle();
        ConfirmPromptDialog dlg = new ConfirmPromptDialog();
        dlg.setArguments(args);
        dlg.show(fm, ConfirmPromptDialog.class.getName());
    }

    @Override
    public void onConfirmed() {
        FragmentActivity activity = (ZMActivity) getActivity();
        if (activity == null) return;

        // The join data is read at confirm time, and the class name doubles as the fragment tag.
        ConfirmJoinDialog.show(activity.getSupportFragmentManager(),
                MeetingUtil.getConfirmJoinData(),
                ConfirmJoinDialog.class.getName());
    }
}
