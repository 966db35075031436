/*
 * Shows one-button alert dialogs built from string resources. Each public method picks a title and
 * a message and hands them to the private show. show builds a dialog that cannot be cancelled,
 * with an OK button whose null listener just dismisses it.
 */
package us.zoom.internal.helper;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import us.zoom.videomeetings.R;

/**
 * The meeting disclaimers and reminders, each a dialog the user acknowledges with OK.
 */
public class DisclaimerDialogHelper {

    private static void show(@NonNull Context context, @StringRes int title, @StringRes int message) {
        // With setCancelable false, back presses and outside taps leave the dialog open, so the OK
        // button is the only way to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null);
        // Zero is never a valid resource id, so it marks a dialog without a title. The
        // live-stream, recording reminder, panelist and allow-talk dialogs pass it.
        if (title != 0) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showAttendeePromoteReminder(@NonNull Context context) {
        show(context, R.string.zm_alert_remind_promote_title_267230, R.string.zm_alert_remind_promote_content_267230);
    }

    public static void showArchiveDisclaimer(@NonNull Context context) {
        show(context, R.string.zm_alert_remind_archived_title_webinar_267230, R.string.zm_archive_tip_185482);
    }

    public static void showLiveStreamDisclaimer(@NonNull Context context) {
        show(context, 0, R.string.zm_lbl_live_stream_info);
    }

    public static void showRecordingDisclaimer(@NonNull Context context) {
        show(context, R.string.zm_alert_remind_recording_title_webinar_68355, R.string.zm_record_status_recording);
    }

    public static void showRecordingReminder(@NonNull Context context) {
        // The recording title resource is used as the message here, with no title set.
        show(context, 0, R.string.zm_alert_remind_recording_title_webinar_68355);
    }

    public static void showPanelistDisclaimer(@NonNull Context context) {
        show(context, 0, R.string.zm_webinar_msg_host_change_you_to_panelist);
    }

    public static void showAllowTalkDialog(@NonNull Context context) {
        show(context, 0, R.string.zm_btn_unmute);
    }
}
