package com.belrozo.videobox.emoji;

public class EmojiManager {
    public static com.belrozo.videobox.emoji.EmojiManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmojiManager();
        }
        return sInstance;
    }
    public java.lang.Object getEmojiHelper() {
        return null;
    }
    public void addListener(com.belrozo.videobox.view.ZMSimpleEmojiTextView a0) {
    }
    public void removeListener(com.belrozo.videobox.view.ZMSimpleEmojiTextView a0) {
    }
    public CharSequence formatEmojiText(float a0, CharSequence a1, boolean a2) {
        return null;
    }
    public java.lang.Object getCommonEmojiHelper() {
        return null;
    }
    private static EmojiManager sInstance;
}
