/*
 * Immutable Duration value that holds seconds and nanos exactly as given, with no range checks or
 * normalisation; equality and hashing use only these two numbers.
 */
package trace.time;

import io.opencensus.common.Duration;

public final class SecondsNanosDuration extends io.opencensus.common.Duration {

    public final long seconds;
    public final int nanos;

    public SecondsNanosDuration(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public long getSeconds() {
        return seconds;
    }

    @Override
    public int getNanos() {
        return nanos;
    }

    @Override
    public String toString() {
        return "Duration{seconds=" + seconds + ", nanos=" + nanos + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Duration) {
            Duration that = (Duration) o;
            return this.seconds == that.getSeconds() && this.nanos == that.getNanos();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        long h$ = 1;
        h$ *= 1000003;
        // Folds the high 32 bits of seconds into the low ones; with seconds=0 and nanos=0 the
        // result is (int)(1000003*1000003) = -721379959.
        h$ ^= (seconds >>> 32) ^ seconds;
        h$ *= 1000003;
        h$ ^= nanos;
        return (int) h$;
    }

}
