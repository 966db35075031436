/*
 * Holds two independent flags, primary and secondary, with a timestamp, plus archiving state: a
 * flag, an int of archive options and a flag for whether a tip should be shown. Each value is a
 * plain field with a getter and setter. Setting one never changes another, so primary and
 * secondary may both be true at once.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class PrimarySecondaryState {
    public long timestamp = 0;
    public boolean primary = false;
    public boolean secondary = false;

    public long getTimestamp() {
        return timestamp;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isSecondary() {
        return secondary;
    }

    public void setSecondary(boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isPrimary() {
        return primary;
    }
    private boolean archiving;

    public boolean isArchiving() {
        return archiving;
    }

    public void setArchiving(boolean archiving) {
        this.archiving = archiving;
    }
    private int archiveOptions;

    public int getArchiveOptions() {
        return archiveOptions;
    }

    public void setArchiveOptions(int archiveOptions) {
        this.archiveOptions = archiveOptions;
    }
    private boolean needShowTip;

    public boolean isNeedShowTip() {
        return needShowTip;
    }

    public void setNeedShowTip(boolean needShowTip) {
        this.needShowTip = needShowTip;
    }
}
