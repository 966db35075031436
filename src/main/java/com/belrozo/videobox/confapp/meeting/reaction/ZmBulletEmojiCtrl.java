package com.belrozo.videobox.confapp.meeting.reaction;

/**
 * Whether floating ("bullet") emojis may be sent right now; the meeting host can turn them off.
 */
public class ZmBulletEmojiCtrl {
    private boolean allowed = true;

    public boolean isBulletEmojiAllowdNow() {
        return allowed;
    }

    public void setBulletEmojiAllowed(boolean allowed) {
        this.allowed = allowed;
    }
}
