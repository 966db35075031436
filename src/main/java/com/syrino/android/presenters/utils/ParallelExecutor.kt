package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import app.imagepicker.ExecutorReportAction
import app.imagepicker.ParallelTaskErrorConsumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts a group of tasks together and calls onSuccess once the last one has completed. A failing
 * task with breakOnFailure ends the group through onError; other failures count as completed.
 */
class ParallelExecutor
{
    /**
     * One unit of work; body starts it and must end it with complete() or fail(error).
     */
    class ParallelTask(val logMessage: String, val breakOnFailure: Boolean, private val body: MNConsumer<ParallelTask>)
    {
        private var onComplete: MNAction? = null
        private var onFail: MNConsumer<CommandError>? = null

        fun complete()
        {
            onComplete?.run()
        }

        fun fail(error: CommandError)
        {
            onFail?.accept(error)
        }

        internal fun start(onComplete: MNAction, onFail: MNConsumer<CommandError>)
        {
            this.onComplete = onComplete
            this.onFail = onFail
            body.accept(this)
        }
    }

    private val tasks = ArrayList<ParallelTask>()

    val pendingTaskCount = AtomicInteger(0)

    fun addTask(task: ParallelTask) = apply { tasks.add(task) }

    fun isNotEmpty(): Boolean = tasks.isNotEmpty()

    /** Forgets the tasks once the group is over. */
    fun release()
    {
        tasks.clear()
    }

    @JvmOverloads
    fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError> = MNConsumer { })
    {
        val group = ArrayList(tasks)
        if (group.isEmpty())
        {
            onSuccess.run()
            return
        }
        pendingTaskCount.set(group.size)
        group.forEach { task ->
            task.start(ExecutorReportAction(this, task, onSuccess), ParallelTaskErrorConsumer(this, task, onSuccess, onError))
        }
    }
}
