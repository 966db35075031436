package app.tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Result of delivering a message through a bound messaging service: the broadcast is reported as
 * 403, "handled by the bound service", whatever the binding task returned.
 */
class TaskResultContinuation : Continuation<Void, Int> {
    override fun then(task: Task<Void>): Int = 403

    companion object {
        @JvmField
        val INSTANCE = TaskResultContinuation()
    }
}
