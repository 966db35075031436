/*
 * Routes one value to one of several app reactions chosen by an integer action code fixed at
 * construction. The companion object holds one shared preset per code, and a caller passes a
 * preset wherever an MNConsumer<Any> is expected. Each branch casts the value to the type it
 * needs, so handing a preset the wrong value type throws ClassCastException at that cast. Any code
 * not matched by an explicit branch falls into the last one, which treats the value as a
 * NavigationButtonModel and opens the settings info screen.
 */
package app.callbacks.dispatch


import timber.log.Timber
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Implements Serializable with actionCode as its only field, so a restored copy behaves the same
 * as the preset it was written from.
 */
class CallbackDispatcher(val actionCode: Int) : MNConsumer<Any>,
    Serializable {
    // The action code selects which callback runs; see the instances below.
    override fun acceptThrows(value: Any) {
        when (actionCode) {
            0 -> {
                val tracker = LocationTracker
                // A non-Boolean value throws here. True fetches the last known location, and false
                // returns with the tracker unchanged.
                if (value as Boolean) {
                    val client: GoogleApiClient? =
                        MBApplication.mainActivity.googleApiClient
                    // When the main activity has no Google API client,
                    // LocationTracker.lastLocation keeps whatever value it held before.
                    if (client != null) {
                        // The fused provider's getLastLocation can return null when no fix is
                        // cached, so lastLocation may become null even on this path.
                        LocationTracker.lastLocation =
                            LocationServices.FusedLocationApi.getLastLocation(client)
                    }
                    return
                }
                return
            }
            1 -> {
                val data = value as ConversationData
                val conversations = Conversations
                // The new conversation is stored first, so the lookup by data.id below can find
                // it.
                Conversations.addConversations(data)

                val conversation = Conversations.lookupConversation(data.id)
                // The chat toast appears only while the main fragment is on screen. Otherwise the
                // conversation is stored and nothing is shown.
                if (conversation != null && FragmentNavigator.isMainFragmentShowing()) {
                    val mainFragment = FragmentNavigator.mainFragment
                    // mainFragment may be null, and the safe call then skips the toast.
                    mainFragment?.handleShowChatToast(conversation)
                }
                return
            }
            2 -> {
                val companion = BaseConversationDetailFragment.Companion
                // Builds the about screen for the selected SolmeBex and shows it at once.
                AboutSolmeBexFragment.create(value as SolmeBex).show()
                return
            }
            3 -> {
                val error = value as CommandError
                val companion = TableOfContentsFragment.Companion
                return
            }
            4 -> {
                val error = value as CommandError
                return
            }
            5 -> {
                val data = value as ChimeMeetingData
                return
            }
            6 -> {
                val component = value as LegacyButtonComponent
                val companion = ExpiredSubscriptionPopup.Companion
                // The button component is not used. Only the help page link from AppConfig
                // matters, and it opens in a browser.
                AppUtil.launchBrowser(AppConfig.getHelpPageLink())
                return
            }
            7 -> {
                val model = value as SettingsLabelModel
                val companion = BaseSettingsFragment.Companion
                return
            }
            8 -> {
                val companion = BaseSettingsFragment.Companion
                // Closes any open loading dialog first, then shows the CommandError in an error
                // dialog.
                LoadingDialog.close()
                DialogUtil.showError(value as CommandError)
                return
            }
            else -> {
                val model = value as NavigationButtonModel
                // Every code without its own branch lands here, including 9 from
                // ON_FEEDBACK_CLICKED.
                Timber.d("Feedback and Info Clicked")
                SettingsInfoFragment().show()
                return
            }
        }
    }

    /**
     * Ten shared presets cover codes 0 through 9, and code 9 has no dedicated branch.
     */
    companion object {
        val ON_LOCATION_ENABLED: CallbackDispatcher = CallbackDispatcher(0)
        val ON_CONVERSATION_CREATED: CallbackDispatcher = CallbackDispatcher(1)
        val ON_SPACE_SELECTED: CallbackDispatcher = CallbackDispatcher(2)
        val ON_TOC_ERROR: CallbackDispatcher = CallbackDispatcher(3)
        val ON_ERROR_IGNORED: CallbackDispatcher = CallbackDispatcher(4)
        val ON_CHIME_MEETING: CallbackDispatcher = CallbackDispatcher(5)
        val ON_HELP_CLICKED: CallbackDispatcher = CallbackDispatcher(6)
        val ON_SETTINGS_LABEL: CallbackDispatcher = CallbackDispatcher(7)
        val ON_SETTINGS_ERROR: CallbackDispatcher = CallbackDispatcher(8)
        val ON_FEEDBACK_CLICKED: CallbackDispatcher = CallbackDispatcher(9)
    }
}
