package app.transport.cct

import com.google.android.datatransport.cct.internal.BatchedLogRequest
import com.google.firebase.encoders.DataEncoder
import java.net.URL

/**
 * Settings of the log upload to the collection endpoint: the read timeout and the JSON encoder of
 * the request body, with the request and response of one upload.
 */
class CctTransportBackend @JvmOverloads constructor(val readTimeout: Int = DEFAULT_READ_TIMEOUT) {
    val jsonEncoder: DataEncoder = BatchedLogRequest.createDataEncoder()

    /** One upload: where it goes, the logs it carries and the optional API key. */
    class CctRequest(val url: URL, val payload: BatchedLogRequest, val apiKey: String?) {
        /** The same upload sent to another address, e.g. after a redirect. */
        fun withUrl(newUrl: URL) = CctRequest(newUrl, payload, apiKey)
    }

    /** Outcome of an upload: the HTTP code, a redirect target and how long to wait before the next. */
    class CctResponse(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)

    companion object {
        const val DEFAULT_READ_TIMEOUT = 40_000
    }
}
