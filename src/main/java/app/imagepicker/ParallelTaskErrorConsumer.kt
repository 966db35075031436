/*
 * Error handler for one task run by a ParallelExecutor. It shares the executor's pendingTaskCount
 * with ExecutorReportAction's completion path. A breakOnFailure task zeroes the count, releases
 * the executor and reports the error. Any other failure counts as a finished task.
 */
package app.imagepicker


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.ParallelExecutor
import java.io.Serializable

class ParallelTaskErrorConsumer(
  val executor: ParallelExecutor,
  val task: ParallelExecutor.ParallelTask,
  val onSuccess: MNAction,
  val onError: MNConsumer<CommandError>
) : MNConsumer<CommandError>, Serializable {
  public override fun acceptThrows(error: CommandError) {
    Timber.w("Task '${task.logMessage}' Failed with Error: '${error.message}'")

    // A zero count means the batch already ended, so a late error changes nothing and neither
    // callback runs.
    if (executor.pendingTaskCount.get() == 0) {
      Timber.d("Pending tasks at 0, another task probably was breakOnFailure, ignoring error...")
    } else if (task.breakOnFailure) {
      Timber.e("Breaking Task List")
      executor.pendingTaskCount.set(0)
      executor.release()
      onError.accept(error)
    } else if (executor.pendingTaskCount.decrementAndGet() == 0) {
      Timber.d("Ignoring Error, All Tasks Executed!")
      executor.release()
      MNCallback.safeInvoke(onSuccess)
    } else {
      Timber.d("Ignoring Error, Waiting for ${executor.pendingTaskCount.get()} pending tasks...")
    }
  }

  public override fun accept(`object`: CommandError?): Unit = ConsumerDispatch.dispatch(this, `object`)
}
