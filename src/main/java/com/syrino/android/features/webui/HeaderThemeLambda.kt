package com.syrino.android.features.webui

import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.ui.components.headers.TitleModel

class HeaderThemeLambda(
    private val hooks: WebJSHooks,
    private val data: JSHeaderThemeData
) : () -> Unit
{
    // Applies the same colour and light flag to both titles so they match; each is marked dirty so
    // it redraws.
    override fun invoke()
    {
        val primaryTitle = hooks.ui.primaryTitle.model as TitleModel
        primaryTitle.setCustomStyle(data.color, data.isLight)
        primaryTitle.markDirty()

        val secondaryTitle = hooks.ui.secondaryTitle.model as TitleModel
        secondaryTitle.setCustomStyle(data.color, data.isLight)
        secondaryTitle.markDirty()
    }
}
