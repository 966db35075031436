/*
 * Receives any broadcast and triggers a Firebase token refresh and upload through
 * RegistrationIntentService, ignoring both its success and failure.
 */
package com.syrino.android.contexts.services

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

@SuppressLint("UnsafeProtectedBroadcastReceiver")
class AppUpdateListener : BroadcastReceiver()
{
    override fun onReceive(context: Context?, intent: Intent?)
    {
        RegistrationIntentService.updateFCMInstallation({}, {})
    }
}
