// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: a trace record (protobuf message in the SDK, a plain value here).
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TraceMetric
{
    private final String name;
    private final long clientStartTimeUs;
    private final long durationUs;
    private final List<TraceMetric> subtraces;

    private TraceMetric(Builder builder)
    {
        name = builder.name;
        clientStartTimeUs = builder.clientStartTimeUs;
        durationUs = builder.durationUs;
        subtraces = Collections.unmodifiableList(new ArrayList<>(builder.subtraces));
    }

    public String getName() { return name; }
    public long getClientStartTimeUs() { return clientStartTimeUs; }
    public long getDurationUs() { return durationUs; }
    public List<TraceMetric> getSubtracesList() { return subtraces; }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public static final class Builder
    {
        private String name = "";
        private long clientStartTimeUs;
        private long durationUs;
        private final List<TraceMetric> subtraces = new ArrayList<>();

        /**
         * A null name is stored as given here, while the generated protobuf builder throws
         * NullPointerException for a null value. addSubtraces likewise accepts null here.
         */
        public Builder setName(String name) { this.name = name; return this; }
        public Builder setClientStartTimeUs(long value) { clientStartTimeUs = value; return this; }
        public Builder setDurationUs(long value) { durationUs = value; return this; }
        public Builder addSubtraces(TraceMetric value) { subtraces.add(value); return this; }
        public TraceMetric build() { return new TraceMetric(this); }
    }
}
