package com.syrino.android.app.navigation

import app.callbacks3.SignOutResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.contexts.MBApplication

/**
 * Session actions started from the top level of the app.
 */
object HomeController
{
    /** Ends the session and goes back to the sign-in screens. */
    @JvmStatic
    fun signOutAll()
    {
        // The server has refused the session already (HTTP 401), so it ends on this side only.
        AppSession.terminateSession(MBApplication.getMainActivity(), false, SignOutResultConsumer(null, 0) as MNConsumer<AppSessionResult>)
    }
}
