// Stand-in for the obfuscated ZmToggleStyleSpan: the on/off (bold) span of the rich-text editor.
package us.zoom.proguard;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ZmToggleStyleSpan extends StyleSpan {
    public ZmToggleStyleSpan() {
        super(Typeface.BOLD);
    }
}
