/*
 * Gathers debugging output: it dumps the device log by running logcat, requests stored log entries
 * from the database, formats stack traces of the calling thread, and writes text into an on-screen
 * debug view. initDebugView must bind the view before the text methods do anything. isActive
 * checks both the debug config flag and that binding, so in non-debug builds those methods just
 * return. The bound view is the only state the helpers share, and the object keeps it for the life
 * of the process.
 */
package com.syrino.android.features.debug

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.ui.views.CustomTextView
import app.dispatch5.MultiCallback
import com.syrino.android.data.models.LogcatEntry
import timber.log.Timber
import touch.TouchListener
import java.io.BufferedReader
import java.io.InputStreamReader

object DebugHelper
{
    // region Properties
    var debugAlpha: Float = 0F
    var debugScale: Float = 0F
    // Set only by initDebugView and only in debug config; while it is null, every view helper
    // returns at once.
    private var debugTextView: CustomTextView? = null
    // endregion Properties

    // region Helpers
    @JvmStatic
    fun logsFromDB(onSuccess: MNConsumer<String>)
    {
        val builder = StringBuilder()
        // The stored entries' messages are joined into the shared builder, one a line.
        DBPresenter.getLogs(MultiCallback(onSuccess, builder, 5) as MNConsumer<List<LogcatEntry>>)
    }

    @JvmStatic
    @JvmOverloads
    fun addDebugText(text: String, appendNewLine: Boolean = true)
    {
        if (!isActive()) return
        toggleDebugView(true)
        // Appends to the view's current text instead of replacing it; the !! relies on isActive
        // having just confirmed the view is bound. With "a\n" shown and text "b", the view then
        // shows "a\nb\n".
        val sb = StringBuilder(debugTextView!!.text).append(text).append(if (appendNewLine) "\n" else "")
        debugTextView?.text = sb.toString()
    }

    @JvmStatic
    @JvmOverloads
    fun dumpShortStackTrace(lines: Int = 5)
    {
        Timber.d(getShortStackTrace(lines))
    }

    // Returns the whole logcat dump as one string, or an empty string if starting or reading the
    // process throws anything.
    @JvmStatic
    fun getLogs() =
        try
        {
            val builder = StringBuilder()
            // "logcat -d" prints the current log buffer and exits, so the read loop below ends at
            // end of stream instead of waiting for new lines.
            val process = Runtime.getRuntime().exec("logcat -d")
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            try
            {
                while (true)
                {
                    // readLine strips the line break and returns null at end of output, so each
                    // line gets "\n" back and null ends the loop.
                    val line: String = bufferedReader.readLine() ?: break
                    builder.append(line).append("\n")
                }
            }
            finally
            {
                // Runs even when reading throws, so the reader is closed and the child process is
                // destroyed on every path.
                bufferedReader.close()
                process.destroy()
            }
            builder.toString()
        }
        catch (e: Throwable)
        {
            ""
        }

    // Skips the frames of the stack trace lookup itself
    @JvmStatic
    @JvmOverloads
    fun getShortStackTrace(lines: Int = 5) =
        Thread.currentThread().stackTrace.drop( 3 ).take( lines ).joinToString( "\n" )

    // contentToString puts the whole stack on one bracketed, comma-separated line, with no frames
    // skipped, unlike getShortStackTrace.
    @JvmStatic
    fun getStackTrace() = Thread.currentThread().stackTrace.contentToString()

    @JvmStatic
    fun initDebugView(container: FrameLayout)
    {
        if (!Config.isDebug()) return
        // The container must hold a CustomTextView with id debug_view, or this cast throws.
        debugTextView = container.findViewById<View>(R.id.debug_view) as CustomTextView
        debugTextView?.let { it.setOnTouchListener(TouchListener(it, 1)) }
    }

    fun isActive() = Config.isDebug() && (debugTextView != null)

    @JvmStatic
    @SuppressLint("SetTextI18n")
    @JvmOverloads
    fun setDebugText(text: String, appendNewLine: Boolean = true)
    {
        if (!isActive()) return
        toggleDebugView(true)
        // Replaces any earlier text entirely, where addDebugText appends.
        debugTextView?.text = StringBuilder( text ).append( if (appendNewLine) "\n" else "" ).toString()
    }

    @JvmStatic
    fun toggleDebugView(visible: Boolean)
    {
        if (!isActive()) return
        debugTextView?.visible(visible)
    }
    // endregion Helpers
}
