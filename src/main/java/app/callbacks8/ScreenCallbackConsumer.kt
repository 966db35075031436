/*
 * Maps a selector to one of ten reactions to a callback argument. These log an advertisement-click
 * error, open the about screen for a space or a given conversation fragment, show the
 * live-recording tooltip, or close the loading dialog and show an error. Each branch casts the
 * argument first, so a value of another type or null makes acceptThrows throw. Shared instances
 * for selectors 0 to 9 are declared in the companion object.
 */
package app.callbacks8


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ScreenCallbackConsumer(@JvmField val selector: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(target: Any?) {
        when (selector) {
            0 -> {
                val error = target as CommandError
                Timber.e("Send Advertisement Click Failed: %s", error.message)
            }
            1 -> {
                // Selectors 1, 2 and 3 accept a CommandError and do nothing with it beyond the
                // cast, as do selectors 7 and 8 for their models.
                target as CommandError
            }
            2 -> {
                target as CommandError
            }
            3 -> {
                target as CommandError
            }
            4 -> {
                val space = target as SolmeBex
                AboutSolmeBexFragment.create(space).show()
            }
            5 -> {
                // The argument is the fragment instance itself, and it is shown directly without
                // being built here.
                val fragment: MBFragment = target as PairConversationDetailFragment
                fragment.show()
            }
            6 -> run {
                val disabledModel = (target as CheckBoxModel)
                // The checkbox model is only type-checked, and the tooltip text comes from a fixed
                // string resource.
                DialogUtil.showInfo(R.string.live_recording_tooltip)
            }
            7 -> run {
                val badgeModel = (target as BadgeModel)
            }
            8 -> run {
                val settingsItem = (target as NavigationButtonModel)
            }
            else -> {
                val error = target as CommandError
                // Selector 9 and any other unlisted value close the loading dialog first and then
                // show the error.
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        }
    }

    companion object {
        @JvmField val ADVERTISEMENT_CLICK = ScreenCallbackConsumer(0)
        @JvmField val ERROR_IGNORED = ScreenCallbackConsumer(1)
        @JvmField val ERROR_CHECKED = ScreenCallbackConsumer(2)
        @JvmField val ERROR_SILENT = ScreenCallbackConsumer(3)
        @JvmField val SPACE_ABOUT = ScreenCallbackConsumer(4)
        @JvmField val CONVERSATION_MEMBER = ScreenCallbackConsumer(5)
        @JvmField val LIVE_RECORDING_INFO = ScreenCallbackConsumer(6)
        @JvmField val PROFILE_BADGE = ScreenCallbackConsumer(7)
        @JvmField val SETTINGS_ITEM = ScreenCallbackConsumer(8)
        @JvmField val ERROR_DEFAULT = ScreenCallbackConsumer(9)
    }
}
