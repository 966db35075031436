/*
 * Posts a UTF-8 JSON body over an HttpURLConnection wrapped by Firebase Performance
 * instrumentation, then reads the whole reply into one string. Caller headers are set first and
 * Content-Type and User-Agent last, so those two replace any caller header of the same name. Any
 * exception is logged and returned as an HttpResponse with a null body instead of being thrown.
 */
package app.net.request

import com.amazonaws.services.chime.sdk.meetings.internal.utils.HttpException
import com.amazonaws.services.chime.sdk.meetings.internal.utils.HttpResponse
import com.amazonaws.services.chime.sdk.meetings.internal.utils.HttpUtils
import com.amazonaws.services.chime.sdk.meetings.utils.logger.Logger
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends a JSON body as an HTTP POST request and returns the response.
 *
 * Responses outside the 2xx range keep their body, so that an error can be
 * read from it as well as from the status code.
 */
internal class SendJsonRequest(private val url: URL,
                               private val headers: Map<*, *>,
                               private val body: String,
                               val logger: Logger?) {

    /**
     * Performs vanilla HTTP operations without any sanity checks for any of the params.
     * @returns HttpResponse
     */
    suspend fun send(): HttpResponse {
        return try {
            val response = StringBuffer()

            val httpURLConnection: HttpURLConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            for ((key, value) in headers) {
                // Keys and values must be Strings; any other type throws ClassCastException, which
                // the catch below turns into an error response.
                httpURLConnection.setRequestProperty(key as String, value as String)
            }
            httpURLConnection.setRequestProperty("Content-Type", "application/json")
            val userAgent = System.getProperty(HttpUtils.SYSPROP_USER_AGENT)
            httpURLConnection.setRequestProperty(HttpUtils.USER_AGENT_HEADER, userAgent)
            // The body is written and the stream closed before the response code is read, since
            // reading the code is what completes the exchange.
            httpURLConnection.outputStream.use { os ->
                val input: ByteArray = body.toByteArray(charset = Charsets.UTF_8)
                os.write(input, 0, input.size)
            }
            var bufferedReader: BufferedReader
            // For 4xx and 5xx codes HttpURLConnection.getInputStream throws, so the body is taken
            // from errorStream instead; a 404, for example, still returns its body.
            if (httpURLConnection.responseCode !in 200..299) {
                bufferedReader = BufferedReader(InputStreamReader(httpURLConnection.errorStream))
            } else {
                bufferedReader = BufferedReader(InputStreamReader(httpURLConnection.inputStream))
            }

            bufferedReader.use {
                // Lines are appended without separators, so line breaks in the reply are dropped:
                // "a\nb" becomes "ab".
                var line  = bufferedReader.readLine()
                while (line != null) {
                    response.append(line)
                    line = bufferedReader.readLine()
                }
                bufferedReader.close()
            }
            // A 2xx reply carries no exception; any other code is wrapped in an HttpException next
            // to the body that was read.
            if (httpURLConnection.responseCode !in 200..299) {
                HttpResponse(response.toString(), HttpException(statusCode = httpURLConnection.responseCode))
            } else {
                HttpResponse(response.toString(), null)
            }
        } catch (e: Exception) {
            // Logging is skipped when no logger was given.
            logger?.error(HttpUtils.TAG, "Unable to send request $e")
            HttpResponse(null, HttpException(null, e.toString()))
        }
    }
}
