package com.belrozo.videobox.view.mm;

public class CommandItemComparator {
    public CommandItemComparator(Locale a0) {
    }
    public CommandItemComparator() {
    }
}
