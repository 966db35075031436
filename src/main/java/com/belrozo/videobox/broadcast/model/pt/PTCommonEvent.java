package com.belrozo.videobox.broadcast.model.pt;

import androidx.annotation.Nullable;

/**
 * A common event of the main (PT) side passed to the meeting UI: its type and raw content.
 */
public class PTCommonEvent {
    private final int eventType;
    @Nullable
    private final byte[] content;

    public PTCommonEvent(int eventType, @Nullable byte[] content) {
        this.eventType = eventType;
        this.content = content;
    }

    public int getEventType() {
        return eventType;
    }

    @Nullable
    public byte[] getContent() {
        return content;
    }
}
