/*
 * A lazily created single instance that owns one bullet, one video and one drawable reaction
 * controller, all made with the manager; the getters return those same objects every time.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

public class ZmEmojiReactionMgr {
    public static com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr getInstance() {
        // The instance is made on the first call and reused after that.
        if (sInstance == null) {
            sInstance = new ZmEmojiReactionMgr();
        }
        return sInstance;
    }
    public ZmBulletEmojiCtrl getBulletEmojiCtrl() {
        return bulletEmojiCtrl;
    }
    public ZmVideoEmojiCtrl getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }
    public ZmEmojiDrawableCtrl getEmojiDrawableCtrl() {
        return emojiDrawableCtrl;
    }
    private static ZmEmojiReactionMgr sInstance;
    private final ZmBulletEmojiCtrl bulletEmojiCtrl = new ZmBulletEmojiCtrl();
    private final ZmVideoEmojiCtrl videoEmojiCtrl = new ZmVideoEmojiCtrl();
    private final ZmEmojiDrawableCtrl emojiDrawableCtrl = new ZmEmojiDrawableCtrl();
}
