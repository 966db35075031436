package com.belrozo.videobox.confapp.meeting.reaction;

public class ZmEmojiReactionMgr {
    public static com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmEmojiReactionMgr();
        }
        return sInstance;
    }
    public java.lang.Object getBulletEmojiCtrl() {
        return null;
    }
    public java.lang.Object getVideoEmojiCtrl() {
        return null;
    }
    public java.lang.Object getEmojiDrawableCtrl() {
        return null;
    }
    private static ZmEmojiReactionMgr sInstance;
}
