// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: the record of one network request; built records are kept in memory.
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkRequestMetricBuilder
{
    private static final List<NetworkRequestMetricBuilder> RECORDED = Collections.synchronizedList(new ArrayList<>());

    public String url;
    public String httpMethod;
    public int httpResponseCode = -1;
    public String responseContentType;
    public long requestPayloadBytes = -1;
    public long responsePayloadBytes = -1;
    public long requestStartTimeMicros = -1;
    public long timeToRequestCompletedMicros = -1;
    public long timeToResponseInitiatedMicros = -1;
    public long timeToResponseCompletedMicros = -1;
    public boolean failed;

    public static List<NetworkRequestMetricBuilder> getRecorded()
    {
        return RECORDED;
    }

    public NetworkRequestMetricBuilder setUrl(String url) { this.url = url; return this; }
    public NetworkRequestMetricBuilder setHttpMethod(String method) { httpMethod = method; return this; }
    public NetworkRequestMetricBuilder setHttpResponseCode(int code) { httpResponseCode = code; return this; }
    public NetworkRequestMetricBuilder setResponseContentType(String type) { responseContentType = type; return this; }
    public NetworkRequestMetricBuilder setRequestPayloadBytes(long bytes) { requestPayloadBytes = bytes; return this; }
    public NetworkRequestMetricBuilder setResponsePayloadBytes(long bytes) { responsePayloadBytes = bytes; return this; }
    public NetworkRequestMetricBuilder setRequestStartTimeMicros(long micros) { requestStartTimeMicros = micros; return this; }
    public NetworkRequestMetricBuilder setTimeToRequestCompletedMicros(long micros) { timeToRequestCompletedMicros = micros; return this; }
    public NetworkRequestMetricBuilder setTimeToResponseInitiatedMicros(long micros) { timeToResponseInitiatedMicros = micros; return this; }
    public NetworkRequestMetricBuilder setTimeToResponseCompletedMicros(long micros) { timeToResponseCompletedMicros = micros; return this; }
    public NetworkRequestMetricBuilder setNetworkClientErrorReason() { failed = true; return this; }

    /**
     * build() adds this builder to a shared in-memory list and returns it. The SDK's builder
     * instead turns the record into a NetworkRequestMetric message and passes it to its transport
     * for upload.
     */
    public NetworkRequestMetricBuilder build()
    {
        RECORDED.add(this);
        return this;
    }
}
