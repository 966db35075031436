package com.belrozo.videobox.view.mm;

public class ChatSessionList {
    public static class SessionComparator {
    }
}
