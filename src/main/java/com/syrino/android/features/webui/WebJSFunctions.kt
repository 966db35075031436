/*
 * Runs calls on the page's M.MobileApps object through WebInterface.executeJavaScript. Each public
 * method fills a format template with at most one argument, or sends the template as is.
 * handleHeaderButton uses the handled flag to ignore repeat presses until its script result comes
 * back.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.utils.JsonConverter
import org.apache.commons.lang3.StringEscapeUtils
import org.apache.commons.lang3.StringUtils

@Suppress("unused")
class WebJSFunctions(callback: WebInterface) {
    private val webInterface: WebInterface = callback
    var handled = false

    private fun runJavaScript(
        function: String,
        param: String? = null,
        result: MNConsumer<String>? = null,
    ) {
        // A null or empty param leaves the template unformatted. For example, multiMenuSelect("")
        // sends the text with "%s" still in it.
        val validParam = param
            .takeIf { StringUtils.isNotEmpty(it) }

        val script = validParam
            ?.let { function.format(it) }
            ?: function

        webInterface.executeJavaScript(script, result)
    }

    fun multiMenuCancel() = runJavaScript("M.MobileApps.multiMenuSelect()")
    fun multiMenuSelect(itemId: String) = runJavaScript("M.MobileApps.multiMenuSelect('%s')", itemId)

    /**
     * Escaping stops quotes in the error from ending the single-quoted JavaScript string.
     */
    fun getContactsError(error: String) = runJavaScript("M.MobileApps.getContactsError('%s')", StringEscapeUtils.escapeEcmaScript(error))
    fun resetContactsStatus() = runJavaScript("M.MobileApps.resetContactsInviteStatus()")
    fun getContactsSuccess(contacts: List<ContactBody>) =
        runJavaScript("M.MobileApps.getContactsSuccess(%s)", JsonConverter.serializePhoneContacts(contacts.toMutableList()))

    fun alertComplete() = runJavaScript("M.MobileApps.alertComplete()")
    /**
     * Boolean's text form is "true" or "false", which are valid JavaScript literals.
     */
    fun confirmComplete(selection: Boolean) = runJavaScript("M.MobileApps.confirmComplete(%s)", selection.toString())

    /**
     * No consumer is passed, so the script's value is not returned to Kotlin.
     */
    fun canClose() = runJavaScript("!M ? true : M.MobileApps.canClose()")
    fun handleHeaderButton() {
        // The flag is reset only inside the result consumer. If that consumer never runs, later
        // presses are ignored.
        if (this.handled) {
            return
        }
        this.handled = true

        runJavaScript(
            function = "!!M && M.MobileApps.handleHeaderButton()",
            result = { this.handled = false },
        )
    }

    /**
     * String.toBoolean is true only for "true", ignoring case. Any other text, including "null",
     * gives false.
     */
    fun handleBackButton(onResult: MNConsumer<Boolean>?) {
        // Forwards the script's result to the caller as a boolean
        runJavaScript(
            function = "M.MobileApps.handleBackButton()",
            result = { result -> onResult?.accept(result.toBoolean()) },
        )
    }
}
