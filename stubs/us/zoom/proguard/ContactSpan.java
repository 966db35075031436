// Stand-in for the obfuscated ContactSpan: the chip of a chosen contact inside the recipients edit text.
package us.zoom.proguard;

import android.text.style.ForegroundColorSpan;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

public class ContactSpan extends ForegroundColorSpan {
    private final MMSelectContactsListItem contactItem;

    public ContactSpan(int color, MMSelectContactsListItem contactItem) {
        super(color);
        this.contactItem = contactItem;
    }
    public MMSelectContactsListItem getContactItem() {
        return contactItem;
    }
}
