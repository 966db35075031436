package app.profile.callbacks


import timber.log.Timber
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ProfileFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A profile badge with text was tapped: the current user is fetched again and, once that
 * finishes, the profile redraws with the fresh data. A failed fetch is logged and leaves the
 * profile as it was.
 */
suspend fun updateBadge(fragment: ProfileFragment) {
    val refreshed = suspendCancellableCoroutine<Boolean> { continuation ->
        User.current().refresh(
            fragment,
            MNAction { if (continuation.isActive) continuation.resume(true) },
            MNConsumer<CommandError> { error ->
                Timber.w("Could not refresh the user for the badge: %s", error.message)
                if (continuation.isActive) continuation.resume(false)
            }
        )
    }
    if (refreshed && fragment.isAdded) {
        fragment.onUpdateFragmentView(Intent())
    }
}
