/*
 * Shows a confirmation dialog from the dialog data and passes the user's response to the web hooks
 * through an IndexedConsumer created on each response.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer

import consumers.IndexedConsumer
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.ui.utils.DialogUtil

class ConfirmDialogLambda(
    private val data: JSConfirmDialogData,
    private val hooks: WebJSHooks
) : () -> Unit
{
    override fun invoke()
    {
        DialogUtil.showConfirmationDialog(data, MNConsumer { IndexedConsumer(hooks, 16).accept(it) })
    }
}
