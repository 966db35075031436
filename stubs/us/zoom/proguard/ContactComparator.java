// Stand-in for the obfuscated ContactComparator of the chat module: orders address book items by screen name in the locale's collation.
package us.zoom.proguard;

import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ContactComparator implements Comparator<IMAddrBookItem> {
    private final Collator collator;

    public ContactComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(IMAddrBookItem o1, IMAddrBookItem o2) {
        String n1 = o1.getScreenName() == null ? "" : o1.getScreenName();
        String n2 = o2.getScreenName() == null ? "" : o2.getScreenName();
        return collator.compare(n1, n2);
    }
}
