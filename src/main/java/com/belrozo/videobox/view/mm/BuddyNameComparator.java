package com.belrozo.videobox.view.mm;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders chat members by screen name in the locale's collation, ignoring case and accents.
 */
public class BuddyNameComparator implements Comparator<MMBuddyItem> {
    private final Collator collator;

    public BuddyNameComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(MMBuddyItem o1, MMBuddyItem o2) {
        String n1 = o1.getScreenName() == null ? "" : o1.getScreenName();
        String n2 = o2.getScreenName() == null ? "" : o2.getScreenName();
        return collator.compare(n1, n2);
    }
}
