// Stand-in for Firebase Performance Monitoring (firebase-perf), not served by any registry: a request stream that records the bytes written.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.OutputStream;

public final class InstrHttpOutputStream extends OutputStream
{
    private final OutputStream outputStream;
    private final NetworkRequestMetricBuilder builder;
    private final Timer timer;
    private long bytesWritten;

    public InstrHttpOutputStream(OutputStream outputStream, NetworkRequestMetricBuilder builder, Timer timer)
    {
        this.outputStream = outputStream;
        this.builder = builder;
        this.timer = timer;
    }

    @Override
    public void write(int value) throws IOException
    {
        outputStream.write(value);
        bytesWritten++;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        // A failed write throws without touching the record here, while the SDK stream marks the
        // request as failed and records it before rethrowing.
        outputStream.write(buffer, offset, length);
        bytesWritten += length;
    }

    @Override
    public void flush() throws IOException
    {
        outputStream.flush();
    }

    @Override
    public void close() throws IOException
    {
        builder.setRequestPayloadBytes(bytesWritten);
        builder.setTimeToRequestCompletedMicros(timer.getDurationMicros());
        outputStream.close();
    }
}
