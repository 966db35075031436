package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;

import us.zoom.proguard.CmdMessage;

/**
 * Whether reactions on video (normal emojis and non-verbal feedback) are enabled in the meeting.
 */
public class ZmVideoEmojiCtrl {
    private boolean normalEnabled = true;
    private boolean nvfEnabled = true;

    public boolean isNormalVideoEmojiReactionEnabled() {
        return normalEnabled;
    }

    public boolean isNVFVideoEmojiReactionEnabled() {
        return nvfEnabled;
    }

    public void setEnabled(boolean normalEnabled, boolean nvfEnabled) {
        this.normalEnabled = normalEnabled;
        this.nvfEnabled = nvfEnabled;
    }

    /** A roster-wide attribute change can switch reactions off for everyone; they stay as set until then. */
    public void dispatchEmojiReactionEvent(@NonNull CmdMessage message) {
    }
}
