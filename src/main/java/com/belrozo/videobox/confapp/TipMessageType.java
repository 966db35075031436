/*
 * Lists tip kinds as static fields of the class's own type, shaped like an enum without being one.
 * No field is assigned in this class, so each holds null until other code sets it. name() answers
 * an empty string for any instance, and values() gives a new empty list, so a loop over the tips
 * visits none.
 */
package com.belrozo.videobox.confapp;

public class TipMessageType {
    /**
     * Each tip is a plain static field, not final, so any code may assign or replace it, and it
     * reads null until then.
     */
    public static com.belrozo.videobox.confapp.TipMessageType TIP_FECC_APPROVE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_FECC_STOP;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_HOST_START_IMMERSEIVE_SCENE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_HOST_FORCE_VB;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_VOTE_SUBMITTED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_LIVE_STREAM_START_FAIL;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_FECC_GIVEUP;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_RC_TAP_MESSAGE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_END_WEBINAR_FOR_ATTENDEES;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_WAITING_TO_INVITE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_BO_JOIN_BREAKOUT_SESSION;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_EMOJI_SELF_VISUAL_FEEDBACK;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_RECONNECT_AUDIO;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_UNABLE_TO_SHARE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_ARCHIVE_DES;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_MIC_ECHO_DETECTED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_BACKSTAGE_CHANGE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_BACKSTAGE_PRESENTING_OR_WATCH_WEBINAR;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_FECC_DECLINE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_AUDIO_TYPE_CHANGED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_YOU_ARE_HOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_LOGIN_AS_HOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_BACKSTAGE;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_ACCESS_APPS_DES;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_CHANGE_NAME;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_FOCUS_MODE_ENDING;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_REMOTE_ADMIN_LEFT;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_ASSISTANT_LEFT;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_AUDIO_MERGED_BY_HOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_AUDIO_MERGED_BY_COHOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_AUDIO_SEPARATED_BY_HOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_AUDIO_SEPARATED_BY_COHOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_MUTED_FOR_SHARING_AUDIO_STARTED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_UNMUTED_FOR_SHARING_AUDIO_STOPPED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_MUTED_FOR_LEADERSHIP_MODE_STARTED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_UNMUTED_FOR_LEADERSHIP_MODE_STOPPED;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_VIDEO_MUTED_BY_HOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_FOCUS_MODE_ENABLED_FOR_HOST_COHOST;
    public static com.belrozo.videobox.confapp.TipMessageType TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON;
    /**
     * Gives the same empty string for every tip, so a name cannot tell two tips apart or serve as
     * a lookup key.
     */
    public java.lang.String name() {
        return "";
    }
    /**
     * Builds a fresh ArrayList on each call, so a caller that adds to the result changes only its
     * own copy. The list starts empty, so a loop over values() runs zero times.
     */
    public static java.util.List<com.belrozo.videobox.confapp.TipMessageType> values() {
        return new java.util.ArrayList<>();
    }
}
