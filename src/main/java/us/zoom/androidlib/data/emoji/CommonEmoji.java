package us.zoom.androidlib.data.emoji;

public class CommonEmoji {
    public java.lang.Object getOutput() {
        return null;
    }
    public java.lang.String getShortName() {
        return "";
    }
}
