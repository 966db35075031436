/*
 * Finishes session termination when run: it logs success, cleans up the terminated session by its
 * id, then reports AppSessionResult.success() to onComplete.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import java.io.Serializable

class SessionTerminateAction(
    @JvmField val sessionId: Long,
    @JvmField val onComplete: MNConsumer<AppSessionResult>,
) : MNAction, Serializable
{
    override fun runThrows()
    {
        Timber.d("Session Successfully Terminated!")
        AppSession.cleanUpTerminatedSession(sessionId)
        // Cleanup runs before the callback, so onComplete is invoked only after
        // cleanUpTerminatedSession has returned.
        MNCallback.safeInvoke(onComplete, AppSessionResult.success())
    }
}
