/*
 * Handles dismissal of a dialog by closing the main activity's drawer and then terminating the
 * current session. The result is reported through a MultiActionConsumer built from onSuccess with
 * 0. The SubscriptionHandler given at construction is passed on to terminateSession.
 */
package app.callbacks3



import timber.log.Timber
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.callbacks.MNConsumer
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Session cleanup on dialog dismiss.
 */
class SessionCleanupDismissListener(
    @JvmField val handler: SubscriptionHandler,
    @JvmField val onSuccess: MNAction
) : OnDialogDismissListener
{
    override fun onDismiss(data: Intent?)
    {
        // The drawer is closed before session termination begins.
        MBApplication.getMainActivity().closeDrawer(true)
        Timber.d("Cleaning up expired session...")
        // The cast adapts the MultiActionConsumer wrapper to the consumer type that
        // terminateSession expects.
        AppSession.terminateSession(handler, false, (MultiActionConsumer(onSuccess, 0) as MNConsumer<AppSessionResult>))
    }
}
