/*
 * Times one HttpURLConnection request and fills a NetworkRequestMetricBuilder with its URL, HTTP
 * method, response code, content type, payload size and timings. The first call to connect, or to
 * any method that calls recordRequest, resets the shared Timer and stamps the start time.
 * getResponseCode or getResponseMessage then stamps when the response began. Request and response
 * bodies come back wrapped in instrumented streams that share this builder and timer. Non-stream
 * content and finish build the metric here, and an IOException caught inside a try block records
 * the elapsed time, logs the metric as an error and is rethrown unchanged.
 */
package app.perf.net;

import android.os.Build;

import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.network.InstrHttpInputStream;
import com.google.firebase.perf.network.InstrHttpOutputStream;
import com.google.firebase.perf.network.NetworkRequestMetricBuilderUtil;
import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.security.Permission;

/* Wraps an HttpURLConnection and records its timings and response details in a network request metric. */
public final class InstrumentedHttpConnection {
    /**
     * Shared across instances; in this class it is used only for the debug note in getErrorStream.
     */
    public static final AndroidLogger LOGGER = AndroidLogger.getInstance();
    public final HttpURLConnection connection;
    public final NetworkRequestMetricBuilder metricBuilder;
    /**
     * -1 means no start time has been recorded yet. The first connect or recordRequest sets it,
     * and later calls keep that first value.
     */
    public long startTimeMicros = -1;
    /**
     * Reset when the request starts, so every getDurationMicros reading is time since that start.
     * The same instance is handed to the stream wrappers.
     */
    public final Timer timer;

    public InstrumentedHttpConnection(HttpURLConnection connection, Timer timer, NetworkRequestMetricBuilder metricBuilder) {
        this.connection = connection;
        this.metricBuilder = metricBuilder;
        this.timer = timer;
        // The URL is recorded at construction, so even a request that fails inside connect carries
        // it.
        metricBuilder.setUrl(connection.getURL().toString());
    }

