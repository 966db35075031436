package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * Two independent booleans plus a timestamp. All three start as false, false and 0.
 */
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
}
