/*
 * Serializable action with two unrelated jobs, chosen by constructor. Mode 0 records one
 * ParallelExecutor task as finished, and mode 1 blacklists a post as spam through DialogUtil. The
 * private constructor stores each variant's pieces in the generic owner and extra fields, and
 * runThrows casts them back according to mode.
 */
package app.imagepicker


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ExecutorReportAction private constructor(
  val mode: Int,
  val owner: Any,
  val onDone: MNAction,
  val extra: Any
) : MNAction, Serializable {
  public constructor(
    executor: ParallelExecutor,
    task: ParallelExecutor.ParallelTask,
    onDone: MNAction) : this(0, executor, onDone, task)

  public constructor(
    post: PostCard,
    onDone: MNAction,
    onDismiss: MNConsumer<CommandError>) : this(1, post, onDone, onDismiss)

  public override fun runThrows() {
    when (mode) {
      0 -> {
        val executor = owner as ParallelExecutor
        val task = extra as ParallelExecutor.ParallelTask
        val onDone = onDone
        // A count already at 0 means the batch was ended, for example by ParallelTaskErrorConsumer
        // on a breakOnFailure error. This late result only releases the executor, and onDone is
        // not called.
        if (executor.pendingTaskCount.get() == 0) {
          Timber.d("Pending tasks count at 0, another task probably was breakOnFailure, ignoring result...")
          executor.release()
          return@runThrows
        }

        // With 2 pending tasks, the first completion leaves 1 and only logs. The second reaches 0,
        // releases the executor and runs onDone once.
        if (executor.pendingTaskCount.decrementAndGet() == 0) {
          Timber.d("All Tasks Executed!")
          executor.release()
          onDone.run()
          return@runThrows
        }

        Timber.d("Task '${task.logMessage}' Complete, Waiting for ${executor.pendingTaskCount.get()} pending tasks...")
      }

      else -> {
        val post = owner as PostCard
        val onDone = onDone
        val onDismiss = extra as MNConsumer<CommandError>
        DialogUtil.blacklistPost(post, "spam", onDone, onDismiss)
      }
    }
  }

  public override fun run(): Unit = ActionDispatcher.dispatch(this)
}