    public void connect() throws IOException {
        // The guard keeps repeated connects, or a connect after recordRequest, from moving the
        // start time or resetting the timer.
        if (this.startTimeMicros == -1) {
            this.timer.reset();
            long elapsedRealtimeMicros = this.timer.getMicros();
            this.startTimeMicros = elapsedRealtimeMicros;
            this.metricBuilder.setRequestStartTimeMicros(elapsedRealtimeMicros);
        }
        try {
            this.connection.connect();
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public void finish() {
        // Completion is stamped before build so the built metric includes it; disconnect comes
        // last, after the metric is done.
        this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
        this.metricBuilder.build();
        this.connection.disconnect();
    }

    public Object getContent() throws IOException {
        // Ensures the start time and method are set even when this is the first call. The
        // getResponseCode call below can send the request, and its IOException is outside the try,
        // so it is not logged as an error.
        recordRequest();
        this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent();
            // For stream content, the builder and timer go into the wrapper and the metric is not
            // built here.
            if (content instanceof InputStream) {
                this.metricBuilder.setResponseContentType(this.connection.getContentType());
                return new InstrHttpInputStream((InputStream) content, this.metricBuilder, this.timer);
            }
            this.metricBuilder.setResponseContentType(this.connection.getContentType());
            // getContentLength is an int and is -1 when the length is unknown; that value is
            // recorded as it is.
            this.metricBuilder.setResponsePayloadBytes((long) this.connection.getContentLength());
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            this.metricBuilder.build();
            return content;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    /**
     * Same flow as getContent(), except the classes array is passed through to the connection.
     */
    public Object getContent(Class[] classes) throws IOException {
        recordRequest();
        this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        try {
            Object content = this.connection.getContent(classes);
            if (content instanceof InputStream) {
                this.metricBuilder.setResponseContentType(this.connection.getContentType());
                return new InstrHttpInputStream((InputStream) content, this.metricBuilder, this.timer);
            }
            this.metricBuilder.setResponseContentType(this.connection.getContentType());
            this.metricBuilder.setResponsePayloadBytes((long) this.connection.getContentLength());
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            this.metricBuilder.build();
            return content;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public long getContentLengthLong() {
        recordRequest();
        // Below API level 24 (N) this returns 0 without querying the connection.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.connection.getContentLengthLong() : 0;
    }

    public InputStream getErrorStream() {
        recordRequest();
        try {
            // A failure here is only logged at debug level, and the error stream is still fetched.
            this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        } catch (IOException unused) {
            LOGGER.debug("IOException thrown trying to obtain the response code");
        }
        InputStream errorStream = this.connection.getErrorStream();
        // The error stream is null when there is none; null is returned unwrapped.
        return errorStream != null ? new InstrHttpInputStream(errorStream, this.metricBuilder, this.timer) : errorStream;
    }

    public long getHeaderFieldLong(String name, long defaultValue) {
        recordRequest();
        // Below API level 24 this returns 0, not defaultValue. For example,
        // getHeaderFieldLong("Content-Length", -1) yields 0 on such a device.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.connection.getHeaderFieldLong(name, defaultValue) : 0;
    }

    public InputStream getInputStream() throws IOException {
        recordRequest();
        // The response code and content type are recorded before the stream opens. Failures of
        // these two calls fall outside the try and are not logged as errors.
        this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
        this.metricBuilder.setResponseContentType(this.connection.getContentType());
        try {
            InputStream inputStream = this.connection.getInputStream();
            return inputStream != null ? new InstrHttpInputStream(inputStream, this.metricBuilder, this.timer) : inputStream;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    /**
     * This does not call recordRequest, so writing the body through this stream does not stamp a
     * start time or a method.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            OutputStream outputStream = this.connection.getOutputStream();
            return outputStream != null ? new InstrHttpOutputStream(outputStream, this.metricBuilder, this.timer) : outputStream;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public Permission getPermission() throws IOException {
        try {
            return this.connection.getPermission();
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public int getResponseCode() throws IOException {
        recordRequest();
        // Only the first of getResponseCode or getResponseMessage records the time to response
        // initiated. For example, if it is called 120000 µs after the reset, 120000 is stored and
        // later calls keep it.
        if (this.responseTimeMicros == -1) {
            long durationMicros = this.timer.getDurationMicros();
            this.responseTimeMicros = durationMicros;
            this.metricBuilder.setTimeToResponseInitiatedMicros(durationMicros);
        }
        try {
            int responseCode = this.connection.getResponseCode();
            this.metricBuilder.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    public String getResponseMessage() throws IOException {
        recordRequest();
        if (this.responseTimeMicros == -1) {
            long durationMicros = this.timer.getDurationMicros();
            this.responseTimeMicros = durationMicros;
            this.metricBuilder.setTimeToResponseInitiatedMicros(durationMicros);
        }
        try {
            String responseMessage = this.connection.getResponseMessage();
            // The code is read after the message, so a failure in either call goes to the error
            // path.
            this.metricBuilder.setHttpResponseCode(this.connection.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            this.metricBuilder.setTimeToResponseCompletedMicros(this.timer.getDurationMicros());
            NetworkRequestMetricBuilderUtil.logError(this.metricBuilder);
            throw e;
        }
    }

    /**
     * -1 means the response-initiated time has not been recorded yet.
     */
    public long responseTimeMicros = -1;

    /**
     * Sets the start time once and the HTTP method on every call. If the method is null, it falls
     * back to POST when output is enabled and to GET otherwise.
     */
    public void recordRequest() {
        if (this.startTimeMicros == -1) {
            this.timer.reset();
            long elapsedRealtimeMicros = this.timer.getMicros();
            this.startTimeMicros = elapsedRealtimeMicros;
            this.metricBuilder.setRequestStartTimeMicros(elapsedRealtimeMicros);
        }
        String requestMethod = getRequestMethod();
        if (requestMethod != null) {
            this.metricBuilder.setHttpMethod(requestMethod);
        } else if (doesOutput()) {
            this.metricBuilder.setHttpMethod("POST");
        } else {
            this.metricBuilder.setHttpMethod("GET");
        }
    }

    @Override
    public boolean equals(Object obj) {
        // equals, hashCode and toString all delegate to the wrapped connection.
        return this.connection.equals(obj);
    }

    public boolean doesOutput() {
        return this.connection.getDoOutput();
    }

    @Override
    public int hashCode() {
        return this.connection.hashCode();
    }

    public String getRequestMethod() {
        return this.connection.getRequestMethod();
    }

    @Override
    public String toString() {
        return this.connection.toString();
    }
}
