package com.belrozo.videobox.emoji;

import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.data.emoji.EmojiCategory;

/**
 * The emoji categories known to the app; an emoji is supported when the system font can draw it.
 */
public class EmojiHelper {
    @NonNull
    private final List<EmojiCategory> categories = new ArrayList<>();
    @NonNull
    private final Paint paint = new Paint();

    public void addCategory(@NonNull EmojiCategory category) {
        categories.add(category);
    }

    @NonNull
    public List<EmojiCategory> getEmojiCategories() {
        return categories;
    }

    /** The categories with only the emojis this device can draw, empty ones left out. */
    @NonNull
    public List<EmojiCategory> getSupportedEmojiCategories() {
        List<EmojiCategory> supported = new ArrayList<>();
        for (EmojiCategory category : categories) {
            EmojiCategory copy = new EmojiCategory(category.getName());
            for (CommonEmoji emoji : category.getEmojis()) {
                if (isEmojiSupported(emoji)) {
                    copy.getEmojis().add(emoji);
                }
            }
            if (!copy.getEmojis().isEmpty()) {
                supported.add(copy);
            }
        }
        return supported;
    }

    public boolean isEmojiSupported(@Nullable CommonEmoji emoji) {
        return emoji != null && emoji.getOutput() != null && paint.hasGlyph(emoji.getOutput());
    }

    /** "thumbs_up" becomes "thumbs up" for accessibility text. */
    @NonNull
    public String formatShortName(@Nullable String shortName) {
        return shortName == null ? "" : shortName.replace('_', ' ').replace(":", "").trim();
    }
}
