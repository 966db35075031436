package com.syrino.android.ui.screens

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Small app-level actions used by the error screen.
 */
object AppUtils {
    /** Opens this app's page in the device's app store. */
    @JvmStatic
    fun goToGooglePlayStore(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "No app store available")
        }
    }
}
