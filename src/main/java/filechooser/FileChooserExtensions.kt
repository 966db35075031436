package filechooser

import com.syrino.android.features.webui.WebInterface

/**
 * Drops the WebView file callback once the chooser has answered, so a later result cannot reach
 * a callback that was already used.
 */
fun WebInterface.finishFileChooser() {
    setFileCallback(null)
}

/** Tells the WebView that no file was chosen. */
fun WebInterface.notifyFileChooserCancelled() {
    invokeFileCallback(null)
}
