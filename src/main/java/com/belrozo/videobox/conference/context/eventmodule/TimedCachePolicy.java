package com.belrozo.videobox.conference.context.eventmodule;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Base for cache policies driven by a repeating timer. While the policy is started,
 * onTick() is called every delayMs so the cached items can be handed to a listener.
 */
public abstract class TimedCachePolicy {
    private static final int DEFAULT_DELAY_MS = 300;

    /** the priority of this cache policy */
    public int priority;

    private final int policyType;

    /** Set the delay time for cache policy */
    public long delayMs = DEFAULT_DELAY_MS;

    /** save the initial delayMs. */
    public final long initialDelayMs;

    private static final int MSG_TYPE_TIMEOUT = 1;

    /** indicates whether the cache policy is started or not. */
    public boolean started = false;

    private @NonNull Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TYPE_TIMEOUT) {
                // A message already queued when stopTimer() ran is dropped here, so no tick
                // happens after a stop.
                if (started) {
                    onTick();
                    // Re-arming after onTick() means an onTick() that changes delayMs sets the gap
                    // before the next tick. A stopTimer() called from onTick() clears started
                    // first, but this send happens anyway.
                    TimedCachePolicy.this.handler.sendEmptyMessageDelayed(MSG_TYPE_TIMEOUT, delayMs);
                }
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /** If reach delayMs, timer will tick. So you can flush cached items at this time */
    public abstract void onTick();

    public TimedCachePolicy() {
        this(1);
    }

    public TimedCachePolicy(final int priority, long delay) {
        this.delayMs = delay;
        this.initialDelayMs = delay;
        this.priority = priority;
        // policyType is always 1 whichever constructor is used.
        policyType = 1;
    }

    public TimedCachePolicy(int priority) {
        this(priority, DEFAULT_DELAY_MS);
    }

    /** Start the timer. Timer will repeatedly tick until stopTimer() is called. */
    public void startTimer() {
        started = true;
        // Removing a queued tick first keeps a second startTimer() from running two tick chains at
        // once.
        handler.removeMessages(MSG_TYPE_TIMEOUT);
        // The first tick runs on the next message loop pass, not after delayMs.
        handler.sendEmptyMessage(MSG_TYPE_TIMEOUT);
    }

    /** Stop the timer and drop all pending messages. */
    public void stopTimer() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
