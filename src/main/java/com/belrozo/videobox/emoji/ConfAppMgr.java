package com.belrozo.videobox.emoji;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;

/**
 * Base of a process's frequently used emoji list: most recent first, one list a preference key.
 */
public abstract class ConfAppMgr {
    private static final int MAX_FREQUENT_USED = 30;
    /** The frequently used emojis, most recent first; subclasses save it as JSON. */
    protected final List<String> LiveDataObserverHelper = new ArrayList<>();

    public abstract List<EmojiCategory> getEmojiCategories();

    public abstract boolean isExcluded(CommonEmoji commonEmoji);

    public abstract String getPreferenceKey();

    public void addFrequentUsedEmoji(String emoji, boolean send) {
        if (emoji == null || emoji.isEmpty()) {
            return;
        }
        List<String> list = getFrequentUsedEmojis();
        list.remove(emoji);
        list.add(0, emoji);
        while (list.size() > MAX_FREQUENT_USED) {
            list.remove(list.size() - 1);
        }
    }

    public List<String> getFrequentUsedEmojis() {
        return LiveDataObserverHelper;
    }
}
