/*
 * A scheduler task context that reports a fixed task mode and does nothing after each task.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package app.concurrent.dispatch

import kotlinx.coroutines.scheduling.TaskContext

class TaskModeContext(
    override val taskMode: Int
) : TaskContext {
    override fun afterTask() {}
}
