/*
 * Provides reusable MNConsumer callbacks whose behaviour is chosen by kind. Kinds 0, 2, 3, 4, 5
 * and 7 only cast the value to the expected type and otherwise ignore it. Kind 1 shows a
 * CommandError as a toast, and kind 6 opens the active-subscriptions purchases list. Any other
 * kind closes the loading dialog and shows the error in a dialog. The companion holds one shared
 * instance per kind, and INSTANCE is the same object as showErrorDialog.
 */
package app.events

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class EventConsumer(val kind: Int): MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // The cast is to a nullable type, so a null error passes, while any other type
                // throws.
                o as CommandError?
            }
            1 -> {
                ToastUtil.showError(o as CommandError)
            }
            // The value must be a non-null Double or the cast throws, and the result is discarded.
            2 -> {
                (o as Double).toDouble()
            }
            3 -> {
                // Unlike kind 0, this cast is to a non-null type, so a null value throws.
                o as CommandError
            }
            4 -> {
                o as ChimeMeetingData
            }
            5 -> {
                o as Intent
            }
            6 -> {
                o as NavigationButtonModel
                // The button model is only type-checked, and the navigation does not use it.
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            }
            7 -> {
                o as IconGutterModel
            }
            else -> {
                val error = o as CommandError
                // A null or non-CommandError value throws at the cast above before the dialog is
                // closed. Otherwise the loading dialog is closed first and then the error is
                // shown.
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        }
    }

    // shared instances, one per kind
    companion object {
        @JvmField val ignoreError = EventConsumer(0)
        @JvmField val showErrorToast = EventConsumer(1)
        @JvmField val ignoreDouble = EventConsumer(2)
        @JvmField val ignoreErrorAgain = EventConsumer(3)
        @JvmField val ignoreChimeData = EventConsumer(4)
        @JvmField val ignoreIntent = EventConsumer(5)
        @JvmField val showSubscriptions = EventConsumer(6)
        @JvmField val ignoreTitleModel = EventConsumer(7)
        @JvmField val showErrorDialog = EventConsumer(8)
        /** Closes the loading dialog and shows the error in a dialog (same as showErrorDialog). */
        @JvmField val INSTANCE = showErrorDialog
    }
}
