package com.syrino.android.app.navigation

import com.syrino.android.app.managers.App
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
        App.signOut(MBApplication.getMainActivity())
    }
}
