/*
 * A lazily created, process-wide holder of one EmojiHelper and one CommonEmojiHelper that searches
 * it, so both work on the same category list. The listener and formatting methods do nothing or
 * return null.
 */
package com.belrozo.videobox.emoji;

public class EmojiManager {
    public static com.belrozo.videobox.emoji.EmojiManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmojiManager();
        }
        return sInstance;
    }
    public com.belrozo.videobox.emoji.EmojiHelper getEmojiHelper() {
        return emojiHelper;
    }
    public void addListener(com.belrozo.videobox.view.ZMSimpleEmojiTextView a0) {
    }
    public void removeListener(com.belrozo.videobox.view.ZMSimpleEmojiTextView a0) {
    }
    public CharSequence formatEmojiText(float a0, CharSequence a1, boolean a2) {
        return null;
    }
    public com.belrozo.videobox.emoji.CommonEmojiHelper getCommonEmojiHelper() {
        return commonEmojiHelper;
    }
    private static EmojiManager sInstance;
    private final com.belrozo.videobox.emoji.EmojiHelper emojiHelper = new com.belrozo.videobox.emoji.EmojiHelper();
    /**
     * Field initializers run in order, so emojiHelper is already set when it is passed here;
     * moving this line above it would hand in null.
     */
    private final com.belrozo.videobox.emoji.CommonEmojiHelper commonEmojiHelper = new com.belrozo.videobox.emoji.CommonEmojiHelper(emojiHelper);
}
