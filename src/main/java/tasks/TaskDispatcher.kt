package tasks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.io.Serializable

/**
 * Body of a parallel task that waits for [component] to become idle (kind 2): the task completes
 * at once when the component is already idle, otherwise on its first idle signal, after which the
 * busy handler removes itself.
 */
class TaskDispatcher(
    @JvmField val component: BaseComponent<*, *>,
    @JvmField val kind: Int
) : MNConsumer<ParallelExecutor.ParallelTask>, Serializable {

    override fun acceptThrows(task: ParallelExecutor.ParallelTask) {
        val model = component.model
        if (!model.isBusy) {
            task.complete()
            return
        }
        model.addOnBusyHandler(object : MNConsumer<Boolean> {
            override fun acceptThrows(isBusy: Boolean) {
                if (isBusy) return
                model.removeOnBusyHandler(this)
                task.complete()
            }
        })
    }
}
