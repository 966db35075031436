package com.belrozo.videobox.view.mm;

public class BuddyNameComparator {
    public BuddyNameComparator(Locale a0) {
    }
    public BuddyNameComparator() {
    }
}
