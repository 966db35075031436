/*
 * Plain enum of six dialog fragment constants, with no fields or methods.
 */
package com.belrozo.videobox.conference.model;

public enum ZmDialogFragmentType {
    NDI_BROADCAST_STATUS_CHANGED, RECORDING_REMINDER_DIALOG, ARCHIVE_REMINDER, RecordControl, LiveStreamDialog, LanguageInterpretationDialog;
}
