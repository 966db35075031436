/*
 * Builds a two-button reminder that asks a muted user whether to unmute. Subclasses supply
 * onUnmuteClicked for the positive button, and the negative button goes through the static
 * onStayMutedClicked. The default title and message stay unless the default conference is
 * view-only, the current user and the default conference context both exist, and getAudioStatus(0)
 * reports audio type 2. In that case the message is rebuilt from whether VoIP and telephony are
 * available.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import text.BuilderBoolFormat;
import app.dispatch7.CurrentUserHolder;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public abstract class AskToSpeakDialog extends ZMDialogFragment {
    /**
     * Invoked from the positive button's click listener; the dialog takes no other action for that
     * button.
     */
    public abstract void onUnmuteClicked();

    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // Without an attached activity there is no context for the builder, so a placeholder from
        // createEmptyDialog is returned instead.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        builder.setTitle(R.string.zm_alert_remind_ask_speak_title_267230);
        builder.setMessage(R.string.zm_alert_remind_ask_speak_content_267230);
        builder.setPositiveButton(R.string.zm_btn_unmute, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AskToSpeakDialog.this.onUnmuteClicked();
            }
        });
        builder.setNegativeButton(R.string.zm_btn_stay_muted_15294, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AskToSpeakDialog.onStayMutedClicked(AskToSpeakDialog.this);
            }
        });
        // Each of the three early returns below keeps the generic title and message set above;
        // only a view-only meeting with a known user and context can reach the custom message.
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isViewOnlyMeeting()) {
            return builder.create();
        }
        CmmUser myself = CurrentUserHolder.getCurrentUser();
        if (myself == null) {
            return builder.create();
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return builder.create();
        }
        ConfAppProtos.CmmAudioStatus audioStatus = MeetingUtil.getAudioStatus(0);
        // A null status or any other audio type also keeps the default message.
        if (audioStatus != null && audioStatus.getAudiotype() == 2) {
            String string = getString(R.string.zm_alert_remind_ask_speak_content_1_267230);
            // The second text is formatted with the current user's attendee ID as its only
            // argument.
            String string2 = getString(R.string.zm_alert_remind_ask_speak_content_2_267230, new Object[]{Long.valueOf(myself.getAttendeeID())});
            boolean supportVoIP = !defaultConfContext.notSupportVoIP();
            // Telephony counts only when the view-only telephony user count is positive and the
            // context does not flag it unsupported; for example, a count of 0 leaves it false
            // whatever the flag says.
            boolean supportTelephony = ConfInstMgr.getInstance().getDefaultConfInst().getViewOnlyTelephonyUserCount() > 0 && !defaultConfContext.notSupportTelephony();
            StringBuilder sb = new StringBuilder();
            // When both are available the two texts are joined by a blank line; when only one is,
            // only its text is used.
            if (supportVoIP && supportTelephony) {
                BuilderBoolFormat.appendAll(sb, string, "\n\n", string2);
            } else if (supportVoIP) {
                sb.append(string);
            } else if (supportTelephony) {
                sb.append(string2);
            }
            builder.setMessage(sb.toString());
        }
        return builder.create();
    }

    private void resetState() {
    }

    public static void onStayMutedClicked(AskToSpeakDialog dialog) {
        dialog.resetState();
    }
}
