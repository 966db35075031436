/*
 * Updates the right-hand item of the primary title from header-button data, swapping in a text
 * button and/or an icon. It then reapplies the enabled state and marks the model dirty so the
 * change is redrawn.
 */
package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNConsumer

import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.ui.components.headers.TitleModel
import app.dispatch5.DispatchingConsumer
import app.dispatch5.TaggedConsumer

class HeaderButtonLambda(
    private val hooks: WebJSHooks,
    private val data: JSHeaderButtonData
) : () -> Unit
{
    override fun invoke()
    {
        // This cast throws ClassCastException if the primary title's model is not a TitleModel.
        val model = hooks.ui.primaryTitle.model as TitleModel

        if (data.hasTextUpdate())
        {
            model.removePrimaryRightItem()
            model.setPrimaryRightTextButton(data.text!!, MNConsumer { DispatchingConsumer(hooks, 18).accept(it) })
        }
        if (data.hasIconUpdate())
        {
            // When both updates are present, the text button set just above is removed here, so
            // the icon is what remains.
            model.removePrimaryRightItem()
            model.setPrimaryRightIcon(data.iconResource, TaggedConsumer(hooks, 16))
        }
        // Passes the model's own isEnabled back in, so the new item gets the existing enabled
        // state.
        model.togglePrimaryRightEnabled(model.isEnabled)
        model.markDirty()
    }
}
