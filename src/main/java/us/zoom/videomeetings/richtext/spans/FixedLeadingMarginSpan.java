/*
 * Leading-margin span that indents every line, first or not, by a fixed 80 pixels; drawing is left
 * to subclasses.
 */
package us.zoom.videomeetings.richtext.spans;

import android.text.style.LeadingMarginSpan;

public abstract class FixedLeadingMarginSpan implements LeadingMarginSpan {
    public static final int MARGIN = 80;

    public FixedLeadingMarginSpan() {
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 80;
    }
}
