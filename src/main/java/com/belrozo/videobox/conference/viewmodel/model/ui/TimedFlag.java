package com.belrozo.videobox.conference.viewmodel.model.ui;

/**
 * Immutable pairing of an on/off flag with the time it applies to; the constructor takes the flag
 * first and the time second.
 */
public class TimedFlag {
    public final long time;
    public final boolean enabled;

    /**
     * Argument order is (enabled, time), the reverse of the field declarations.
     */
    public TimedFlag(boolean enabled, long time) {
        this.enabled = enabled;
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    // As an archive error: shown at once or not, with the error code.
    public boolean isImmediate() {
        return enabled;
    }

    public long getError() {
        return time;
    }
}
