/*
 * Error handler for one task in a ChainedExecutor chain. It logs the failure, then stops the
 * chain, finishes it or moves on to the next task. A breakOnFailure task passes the error to
 * onError; otherwise the executor's nextTaskIndex decides whether any tasks remain.
 */
package app.imagepicker


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.ChainedExecutor
import java.io.Serializable

class ChainedTaskErrorConsumer(
  val task: ChainedExecutor.ChainedTask,
  val onError: MNConsumer<CommandError>,
  val executor: ChainedExecutor,
  val onSuccess: MNAction
) : MNConsumer<CommandError>, Serializable {
  public override fun acceptThrows(error: CommandError?) {
    Timber.w(StringBuilder("Task \"").append(task.logMessage).append("\" Failed with Error: ").append(error!!.message).toString())

    if (task.breakOnFailure) {
      Timber.e("Breaking Task Chain")
      MNCallback.safeInvoke(onError, error)
      return
    }

    // With 3 tasks and nextTaskIndex at 3, the failing task was the last one. The list is cleared
    // and the chain still ends in onSuccess.
    if (executor.nextTaskIndex.get() >= executor.tasks.size) {
      Timber.d("All Tasks Executed!")

      executor.tasks.clear()
      MNCallback.safeInvoke(onSuccess)
      return
    }

    Timber.d("Ignoring Error, Iterating Next Task...")
    // The chain resumes with the same success and error callbacks.
    executor.execute(onSuccess, (onError as MNConsumer<CommandError?>))
  }

  public override fun accept(`object`: CommandError?): Unit = ConsumerDispatch.dispatch(this, `object`)
}
