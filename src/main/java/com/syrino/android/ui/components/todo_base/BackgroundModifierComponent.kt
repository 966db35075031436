/*
 * Declares a background colour, an optional stroke and a corner radius for a component, derived
 * checks for whether a colour or stroke is set, and applyBackgroundModifiers.
 */
package com.syrino.android.ui.components.todo_base

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke

interface BackgroundModifierComponent
{
    var backgroundColor: MNColor
    var stroke: Stroke?
    var cornerRadius: CornerRadius?
    val hasBackgroundColor: Boolean get() = backgroundColor.isNotEmpty()
    val hasStroke: Boolean get() = stroke != null

    fun applyBackgroundModifiers()
}
