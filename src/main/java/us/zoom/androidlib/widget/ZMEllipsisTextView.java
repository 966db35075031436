/*
 * A TextView subclass with the three standard view constructors. It adds three no-argument
 * callbacks and a setter taking a string list, an int, a boolean and a string, all with empty
 * bodies.
 */
package us.zoom.androidlib.widget;

public class ZMEllipsisTextView extends android.widget.TextView {
    public ZMEllipsisTextView(android.content.Context a0) {
        super(a0);
    }
    public ZMEllipsisTextView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZMEllipsisTextView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void onEmojiPkgInstalled() {
    }
    public void onEmojiPkgDownload() {
    }
    public void onEmojiPkgDownloadFailed() {
    }
    public void setChatTopicEllipsisText(java.util.List<String> a0, int a1, boolean a2, java.lang.String a3) {
    }
}
