/*
 * Holds one named, typed file for a bug report, with its bytes kept in memory. The private
 * constructor leaves the companion's factories as the only way to make one. They turn a bitmap
 * into JPEG bytes or text into plain-text bytes, and the screenshot, logcat and stack-trace
 * attachments are built on those. createLogfileFromDB works asynchronously: it asks DebugHelper
 * for the stored logs and delivers through onSuccess instead of returning an attachment.
 */
package com.syrino.android.features.debug.bugreporter.data

import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.legacy.AppModel
import timber.log.Timber
import java.io.ByteArrayOutputStream

class BugAttachment private constructor(val fileName: String, val mimeType: String, val fileData: ByteArray)
{
    companion object
    {
        fun createImage(name: String, imageData: Bitmap) =
            try
            {
                val stream = ByteArrayOutputStream()
                // Quality 100 is the highest JPEG quality.
                imageData.compress( Bitmap.CompressFormat.JPEG, 100, stream )
                BugAttachment( name, "image/jpeg", stream.toByteArray() )
            }
            catch (e: OutOfMemoryError)
            {
                Timber.w("Could not attach image to bug. Out of memory while handling image data!")
                // Out of memory still yields an attachment, with empty data, so the report keeps
                // the file name.
                BugAttachment( name, "image/jpeg", byteArrayOf() )
            }

        // Runs logcat on the calling thread and waits for the whole dump.
        fun createLogfile() = createTextFile( "Logcat.txt", DebugHelper.getLogs() )

        fun createLogfileFromDB(onSuccess: MNConsumer<BugAttachment>) =
            DebugHelper.logsFromDB( MNConsumer { app.dispatch5.AdaptingConsumer( onSuccess as MNConsumer<Any?>, 1 ).accept(it) } )

        fun createScreenshot() =
            createImage( "Screenshot.jpg", AppModel.getInstance().screenShot )

        fun createStackTrace() = createTextFile( "StackTrace.txt", DebugHelper.getStackTrace() )

        fun createTextFile(name: String, text: String): BugAttachment =
            BugAttachment( name, "text/plain", text.toByteArray() )
    }
}
