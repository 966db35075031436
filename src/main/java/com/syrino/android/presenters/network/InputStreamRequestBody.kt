/*
 * Streams the content behind a URI into an OkHttp request body of unknown size. The stream is
 * opened through the application's content resolver only when OkHttp writes the body, so each
 * write reopens it.
 */
package com.syrino.android.presenters.network

import android.net.Uri
import app.media.types.FileTypeUtils
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
        private val mediaType: MediaType?,
        private val uri: Uri?)
    : RequestBody() {

    constructor(localFileInfo: LocalFileInfo)
            : this(FileTypeUtils.parseMediaType(localFileInfo), localFileInfo.uri)

    override fun contentType() : MediaType? = mediaType

    /**
     * -1 tells OkHttp the length is unknown, so no Content-Length header is sent.
     */
    override fun contentLength(): Long = -1

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val context = MBApplication.getContext()

        // A null URI and a null stream from openInputStream both end in the IOException with a
        // localized retry message; the source is closed after copying.
        uri
                ?.let { context.contentResolver.openInputStream(it) }
                ?.let { it.source().use { source -> sink.writeAll(source) } }
                ?: throw IOException(context.resolveString(R.string.error_try_again))
    }
}
