package com.belrozo.videobox.conference.model;

public enum ZmDialogFragmentType {
    NDI_BROADCAST_STATUS_CHANGED, RECORDING_REMINDER_DIALOG, ARCHIVE_REMINDER;
    public static java.lang.Object RecordControl;
    public static java.lang.Object LiveStreamDialog;
    public static java.lang.Object LanguageInterpretationDialog;
}
