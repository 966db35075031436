/*
 * Provides seven shared consumer instances as companion fields, one per kind, each reacting to a
 * single value type: a maintenance message, command errors, settings buttons, and navigation
 * buttons that open the terms link or the purchases flow. accept passes every value to
 * ConsumerDispatch along with this instance, and acceptThrows holds the reaction for each kind. An
 * instance holds no state besides its kind.
 */
package app.callbacks3


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.utils.DialogUtil
import app.actions6.ContextActionTask
import app.dispatch6.ConsumerDispatch
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import timber.log.Timber

// One class serves several consumers; `kind` selects which one this instance is.
class DispatchConsumer(@JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    companion object {
        @JvmField val MaintenanceHandler = DispatchConsumer(0)
        @JvmField val ErrorDialogHandler = DispatchConsumer(1)
        @JvmField val ContentsErrorHandler = DispatchConsumer(2)
        @JvmField val PostErrorHandler = DispatchConsumer(3)
        @JvmField val SettingsButtonHandler = DispatchConsumer(4)
        @JvmField val TermsLinkHandler = DispatchConsumer(5)
        /**
         * Kind 6 has no branch of its own in acceptThrows; it is handled by else, as is any kind
         * above 6.
         */
        @JvmField val PurchasesHandler = DispatchConsumer(6)
    }

    override fun accept(value: Any?) {
        when (kind) {
            0 -> ConsumerDispatch.dispatch(this, value)
            1 -> ConsumerDispatch.dispatch(this, value)
            2 -> ConsumerDispatch.dispatch(this, value)
            3 -> ConsumerDispatch.dispatch(this, value)
            4 -> ConsumerDispatch.dispatch(this, value)
            5 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }

    override fun acceptThrows(value: Any?) {
        when (kind) {
            // Global loading dialogs are closed before the error screen is shown. A message that
            // is empty or only whitespace falls back to the error_maintenance string resource; any
            // other text is shown as given. A null value makes the cast throw before either check.
            0 -> { value as String
        val app = App
        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(
            ErrorFragment.create(
                if (StringUtils.isBlank(value)) {
                    MNString.fromStringRes(R.string.error_maintenance)
                } else {
                    MNString.fromString(value)
                },
                2
            )
        )
        }
            1 -> { value as CommandError
        DialogUtil.showError(value)
        }
            // In kinds 2 to 4, the cast throws when the value is not of the expected type,
            // including null.
            2 -> { value as CommandError
        TableOfContentsFragment
        }
            3 -> { value as CommandError
        PostDetailFragment
        }
            4 -> { value as LegacyButtonModel
        BaseSettingsFragment
        }
            5 -> { value as NavigationButtonModel
        AppUtil.launchBrowser(AppConfig.getTermsOfUseLink())
        }
            else -> { value as NavigationButtonModel
        Timber.d("Purchases Clicked")
        // The button is marked busy before the purchases flow starts, and the same model is handed
        // to ContextActionTask.
        value.markBusy()
        PaymentController.launchPurchases(ContextActionTask(value, 10))
        }
        }
    }
}
