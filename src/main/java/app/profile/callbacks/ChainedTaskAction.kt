/*
 * Serializable action with two behaviours, and the constructor that built it records which one in
 * kind. Kind 0 fills a profile edit fragment with a user and then runs the success action. Kind 1
 * is the per-step callback of a ChainedExecutor: it either ends the chain or asks the executor to
 * run again.
 */
package app.profile.callbacks



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.utils.ChainedExecutor
import java.io.Serializable

class ChainedTaskAction : MNAction, Serializable {
  val kind: Int
  val target: Any?
  val payload: Any?
  val onSuccess: MNAction

  constructor(target: ProfileEditFragment, payload: User, onSuccess: MNAction) {
    this.kind = 0
    this.target = target
    this.payload = payload
    this.onSuccess = onSuccess
  }

  /**
   * The argument order differs from the first constructor, because onSuccess comes before payload
   * here.
   */
  constructor(target: ChainedExecutor, onSuccess: MNAction, payload: MNConsumer<Any?>) {
    this.kind = 1
    this.target = target
    this.onSuccess = onSuccess
    this.payload = payload
  }

  override fun runThrows() {
    when (kind) {
      0 -> {
        val fragment: ProfileEditFragment = target as ProfileEditFragment
        val user: User = payload as User
        val onSuccess: MNAction = onSuccess

        fragment.populateProfile(user)
        onSuccess.run()
      }
      else -> {
        val executor: ChainedExecutor = target as ChainedExecutor
        val onSuccess: MNAction = onSuccess
        val action: MNConsumer<Any?> = payload as MNConsumer<Any?>

        // Reads the executor's next-task index without advancing it. When the index reaches the
        // task count, for example index 3 with 3 tasks, the task list is cleared and onSuccess
        // runs through safeInvoke. Otherwise execute is called again with the same success action
        // and error consumer.
        val index: Int = executor.nextTaskIndex.get()
        if (index >= executor.tasks.size) {
          Timber.d("All Tasks Executed!")

          executor.tasks.clear()
          MNCallback.safeInvoke(onSuccess)
        } else {
          Timber.d("Task Complete, Iterating Next Task...")
          executor.execute(onSuccess, (action as MNConsumer<CommandError?>))
        }
      }
    }
  }
}
