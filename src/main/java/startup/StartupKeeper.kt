package startup


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction

/** Shared start-up callbacks. */
object StartupKeeper {

    /** Success of a user refresh made by a screen that only needs the fresh data stored. */
    @JvmField
    val ON_REFRESH: MNAction = MNAction { Timber.d("User refreshed") }
}
