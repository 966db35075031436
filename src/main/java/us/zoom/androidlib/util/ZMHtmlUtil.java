package us.zoom.androidlib.util;

public class ZMHtmlUtil {
    public static java.lang.Object fromHtml(android.content.Context a0, java.lang.String a1, us.zoom.androidlib.util.ZMHtmlUtil.OnURLSpanClickListener a2, boolean a3) {
        return null;
    }
    public static java.lang.Object fromHtml(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1, OnURLSpanClickListener a2) {
        return null;
    }
    public static class OnURLSpanClickListener {
        public void onClick(android.view.View a0, java.lang.String a1, java.lang.String a2) {
        }
    }
}
