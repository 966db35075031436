package com.belrozo.videobox.view.mm;

public class MMContentMessageItem {
    public static class MMContentMessageAnchorInfo {
    }
}
