/*
 * Matches emojis on a case-insensitive substring of their short name, walking the shared
 * EmojiHelper's categories in their stored order. Results keep that order. Nothing is
 * deduplicated, so an emoji listed under two categories comes back twice.
 */
package com.belrozo.videobox.emoji;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;

/**
 * Searches the known emojis by short name.
 */
public class CommonEmojiHelper {
    @NonNull
    private final EmojiHelper emojiHelper;

    public CommonEmojiHelper(@NonNull EmojiHelper emojiHelper) {
        this.emojiHelper = emojiHelper;
    }

    /** Emojis whose short name contains key; an empty key returns all of them. */
    @NonNull
    public List<CommonEmoji> searchCommonEmojiByKey(@Nullable String key) {
        // Both sides are lowercased with Locale.ROOT so the match does not change with the device
        // language. For example, the key "Smile" becomes "smile", which matches the short name
        // "smiley".
        String needle = key == null ? "" : key.toLowerCase(Locale.ROOT);
        List<CommonEmoji> result = new ArrayList<>();
        for (EmojiCategory category : emojiHelper.getEmojiCategories()) {
            for (CommonEmoji emoji : category.getEmojis()) {
                String name = emoji.getShortName();
                // An emoji whose short name is null is returned only for a null or empty key.
                if (needle.isEmpty() || (name != null && name.toLowerCase(Locale.ROOT).contains(needle))) {
                    result.add(emoji);
                }
            }
        }
        return result;
    }
}
