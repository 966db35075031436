/*
 * Immutable Timestamp value that keeps the seconds and nanos passed in without validating them;
 * toString, equals and hashCode all derive from just those two fields.
 */
package trace.time;

import io.opencensus.common.Timestamp;

public final class TimestampImpl extends io.opencensus.common.Timestamp {

    public final long seconds;
    public final int nanos;

    public TimestampImpl(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public long getSeconds() {
        return this.seconds;
    }

    @Override
    public int getNanos() {
        return this.nanos;
    }

    @Override
    public String toString() {
        return "Timestamp{seconds=" + seconds + ", nanos=" + nanos + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Timestamp) {
            Timestamp that = (Timestamp) o;
            return this.seconds == that.getSeconds() && this.nanos == that.getNanos();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        long h$ = 1;
        h$ *= 1000003;
        // XORs the upper half of seconds into its lower half before nanos is mixed in, so the
        // upper bits also reach the int result.
        h$ ^= (seconds >>> 32) ^ seconds;
        h$ *= 1000003;
        h$ ^= nanos;
        return (int) h$;
    }

}
