/*
 * Asks the user whether to reclaim the host role, naming the current host in the message. The
 * positive button calls MeetingUtil.reclaimHost. The negative button has no listener and only
 * carries a label chosen by the user's present role. show does nothing for a null manager.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ReclaimHostDialog extends ZMDialogFragment {
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = getActivity();
        if (context == null) {
            return createEmptyDialog();
        }
        // MeetingUtil.getCurrentHostName is passed as the single format argument of the message
        // resource.
        String string = context.getString(R.string.zm_alert_reclaim_host_294520, new Object[]{MeetingUtil.getCurrentHostName()});
        // The label is picked in a fixed order: co-host first, then panelist, otherwise
        // participant. A user for whom both isCoHost and isPanelist are true gets the co-host
        // label.
        String string2 = MeetingUtil.isCoHost() ? context.getString(R.string.zm_btn_stay_cohost_294520) : MeetingUtil.isPanelist() ? context.getString(R.string.zm_btn_stay_panelist_294520) : context.getString(R.string.zm_btn_stay_participant_294520);
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(context);
        builder.setMessage((CharSequence) string);
        builder.setPositiveButton(R.string.zm_btn_reclaim_host_294520, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MeetingUtil.reclaimHost();
            }
        });
        // A null listener means pressing this button runs no code of its own.
        builder.setNegativeButton((CharSequence) string2, (DialogInterface.OnClickListener) null);
        builder.setVerticalOptionStyle(true);
        return builder.create();
    }

    /**
     * No shouldShow check is made here, so each call with a non-null manager adds a new instance
     * under the class-name tag.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            ReclaimHostDialog reclaimHostDialog = new ReclaimHostDialog();
            reclaimHostDialog.setArguments(new Bundle());
            reclaimHostDialog.showNow(fragmentManager, ReclaimHostDialog.class.getName());
        }
    }
}
