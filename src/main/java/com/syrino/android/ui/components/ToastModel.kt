/*
 * Holds a toast's text and colors, which start out transparent. Link taps reach onLinkClicked
 * through signalLinkClicked, and onLinkClicked starts as ToastCallbacks.noLinkClick.
 */
package com.syrino.android.ui.components

import app.ui.callbacks2.ToastCallbacks
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ToastModel : BaseComponentModel<ToastModel>() {

    var textColor: MNColor = MNColor.transparent
    var backgroundColor: MNColor = MNColor.transparent
    var text: MNString = MNString.EMPTY
    var onLinkClicked: MNBiConsumer<ToastModel, String>? = ToastCallbacks.noLinkClick

    fun signalLinkClicked(url: String) {
        // Passes both this model and the tapped url to onLinkClicked. Because that callback is
        // nullable, the call goes through MNCallback.safeInvoke instead of invoking it directly.
        MNCallback.safeInvoke(onLinkClicked, this, url)
    }
}
