/*
 * Shows a multi-item menu dialog from the menu data. It passes in a consumer that forwards the
 * chosen item to the web hooks, plus a UiStateAction built on the same hooks.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer

import actions.CallbackConsumer
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.UiStateAction

class MultiItemMenuLambda(
    private val data: JSMultiItemMenuData,
    private val hooks: WebJSHooks
) : () -> Unit
{
    override fun invoke()
    {
        DialogUtil.showMultiItemMenuDialog(
            data,
            MNConsumer { CallbackConsumer(hooks, 18).accept(it) },
            UiStateAction(hooks, 9)
        )
    }
}
