// Stand-in for the native meeting engine type ContactSpanUtils: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContactSpanUtils {
    public static java.lang.Object insertItem(FragmentActivity a0, us.zoom.androidlib.widget.ZMEditText a1, boolean a2, com.belrozo.videobox.view.mm.MMSelectContactsListItem a3) {
        return null;
    }
    public static java.lang.Object insertItemWithSpan(FragmentActivity a0, us.zoom.androidlib.widget.ZMEditText a1, boolean a2, com.belrozo.videobox.view.mm.MMSelectContactsListItem a3, android.text.style.ClickableSpan a4) {
        return null;
    }
}
