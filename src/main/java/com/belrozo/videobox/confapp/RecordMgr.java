/*
 * Answers every recording query with false, so callers see no recording, no paused recording and
 * no disclaimer to prompt.
 */
package com.belrozo.videobox.confapp;

public class RecordMgr {
    public boolean isCMRPaused() {
        return false;
    }
    public boolean isRecordingInProgress() {
        return false;
    }
    public boolean needPromptRecordingDisclaimer() {
        return false;
    }
    public boolean theMeetingisBeingRecording() {
        return false;
    }
}
