package listcreator

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Busy handler that waits for [component] to become idle: on the first idle signal it removes
 * itself (the handler held in [self]) from the component's model and runs [busyAction] once.
 */
class ItemBusyHandler(
    @JvmField val component: BaseComponent<*, *>,
    @JvmField val self: Ref.ObjectRef<*>,
    @JvmField val busyAction: MNAction
) : MNConsumer<Boolean>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(isBusy: Boolean) {
        if (isBusy) return
        (self.element as? MNConsumer<Boolean>)?.let { component.model.removeOnBusyHandler(it) }
        busyAction.run()
    }
}
