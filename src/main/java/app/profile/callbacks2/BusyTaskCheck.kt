/*
 * A two-argument callback whose behaviour is chosen by kind. With 0, the arguments are cast and an
 * AccountManagementFragmentModel is told a field changed. With 1, a TextComponent and a LinkInfo
 * are forwarded to another MNBiConsumer through MNCallback.safeInvoke. With any other value, an
 * ItemBusyHandler is registered on a BaseComponent's model.
 */
package app.profile.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import kotlin.jvm.internal.Ref
import listcreator.ItemBusyHandler
import java.io.Serializable

class BusyTaskCheck(val target: Any, val kind: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(a: Any?, b: Any?) {
        when (kind) {
            // Each branch casts target first. A kind that does not match the target's actual type
            // fails with ClassCastException.
            0 -> { target as AccountManagementFragmentModel
                val model = a as EditModel
                val text = b as String
                target.onFieldChanged()
                Unit }
            1 -> { target as MNBiConsumer<Any?, Any?>
                val component = a as TextComponent
                val linkInfo = b as LinkInfo
                MNCallback.safeInvoke(target, component, linkInfo) }
            else -> { target as BaseComponent<*, *>
                val busyAction = a as MNAction
                val onBusy = b as MNConsumer<Any?>
                // The handler is given a reference to itself
                val handler = Ref.ObjectRef<MNConsumer<Boolean>>()
                // The box is filled only after the handler is built, so the handler's constructor
                // would find the box still empty.
                handler.element = ItemBusyHandler(target, handler, busyAction) as MNConsumer<Boolean>
                target.model.addOnBusyHandler(handler.element)
                Unit
            }
        }
    }
}
