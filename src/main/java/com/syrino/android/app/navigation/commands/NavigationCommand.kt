/*
 * Base for navigation messages. It keeps the caller's success and error callbacks, may show a dark
 * loading dialog while it is being built, and exposes wrapper callbacks bound to the command
 * itself.
 */
package com.syrino.android.app.navigation.commands

import actions.CallbackConsumer
import app.dispatch6.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.messages.Message
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog

abstract class NavigationCommand(
    @JvmField val successAction: MNAction,
    @JvmField val errorConsumer: MNConsumer<CommandError>?,
    @JvmField val showLoading: Boolean = false,
    showDarkLoading: Boolean = true
) : Message {

    init {
        // Both flags must be true, and showLoading defaults to false, so subclasses that pass
        // neither flag show no dialog.
        if (showLoading && showDarkLoading) {
            LoadingDialog.showDark()
        }
    }

    val onSuccess: MNAction = DispatchAction(this, 2)
    @Suppress("UNCHECKED_CAST") val onError: MNConsumer<CommandError> = CallbackConsumer(this, 0) as MNConsumer<CommandError>
}
