package com.belrozo.videobox.view.mm;

public class BuddyNameComparator {
    public BuddyNameComparator(java.util.Locale a0) {
    }
    public BuddyNameComparator() {
    }
}
