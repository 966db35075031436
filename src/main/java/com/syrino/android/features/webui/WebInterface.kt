/*
 * Defines the calls that WebChrome and WebJSFunctions make back into the screen hosting the
 * WebView. These cover title components, navigation exits, JavaScript execution and the file
 * chooser callback.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import androidx.annotation.UiThread
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.headers.TitleComponent

interface WebInterface {
    val primaryTitle: TitleComponent

    val secondaryTitle: TitleComponent

    @UiThread
    fun onBackPressed()

    @UiThread
    fun toggleSwipeLock(lock: Boolean)

    @UiThread
    fun exitForward(link: String)

    @UiThread
    fun exitBack(json: String)
    /**
     * Holds the page's callback until invokeFileCallback completes it.
     */
    fun setFileCallback(callback: ValueCallback<Array<Uri>>?)
    /**
     * The consumer, when given, receives the script's result as text.
     */
    fun executeJavaScript(code: String, result: MNConsumer<String>?)
    fun attachJsHooks()
    fun showFileChooser(allowMultiple: Boolean, acceptedMimeType: String)
    fun showFileChooser(allowMultiple: Boolean, acceptedMimeTypes: Array<String>)
    fun invokeFileCallback(uris: Array<Uri>?)

    @UiThread
    fun clearDeferredBackAction()
}
