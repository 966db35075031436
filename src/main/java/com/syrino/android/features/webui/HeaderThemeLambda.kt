/*
 * Applies the same custom color and light flag to both the primary and secondary title models, and
 * marks each one dirty so the new style is picked up.
 */
package com.syrino.android.features.webui

import com.syrino.android.data.json.webui.JSHeaderThemeData

class HeaderThemeLambda(
    private val hooks: WebJSHooks,
    private val data: JSHeaderThemeData
) : () -> Unit
{
    override fun invoke()
    {
        val primaryTitle = hooks.ui.primaryTitle.model
        primaryTitle.setCustomStyle(data.color, data.isLight)
        primaryTitle.markDirty()

        val secondaryTitle = hooks.ui.secondaryTitle.model
        secondaryTitle.setCustomStyle(data.color, data.isLight)
        secondaryTitle.markDirty()
    }
}
