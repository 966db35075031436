package us.zoom.videomeetings.richtext;

public class ZMRichTextUtil {
    public static void updateButtonState(us.zoom.videomeetings.richtext.styles.ToggleStyle a0, java.lang.Object a1) {
    }
}
