/*
 * Wraps another request body so that an upload reports its progress as a whole percent of
 * totalBytes. Content type and length come straight from the wrapped body. A new CountingSink is
 * made on each writeTo, so a retried request counts again from zero.
 */
package com.syrino.android.app.network.body

import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * Writes body through a CountingSink that reports the upload percent of totalBytes to onProgress.
 */
class ProgressRequestBody(
    val uri: Uri,
    private val body: RequestBody,
    private val onProgress: MNConsumer<Int>,
    private val totalBytes: Long
) : RequestBody() {

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    /**
     * Without the final flush, bytes still held in the buffer could miss the real sink.
     */
    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink)
        val buffered = countingSink.buffer()
        body.writeTo(buffered)
        buffered.flush()
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        var isActive: Boolean = true
        private var bytesWritten = 0L
        private var lastPercent = -1

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            // Bytes are counted even while reporting is off or totalBytes is unknown.
            if (!isActive || totalBytes <= 0L) return
            // For example, 512 of 2048 bytes gives 25; if totalBytes is too small, the value is
            // capped at 100.
            val percent = (bytesWritten * 100 / totalBytes).coerceAtMost(100L).toInt()
            // Many small writes within the same percent produce only one report.
            if (percent != lastPercent) {
                lastPercent = percent
                onProgress.accept(percent)
            }
        }
    }
}
