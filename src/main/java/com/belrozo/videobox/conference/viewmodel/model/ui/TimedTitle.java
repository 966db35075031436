/*
 * Holds a nullable title and subtitle with a timestamp and a requester id, both longs that start
 * at 0. Title and subtitle are public and writable directly or through setters; the timestamp and
 * requester id can be set only through setters.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.Nullable;

public class TimedTitle {
    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }
    private long requesterId;

    public long getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }
}
