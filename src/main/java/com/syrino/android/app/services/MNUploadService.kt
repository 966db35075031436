/*
 * Extends MNService with two more consumers that clients can set, one for integer progress updates
 * and one for the Command in use. It also adds a cancelRequest that subclasses may override.
 */
package com.syrino.android.app.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.presenters.utils.RxUtil

abstract class MNUploadService : MNService() {
    private var progressUpdateHandler: MNConsumer<Int> = RxUtil.getEmptyConsumer()
    private var commandSetHandler: MNConsumer<Command<*>> = RxUtil.getEmptyConsumer()

    fun getOnCommandSetHandler(): MNConsumer<Command<*>> = commandSetHandler

    fun getOnProgressUpdateHandler(): MNConsumer<Int> = progressUpdateHandler

    fun setOnProgressUpdateHandler(handler: MNConsumer<Int>) {
        this.progressUpdateHandler = handler
    }

    fun setOnCommandSetHandler(handler: MNConsumer<Command<*>>) {
        this.commandSetHandler = handler
    }

    open fun cancelRequest(commandRequest: Command<*>) {
        // Only an active command is cancelled, and an inactive one is left as it is.
        if (commandRequest.isActive) {
            commandRequest.cancel()
        }
    }
}
