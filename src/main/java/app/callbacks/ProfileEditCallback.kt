/*
 * A serializable body for one ParallelExecutor task. It starts the fetch of the current user's
 * supplemental data with the editor fragment as context, and ties the outcome back to the task
 * through two small callbacks. Done and Failed each hold the same task reference.
 */
package app.callbacks

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.utils.ParallelExecutor
import java.io.Serializable

/**
 * Body of a parallel task of the profile editor (kind 0): fetches the user's supplemental data;
 * the task completes with the fetch, or fails with its error.
 */
class ProfileEditCallback(@JvmField val fragment: ProfileEditFragment, @JvmField val kind: Int) : MNConsumer<ParallelExecutor.ParallelTask>, Serializable {
    override fun accept(task: ParallelExecutor.ParallelTask) = ConsumerDispatch.acceptSafely(this, task)

    override fun acceptThrows(task: ParallelExecutor.ParallelTask) {
        // The task is not completed here; it stays open until the fetch calls Done or Failed.
        User.current().toPerson().fetchAllSupplementalData(fragment, Done(task), Failed(task))
    }

    private class Done(val task: ParallelExecutor.ParallelTask) : MNAction, Serializable {
        /**
         * Done.run and Failed.accept call their throwing variants directly, without the dispatcher
         * that the outer accept uses.
         */
        override fun run() = runThrows()

        override fun runThrows() = task.complete()
    }

    private class Failed(val task: ParallelExecutor.ParallelTask) : MNConsumer<CommandError>, Serializable {
        override fun accept(error: CommandError) = acceptThrows(error)

        override fun acceptThrows(error: CommandError) = task.fail(error)
    }
}
