// Stand-in for the native meeting engine type ContactSpan: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContactSpan {
    public com.belrozo.videobox.view.mm.MMSelectContactsListItem getContactItem() {
        return null;
    }
}
