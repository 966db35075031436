/*
 * Runs one of eight fixed reactions to a callback value, chosen by the integer kind given at
 * construction. The reactions are showing an error dialog, opening the report-problem or
 * subscription-management link in a browser, opening the one-time purchases settings list, or
 * rendering a component. The companion exposes one shared instance for each kind from 0 through 7.
 * accept passes this instance and the value to ConsumerDispatch. The per-kind work sits in
 * acceptThrows, where each branch first casts the value to the type it expects.
 */
package app.callbacks7

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ComponentConsumer(
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(p0: Any?) {
        // Kinds above 6, including the companion's closeAndShowError (7), reach the else branch,
        // which closes the loading dialog and then shows the CommandError in a dialog.
        when (kind) {
            0 -> {
                val error = p0 as CommandError
            }
            1 -> {
                val error = p0 as CommandError
                DialogUtil.showError(error)
            }
            2 -> {
                val data = p0 as ChimeMeetingData
            }
            3 -> {
                val model = p0 as TextModel
                // The link opened here comes from AppConfig, not from the TextModel.
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }
            4 -> {
                val model = p0 as ContainerModel
                AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
            }
            5 -> {
                val model = p0 as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            }
            6 -> {
                val component = p0 as BaseComponent<*, *>
                // renderAndPopulate is called on whatever BaseComponent arrives, whatever its two
                // type arguments are, because the cast uses star projections.
                component.renderAndPopulate()
            }
            else -> {
                val error = p0 as CommandError
                LoadingDialog.close()
                DialogUtil.showError(error)
            }
        }
    }

    override fun accept(trace: Any?) {
        ConsumerDispatch.dispatch(this, trace)
    }


    companion object {
        @JvmField
        val fcmIgnore = ComponentConsumer(0)
        @JvmField
        val showEventError = ComponentConsumer(1)
        @JvmField
        val chimeData = ComponentConsumer(2)
        @JvmField
        val reportProblem = ComponentConsumer(3)
        @JvmField
        val manageSubscription = ComponentConsumer(4)
        @JvmField
        val oneTimePurchases = ComponentConsumer(5)
        @JvmField
        val renderComponent = ComponentConsumer(6)
        @JvmField
        val closeAndShowError = ComponentConsumer(7)
    }

}
