/*
 * Handles a tap on a web UI menu item. It logs the item's text and id, marks the shared
 * itemSelected ref true and passes the item's id to onSelection through MNCallback.safeInvoke.
 */
package app.dialog.actions


import timber.log.Timber
import app.builder.SessionHelper
import app.builder.TextBuilder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.webui.JSMenuItemData
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import kotlin.jvm.internal.Ref

class MenuItemClickAction(
    val item: JSMenuItemData?,
    val itemSelected: Ref.BooleanRef?,
    val onSelection: MNConsumer<Any?>?
) : MNAction, Serializable {

    override fun runThrows() {
        Timber.d(SessionHelper.concat2(TextBuilder.message("Item \"").append(item!!.text).append("\" ["), item.id, "] Clicked"))
        // The flag is set before the callback, so a dismiss listener reading the same ref, such as
        // CancelOnDismissListener, sees a selection and skips its cancel action.
        itemSelected!!.element = true
        MNCallback.safeInvoke(onSelection, item.id)
    }

    override fun run() {
        ActionDispatcher.execute(this)
    }
}
