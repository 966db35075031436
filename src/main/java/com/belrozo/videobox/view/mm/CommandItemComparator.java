package com.belrozo.videobox.view.mm;

public class CommandItemComparator {
    public CommandItemComparator(java.util.Locale a0) {
    }
    public CommandItemComparator() {
    }
}
