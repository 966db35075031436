// Stand-in for the obfuscated ZmColorSpan: the text colour span of the rich-text editor.
package us.zoom.proguard;

import android.text.style.ForegroundColorSpan;

public class ZmColorSpan extends ForegroundColorSpan implements ZmValueSpan {
    public ZmColorSpan(int color) {
        super(color);
    }
    @Override
    public int getValue() {
        return getForegroundColor();
    }
}
