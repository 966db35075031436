/*
 * Prompts a spotlighted user with either an unmute choice or a join-audio choice, depending on the
 * current audio status. The positive button calls the subclass's onUnmuteConfirmed in both
 * variants, and the negative "later" button goes to onDismissed. The constructor makes the dialog
 * cancelable.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class SpotlightUnmuteDialog extends ZMDialogFragment {

    public abstract void onUnmuteConfirmed();

    public SpotlightUnmuteDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Defaults to the unmute title and button text.
        int titleRes = R.string.zm_title_host_spotlight_unmute_98431;
        int btnTextRes = R.string.zm_btn_unmute;

        ConfAppProtos.CmmAudioStatus audioStatus = MeetingUtil.getAudioStatus(0);
        // When no audio status is available, or its audio type is 2, the join-audio title and
        // button replace the defaults.
        if (audioStatus == null || audioStatus.getAudiotype() == 2L) {
            titleRes = R.string.zm_title_host_spotlight_join_audio_98431;
            btnTextRes = R.string.zm_btn_join_audio_98431;
        }

        return new ZMAlertDialog.Builder(getActivity())
                .setTitle(titleRes)
                .setPositiveButton(btnTextRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same callback runs whichever text the button shows, so the subclass
                        // must check audio state itself.
                        onUnmuteConfirmed();
                    }
                })
                .setNegativeButton(R.string.zm_btn_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDismissed();
                    }
                })
                .create();
    }

    private void onDismissed() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
