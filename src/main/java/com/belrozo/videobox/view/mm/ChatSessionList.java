/*
 * Nests a session comparator that treats a null title as an empty string, which sorts before every
 * non-empty title; for example, a null title sorts before "a".
 */
package com.belrozo.videobox.view.mm;

import java.util.Comparator;

import us.zoom.proguard.SessionInfo;

public class ChatSessionList {
    /** Orders chat sessions by title, case-insensitively. */
    public static class SessionComparator implements Comparator<SessionInfo> {
        @Override
        public int compare(SessionInfo o1, SessionInfo o2) {
            String t1 = o1.getTitle() == null ? "" : o1.getTitle();
            String t2 = o2.getTitle() == null ? "" : o2.getTitle();
            return t1.compareToIgnoreCase(t2);
        }
    }
}
