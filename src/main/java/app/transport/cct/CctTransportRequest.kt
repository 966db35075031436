/*
 * Puts four unrelated callbacks in one class: an editor-action handler, an HTTP uploader, a thread
 * join and a fetch continuation. Each method casts the single backend field to the type it needs,
 * so an instance only works in the role its backend matches; any other method throws
 * ClassCastException. The methods share no state besides backend and can be called in any order.
 */
package app.transport.cct

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import app.transport.cct.CctTransportBackend.CctRequest
import app.transport.cct.CctTransportBackend.CctResponse

import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.encoders.EncodingException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Objects
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.apache.commons.lang3.function.FailableBiConsumer

/**
 * The backend passed here decides the usable role: AccountManagementFragmentModel,
 * CctTransportBackend, Thread or FetchResponse.
 */
class CctTransportRequest(val backend: Any) :
    Function<CctRequest, CctResponse, IOException>,
    SuccessContinuation<ConfigContainer, ConfigFetchHandler.FetchResponse>,
    MNTriResponder<Boolean, EditModel, Int, KeyEvent>,
    FailableBiConsumer<Long, Int, InterruptedException> {

    /**
     * Only IME_ACTION_NEXT moves focus to the next field and returns true, telling the caller the
     * action was consumed.
     */
    override fun accept(model: EditModel?, actionId: Int?, event: KeyEvent?): Boolean {
        val fragmentModel = this.backend as AccountManagementFragmentModel
        // Any action other than IME_ACTION_NEXT, or a null one, is reported as not handled.
        val handled: Boolean
        if (actionId == null || actionId != EditorInfo.IME_ACTION_NEXT) {
            handled = false
        } else {
            fragmentModel.nextFieldModel.requestFocus()
            handled = true
        }
        return handled
    }

    /**
     * Posts one gzip-compressed JSON body and maps the result to a CctResponse of status, redirect
     * URL and the server's requested wait before the next request.
     */
    override fun apply(input: CctRequest): CctResponse {
        val transportBackend = this.backend as CctTransportBackend
        Objects.requireNonNull(transportBackend)
        val logTag: String = "CctTransportBackend"
        Logging.i(logTag, "Making request to: %s", input.url)
        val connection: HttpURLConnection = input.url.openConnection() as HttpURLConnection
        // Connecting may take up to 30000 ms (30 seconds); the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(transportBackend.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed, so a 301, 302 or 307 reaches the status check below and its
        // Location is returned to the caller.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        // The format gives the header the value "datatransport/3.1.8 android/".
        connection.setRequestProperty(
            "User-Agent",
            java.lang.String.format("datatransport/%s android/", *arrayOf<kotlin.Any?>("3.1.8"))
        )
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey: String? = input.apiKey
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The inner use closes the gzip stream first, which writes the gzip trailer before the
            // connection stream is closed.
            connection.getOutputStream().use { os ->
                GZIPOutputStream(os).use { gzipOs ->
                    transportBackend.jsonEncoder.encode(
                        input.`payload`,
                        BufferedWriter(
                            OutputStreamWriter(gzipOs)
                        )
                    )
                }
            }
        } catch (ex: ConnectException) {
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the general clause or they would map to 400 instead of 500.
            Logging.e(logTag, "Couldn't open connection, returning with 500", ex)
            return CctResponse(500, null, 0)
        } catch (ex: UnknownHostException) {
            Logging.e(logTag, "Couldn't open connection, returning with 500", ex)
            return CctResponse(500, null, 0)
        } catch (ex: EncodingException) {
            Logging.e(logTag, "Couldn't encode request, returning with 400", ex)
            return CctResponse(400, null, 0)
        } catch (ex: IOException) {
            Logging.e(logTag, "Couldn't encode request, returning with 400", ex)
            return CctResponse(400, null, 0)
        }
        // From here on an IOException is not caught and propagates to the caller, as the Function
        // type declares.
        val responseCode: Int = connection.getResponseCode()
        Logging.i(logTag, "Status Code: %d", responseCode)
        Logging.d(
            logTag,
            "Content-Type: %s",
            *arrayOf<kotlin.Any?>(connection.getHeaderField("Content-Type"))
        )
        Logging.d(
            logTag,
            "Content-Encoding: %s",
            *arrayOf<kotlin.Any?>(connection.getHeaderField("Content-Encoding"))
        )
        // Example: 302 skips this block and returns (302, Location URL, 0); 404 returns (404,
        // null, 0); only 200 reads a body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return CctResponse(responseCode, null, 0)
            }
            connection.getInputStream().use { `is` ->
                var `in`: InputStream = `is`
                // The body is unzipped only when Content-Encoding is exactly "gzip"; otherwise it
                // is read as sent.
                if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    `in` = GZIPInputStream(`is`)
                }
                `in`.use { stream ->
                    val reader: BufferedReader = BufferedReader(InputStreamReader(stream))
                    val response: LogResponse = LogResponse.fromJson(reader)
                    return CctResponse(
                        responseCode,
                        null,
                        response.getNextRequestWaitMillis()
                    )
                }
            }
        }
        // Reached only for 301, 302 or 307; the Location header becomes the redirect URL.
        val redirect: URL = URL(connection.getHeaderField("Location"))
        return CctResponse(responseCode, redirect, 0)
    }

    /**
     * Waits at most millis milliseconds plus nanos nanoseconds for the backend thread to end; with
     * both zero it waits without limit.
     */
    override fun accept(millis: Long, nanos: Int) {
        (this.backend as Thread).join(millis, nanos)
    }

    /**
     * Ignores the fetched container and returns an already-completed task holding the backend as
     * the fetch response.
     */
    override fun then(container: ConfigContainer?): Task<ConfigFetchHandler.FetchResponse> {
        return Tasks.forResult(this.backend as ConfigFetchHandler.FetchResponse)
    }
}
