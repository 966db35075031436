/*
 * Holds the state of a toggle gutter: the drawables for each state, an optional background,
 * padding and icon size, and the current on/off value, which starts on.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor

class ToggleGutterModel : BaseGutterModel<ToggleGutterModel>()
{
    private var toggleHandler: MNConsumer<Boolean>? = null

    @DrawableRes
    var toggleOnResId: Int = 0
    @DrawableRes
    var toggleOffResId: Int = 0

    @DrawableRes
    var backgroundResId: Int = 0
    var backgroundColor: MNColor =  MNColor.transparent
    @DimenRes
    var padding: Int = R.dimen.pixel_0dp
    val hasBackground get() = backgroundResId != 0

    var isToggleOn: Boolean = true
    var size: Int = 16


    fun signalToggle() {
        // The state is flipped first, so the handler receives the new value, and only then is the
        // model marked dirty.
        isToggleOn = !isToggleOn
        MNCallback.safeInvoke(toggleHandler, isToggleOn)
        markDirty()
    }

    fun setOnToggleHandler(handler: MNConsumer<Boolean>?): ToggleGutterModel = apply {
        toggleHandler = handler
    }
}
