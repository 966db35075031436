package us.zoom.androidlib.widget;

public class ZMSpanny {
    public ZMSpanny(java.lang.String a0) {
    }
    public ZMSpanny() {
    }
    public java.lang.Object append(java.lang.String a0, android.text.style.ForegroundColorSpan a1) {
        return null;
    }
    public java.lang.Object append(java.lang.String a0, android.text.style.ClickableSpan a1, android.text.style.ForegroundColorSpan a2) {
        return null;
    }
    public java.lang.Object setSpans(java.lang.String a0, android.text.style.StyleSpan a1, android.text.style.ForegroundColorSpan a2, android.text.style.AbsoluteSizeSpan a3) {
        return null;
    }
    public void setSpans(java.lang.String a0, android.text.style.StyleSpan a1, android.text.style.ForegroundColorSpan a2, android.text.style.ClickableSpan a3) {
    }
}
