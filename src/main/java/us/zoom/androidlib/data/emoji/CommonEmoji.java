package us.zoom.androidlib.data.emoji;

/**
 * One emoji: the text it outputs and its short name (e.g. "smile").
 */
public class CommonEmoji {
    private final String output;
    private final String shortName;

    public CommonEmoji(String output, String shortName) {
        this.output = output;
        this.shortName = shortName;
    }

    public String getOutput() {
        return output;
    }

    public String getShortName() {
        return shortName;
    }
}
