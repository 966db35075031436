/*
 * Tracks consecutive failed server responses and decides when the next request may be sent.
 * updateFromStatus records each response status, and isRequestAllowed gates the next call; both
 * methods lock on the instance.
 */
package app.installations;

import androidx.annotation.GuardedBy;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

public final class BackoffPolicy {
    public static final long LONG_BACKOFF = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF = TimeUnit.MINUTES.toMillis(30);
    @GuardedBy("this")
    public int failureCount;
    @GuardedBy("this")
    public long nextRequestTime;
    public final Utils utils = Utils.getInstance();

    public BackoffPolicy() {
    }

    public final synchronized boolean isRequestAllowed() {
        return this.failureCount == 0 || this.utils.currentTimeInMillis() > this.nextRequestTime;
    }

    public final synchronized void updateFromStatus(int status) {
        boolean matches = false;
        // Success codes, 401 and 404 reset the failure count. nextRequestTime is left unchanged,
        // but it is ignored while the count is zero.
        if ((status >= 200 && status < 300) || status == 401 || status == 404) {
            matches = true;
        }
        if (matches) {
            synchronized (this) {
                this.failureCount = 0;
            }
            return;
        }
        this.failureCount++;
        long backoff = LONG_BACKOFF;
        // matches is still false here, because the matching case returned above. The nested lock
        // is reentrant, since the method already holds this lock.
        synchronized (this) {
            // Rate limiting and server errors back off exponentially, capped at MAX_BACKOFF
            if (status == 429 || (status >= 500 && status < 600)) {
                matches = true;
            }
            if (matches) {
                int failures = this.failureCount;
                // On a third consecutive 503, the backoff is 2^3 = 8 plus the random delay, capped
                // at 30 minutes. Other failures keep the 24-hour LONG_BACKOFF.
                backoff = (long) Math.min(Math.pow(2.0d, failures) + this.utils.getRandomDelayForSyncPrevention(), MAX_BACKOFF);
            }
        }
        this.nextRequestTime = this.utils.currentTimeInMillis() + backoff;
    }
}
