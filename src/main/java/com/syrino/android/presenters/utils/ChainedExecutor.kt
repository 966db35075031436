/*
 * Runs queued asynchronous tasks one at a time, starting each only after the previous one calls
 * the success action or error consumer it was handed. Tasks are added with addTask, then execute
 * moves through them using the shared nextTaskIndex counter and calls itself again from inside
 * each task's callbacks. A failure reaches onError only for a task flagged breakOnFailure;
 * otherwise the chain carries on, and onSuccess fires after the last task reports back.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class ChainedExecutor
{
    class ChainedTask constructor(
        val logMessage: String,
        val breakOnFailure: Boolean,
        private val taskCallback: MNBiConsumer<MNAction, MNConsumer<CommandError>>)
    {
        fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError>)
        {
            Timber.d("Executing Task: $logMessage")

            MNCallback.safeInvoke(taskCallback, onSuccess, onError)
        }
    }

    val tasks: ArrayList<ChainedTask> = ArrayList()
    var nextTaskIndex = AtomicInteger(0)

    ///////////////////////////////////////////////////////////////////////////
    // Public
    //////*/

    val isEmpty: Boolean
        get() = tasks.isEmpty()

    val isNotEmpty: Boolean
        get() = tasks.isNotEmpty()

    fun addTask(task: ChainedTask): ChainedExecutor
    {
        Timber.d("Queueing Task: ${task.logMessage}")

        tasks.add(task)
        return this
    }

    @JvmOverloads
    fun execute(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError?> = MNConsumer { }
    ) {
        // An empty chain counts as success straight away.
        if (tasks.isEmpty())
        {
            Timber.w("Task Chain Empty!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // getAndIncrement returns the current slot and advances the counter in one step, so with
        // three tasks the callback after index 2 sees 3, which is not below 3, and reports overall
        // success.
        val task = tasks[nextTaskIndex.getAndIncrement()]
        task.execute(
            MNAction {
                if (nextTaskIndex.get() < tasks.size) {
                    execute(onSuccess, onError)
                } else {
                    MNCallback.safeInvoke(onSuccess)
                }
            },
            MNConsumer { error ->
                // Continue with the next task unless this one stops the chain on failure
                if (task.breakOnFailure) {
                    MNCallback.safeInvoke(onError, error)
                } else if (nextTaskIndex.get() < tasks.size) {
                    execute(onSuccess, onError)
                } else {
                    MNCallback.safeInvoke(onSuccess)
                }
            })
    }
}
