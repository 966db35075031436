package com.syrino.android.app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.invite.data.InviteContext
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.utils.sendNavigationCommand

/**
 * Starts other apps (share sheet, mail, messages, contacts) and app screens for the invite flows.
 * Texts may be given as MNString or as plain text.
 */
object ActivityLauncher
{
    /** What to share: the message, and a subject for apps that use one (mail). */
    data class ShareContext(val message: Any?, val subject: Any?)

    enum class ShareMode
    {
        /** Through the system share sheet. */
        INTENT
    }

    /** Opens the space with the given bottom tab's screen and sub-tab. */
    @JvmStatic
    fun launchSpaceNav(activity: Activity?, spaceId: Long, button: MainNavButton, tab: Any?)
    {
        sendNavigationCommand(NavigateToSpace(spaceId, selectedFeature = tab?.toString()))
    }

    @JvmStatic
    fun launchShareChooser(activity: Activity?, shareContext: ShareContext, mode: ShareMode)
    {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text(shareContext.message))
            shareContext.subject?.let { putExtra(Intent.EXTRA_SUBJECT, text(it)) }
        }
        startActivity(activity, Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun launchEmail(activity: Activity?, to: String, subject: Any?, body: Any?)
    {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to")).apply {
            putExtra(Intent.EXTRA_SUBJECT, text(subject))
            putExtra(Intent.EXTRA_TEXT, text(body))
        }
        startActivity(activity, intent)
    }

    @JvmStatic
    fun launchSms(activity: Activity?, to: String, body: Any?)
    {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$to")).apply {
            putExtra("sms_body", text(body))
        }
        startActivity(activity, intent)
    }

    /** Lets the user pick a contact; success gets the picked contact, cancel runs otherwise. */
    @JvmStatic
    fun launchContacts(fragment: Fragment, inviteContext: InviteContext, success: (Intent?) -> Unit, cancel: () -> Unit)
    {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        AppUtil.startActivityForResult(intent) { _, resultCode, data ->
            if (resultCode == Activity.RESULT_OK) success(data) else cancel()
        }
    }

    /** Opens the space's settings page on the given tab. */
    @JvmStatic
    fun launchSpaceSettings(activity: Activity?, spaceId: Long, tab: String)
    {
        WebUiNavigator.inSpace(OwnableSpace.get(spaceId)).settingsPath(tab).show()
    }

    private fun text(value: Any?): String = when (value)
    {
        null -> ""
        is MNString -> value.get(MBApplication.getContext())
        else -> value.toString()
    }

    private fun startActivity(activity: Activity?, intent: Intent)
    {
        if (activity != null) activity.startActivity(intent)
        else AppUtil.startActivitySafely(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
