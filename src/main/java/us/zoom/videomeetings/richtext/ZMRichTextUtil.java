package us.zoom.videomeetings.richtext;

import android.widget.ImageView;

import us.zoom.videomeetings.richtext.styles.RichTextStyle;

public class ZMRichTextUtil {
    /** Shows the style's button as pressed while the style is on. */
    public static void updateButtonState(RichTextStyle<?> style, boolean enabled) {
        ImageView button = style.getImageView();
        if (button != null) {
            button.setSelected(enabled);
        }
    }
}
