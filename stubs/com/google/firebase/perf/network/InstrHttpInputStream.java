// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: a response stream that records the bytes read and when it completes.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;

public final class InstrHttpInputStream extends InputStream
{
    private final InputStream inputStream;
    private final NetworkRequestMetricBuilder builder;
    private final Timer timer;
    private long bytesRead;

    public InstrHttpInputStream(InputStream inputStream, NetworkRequestMetricBuilder builder, Timer timer)
    {
        this.inputStream = inputStream;
        this.builder = builder;
        this.timer = timer;
    }

    @Override
    public int read() throws IOException
    {
        int value = inputStream.read();
        if (value == -1) finish(); else bytesRead++;
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        // Read errors pass straight through here, while the SDK stream first marks the request as
        // failed and records it, then rethrows.
        int count = inputStream.read(buffer, offset, length);
        if (count == -1) finish(); else bytesRead += count;
        return count;
    }

    @Override
    public int available() throws IOException
    {
        return inputStream.available();
    }

    @Override
    public void close() throws IOException
    {
        finish();
        inputStream.close();
    }

    private void finish()
    {
        builder.setResponsePayloadBytes(bytesRead);
        builder.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        builder.build();
    }
}
