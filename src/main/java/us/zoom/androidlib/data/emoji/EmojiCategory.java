package us.zoom.androidlib.data.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of emojis shown on one page of the emoji panel.
 */
public class EmojiCategory {
    private final String name;
    private final List<CommonEmoji> emojis = new ArrayList<>();

    public EmojiCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CommonEmoji> getEmojis() {
        return emojis;
    }
}
