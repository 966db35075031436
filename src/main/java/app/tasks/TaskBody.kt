package app.tasks

import android.graphics.Bitmap


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import app.profile.callbacks.ProfileBitmapConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.utils.ParallelExecutor
import java.io.Serializable

/**
 * Body of a parallel task of the profile editor (kind 2): loads the user's background image, shows
 * it and fills the profile. A failed load still fills the profile, without the image; either way
 * the task completes.
 */
class TaskBody(@JvmField val fragment: ProfileEditFragment, @JvmField val kind: Int) : MNConsumer<ParallelExecutor.ParallelTask>, Serializable {
    override fun accept(task: ParallelExecutor.ParallelTask) = ConsumerDispatch.acceptSafely(this, task)

    override fun acceptThrows(task: ParallelExecutor.ParallelTask) {
        val user = User.current()
        val done = CompleteTask(task)
        RemoteAsset.asyncLoadBitmap(
            fragment,
            user.backgroundImageUrl,
            (ProfileBitmapConsumer(fragment, user, done, 0) as MNConsumer<Bitmap>),
            LoadFailed(fragment, user, done),
        )
    }

    private class CompleteTask(val task: ParallelExecutor.ParallelTask) : MNAction, Serializable {
        override fun run() = runThrows()

        override fun runThrows() = task.complete()
    }

    private class LoadFailed(val fragment: ProfileEditFragment, val user: User, val done: MNAction) : MNAction, Serializable {
        override fun run() = runThrows()

        override fun runThrows() {
            Timber.w("Could not load user's background image.")
            fragment.populateProfile(user)
            done.run()
        }
    }
}
