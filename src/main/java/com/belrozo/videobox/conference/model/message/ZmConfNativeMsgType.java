package com.belrozo.videobox.conference.model.message;

public class ZmConfNativeMsgType {
    public static final int CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED = 1;
    public static final int DASHBOARD_UPDATE_DOC_STATUS = 2;
    public static final int CLOUD_DOCUMENT_ON_PRESENTER_CHANGED = 3;
    public static final int DASHBOARD_LIST = 4;
    public static final int CC_MULTIPLE_LANGUAGE_MESSAGE_RECEIVED = 5;
    public static final int CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_MEETING_SPEAKING_LANGUAGE_UPDATED = 6;
    public static final int CC_MULTIPLE_LANGUAGE_TRANSCRIPTION_STATUS_UPDATED = 7;
    public static final int CONF_CMD_STATUS_CHANGED = 8;
    public static final int JB_CONFIRM_MEETING_INFO = 9;
    public static final int JB_WEBINAR_NEED_REGISTER = 10;
    public static final int MY_AUDIO_SOURCE_TYPE_CHANGED = 11;
    public static final int CONF_STATUS_CHANGED = 12;
    public static final int DEVICE_STATUS_CHANGED = 13;
    public static final int LAUNCH_CONF_PARAM_READY = 14;
    public static final int PT_ASK_TO_LEAVE = 15;
    public static final int JB_CONFIRM_MEETING_STATUS = 16;
    public static final int MY_VIDEO_DEVICE_RUN_STARTED = 17;
    public static final int ON_VIDEO_LAYOUT_DOWNLOAD = 18;
    public static final int ANNOTATE_STARTED_UP = 19;
    public static final int ANNOTATE_SHUTDOWN = 20;
    public static final int UPDATE_SAVE_ANNOTATIONS_DIALOG = 21;
    public static final int DISMISS_SAVE_ANNOTATIONS_DIALOG = 22;
}
