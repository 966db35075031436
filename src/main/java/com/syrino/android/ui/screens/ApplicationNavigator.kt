package com.syrino.android.ui.screens

import android.app.Activity
import android.content.Intent

/**
 * Relaunches the application from its launcher activity, on a fresh task.
 */
class ApplicationNavigator {
    fun goToApplication(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
