/*
 * Holds the settings of one search as plain mutable fields with getters and setters, and
 * getFiltersCount reports how many of them currently narrow the search. A zero number, or a null
 * or empty string, means that filter is unset, so a freshly constructed object counts zero.
 */
package com.belrozo.videobox.view.mm;

/**
 * Filters of a file search in team chat: file type, time range, sender and the session searched in.
 */
public class MMSearchFilterParams {
    /**
     * Not read by getFiltersCount, so setting it never changes the count.
     */
    private int filtersType;
    private int fileType;
    private long startTime;
    private long endTime;
    private String sentBySelectedJid;
    private String searchInSelectedSessionId;
    private boolean ignoreSelectedSession;

    public int getFiltersType() {
        return filtersType;
    }

    public void setFiltersType(int filtersType) {
        this.filtersType = filtersType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSentBySelectedJid() {
        return sentBySelectedJid;
    }

    public void setSentBySelectedJid(String jid) {
        this.sentBySelectedJid = jid;
    }

    public String getSearchInSelectedSessionId() {
        return searchInSelectedSessionId;
    }

    public void setSearchInSelectedSessionId(String sessionId) {
        this.searchInSelectedSessionId = sessionId;
    }

    public boolean isIgnoreSelectedSession() {
        return ignoreSelectedSession;
    }

    public void setIgnoreSelectedSession(boolean ignore) {
        this.ignoreSelectedSession = ignore;
    }

    // How many filters narrow the search: file type, time range, sender, session.
    public int getFiltersCount() {
        int count = 0;
        if (fileType != 0) {
            count++;
        }
        // Start and end time count together as a single filter: startTime 0 with endTime 500 adds
        // one, and both set still adds only one.
        if (startTime != 0 || endTime != 0) {
            count++;
        }
        if (sentBySelectedJid != null && !sentBySelectedJid.isEmpty()) {
            count++;
        }
        // A chosen session is not counted while ignoreSelectedSession is true; for example,
        // fileType 2, a sender set and a session set but ignored give a count of 2.
        if (searchInSelectedSessionId != null && !searchInSelectedSessionId.isEmpty() && !ignoreSelectedSession) {
            count++;
        }
        return count;
    }
}
