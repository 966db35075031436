// Stand-in for the meeting SDK's meeting service: joins the in-memory meeting of the engine stand-in and
// opens the module's conference screen.
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

public class MeetingService {
    public static final int MEETING_ERROR_SUCCESS = 0;
    public static final int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 1;
    public static final int MEETING_ERROR_INVALID_ARGUMENTS = 99;
    // The module's conference screen, named so that this stand-in does not depend on the module's classes.
    private static final String CONF_ACTIVITY = "com.belrozo.videobox.ConfActivityNormal";

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (context == null || params == null || options == null) {
            return MEETING_ERROR_INVALID_ARGUMENTS;
        }
        String number = params.meetingNo == null ? "" : params.meetingNo.replaceAll("[\\s-]", "");
        if (number.isEmpty() || !TextUtils.isDigitsOnly(number)) {
            return MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        }
        IDefaultConfInst confInst = ZmDefaultConfInst.getDefaultConfInst();
        if (confInst.isConfConnected()) {
            if (String.valueOf(confInst.getConfContext().getConfNumber()).equals(number)) {
                returnToMeeting(context);
                return MEETING_ERROR_SUCCESS;
            }
            confInst.leaveConference();
        }
        confInst.joinMeeting(number, params.displayName);
        showConfActivity(context);
        // Returns success as soon as the screen is asked to open; this stub has no status
        // listeners, unlike the SDK, which reports the join's later progress to its meeting
        // service listeners.
        return MEETING_ERROR_SUCCESS;
    }

    public void returnToMeeting(Context context) {
        if (context != null && ZmDefaultConfInst.getDefaultConfInst().isConfConnected()) {
            showConfActivity(context);
        }
    }

    private void showConfActivity(Context context) {
        Intent intent = new Intent().setClassName(context, CONF_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
