// Stand-in for the native meeting engine type ContactSpanUtils: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ContactSpanUtils {
    public static java.lang.Object insertItem(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, boolean a2, java.lang.Object a3) {
        return null;
    }
    public static java.lang.Object insertItemWithSpan(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, boolean a2, java.lang.Object a3, android.text.style.ClickableSpan a4) {
        return null;
    }
}
