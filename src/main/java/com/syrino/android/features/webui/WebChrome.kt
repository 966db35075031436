/*
 * Drives the web page's busy indicator and its file-input requests. Progress below 100 marks the
 * primary title busy; reaching 100 clears that and attaches the JavaScript hooks. For a file
 * request, the page's callback is stored on the WebInterface first. Then one of three pickers is
 * chosen from the accepted MIME types. The two consumer methods later hand back one URI or report
 * a cancel, and both always clean up the pickers afterwards.
 */
package com.syrino.android.features.webui

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.data.constants.MimeType
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import app.media.types.FileTypeUtils
import filechooser.notifyFileChooserCancelled
import webextensions.cleanupPickers
import webextensions.showToast

/**
 * Handles client-side interactions and updates from the web view. Will be
 * responsible for handling file interactions called from the javascript
 */
class WebChrome(private val ui: WebInterface) : WebChromeClient() {
    companion object {
        /**
         * WebView reports progress from 0 to 100, so only a finished load reaches this value.
         */
        private const val PROGRESS_COMPLETE = 100
    }


    ///region Overrides
    override fun onProgressChanged(view: WebView?, progress: Int) {
        if (progress < PROGRESS_COMPLETE) {
            this.ui.primaryTitle.model.togglePrimaryLeftBusy(true)
        } else {
            this.ui.primaryTitle.model.togglePrimaryLeftBusy(false)
            // This runs each time a load reaches 100, so the hooks are attached again after every
            // completed load.
            this.ui.attachJsHooks()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Null params count as single-file mode.
        val allowMultiple = fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE

        val acceptTypes = fileChooserParams?.acceptTypes
        val firstMimeType = acceptTypes?.firstOrNull()?.takeIf { it.isNotBlankOrNull() } ?: "*/*"

        val mimeTypes = acceptTypes?.filter { it.isNotBlankOrNull() }?.toTypedArray() ?: arrayOf(firstMimeType)

        val isWildCardMimeType = firstMimeType == "*/*"
        // With null accept types this falls back to the wildcard flag, which is then true, so both
        // image and video count as accepted.
        val isImageType = acceptTypes
            ?.any { acceptType -> MimeType.isImageType(acceptType) }
            ?: isWildCardMimeType
        val isVideoType = acceptTypes
            ?.any { acceptType -> MimeType.isVideoType(acceptType) }
            ?: isWildCardMimeType

        // Stored before any picker opens so that the consumers below can complete it through
        // invokeFileCallback.
        this.ui.setFileCallback(filePathCallback)

        if (isWildCardMimeType || (isImageType && isVideoType)) {
            DialogUtil.showMediaChooserDialog(mimeTypes) { onChooserFileSelected(it) }
        } else if (isImageType) {
            DialogUtil.showImageChooserDialog(this::imageChooserConsumer)
        } else {
            ui.showFileChooser(allowMultiple, firstMimeType)
        }

        // Returning true tells WebView that the app owns the request and will complete the
        // callback.
        return true
    }
    //endregion


    ///region Privates
    fun onChooserFileSelected(file: MNOptional<LocalFileInfo>) {
        // An empty selection tells the page that no file was chosen, then cleans up the pickers.
        file.value?.also { value ->
            if (FileTypeUtils.isSupported(value)) {
                // Only supported images and videos are returned; a supported file without a URI
                // sends nothing and shows no toast.
                value.uri?.also { uri -> this.ui.invokeFileCallback(arrayOf(uri)) }
            } else {
                // An unsupported file shows a toast and does not invoke the file callback.
                this.ui.showToast()
            }
        } ?: this.ui.notifyFileChooserCancelled()

        // Runs after every outcome, whether a file was chosen, rejected or cancelled.
        this.ui.cleanupPickers()
    }

    /**
     * Unlike onChooserFileSelected, this skips the FileTypeUtils check. Any file with a URI is
     * returned.
     */
    fun imageChooserConsumer(file: MNOptional<LocalFileInfo>) {
        file.value?.also { value ->
            if (value.uri.isNotNull()) {
                value.uri?.also { uri -> this.ui.invokeFileCallback(arrayOf(uri)) }
            } else {
                this.ui.showToast()
            }
        } ?: this.ui.notifyFileChooserCancelled()

        this.ui.cleanupPickers()
    }
    //endregion
}
