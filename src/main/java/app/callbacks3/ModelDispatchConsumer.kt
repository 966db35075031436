/*
 * Provides eight shared consumer instances as companion fields, each bound to one value type:
 * command errors, exceptions from token refresh, price models, badge models, button gutter models
 * and text gutter models. accept hands every value to ConsumerDispatch together with this
 * instance, and acceptThrows checks the value against the type its kind expects. Only kind 1
 * writes a log line; the other kinds cast the value and reference a related class.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// One class serves several consumers; `kind` selects which one this instance is.
class ModelDispatchConsumer(@JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    companion object {
        @JvmField val ErrorLogHandler = ModelDispatchConsumer(0)
        @JvmField val TokenRefreshFailureLogger = ModelDispatchConsumer(1)
        @JvmField val CommandErrorIgnorer = ModelDispatchConsumer(2)
        @JvmField val PlanPriceHandler = ModelDispatchConsumer(3)
        @JvmField val BadgeProfileHandler = ModelDispatchConsumer(4)
        @JvmField val SettingsGutterHandler = ModelDispatchConsumer(5)
        @JvmField val CommandErrorIgnorer2 = ModelDispatchConsumer(6)
        /**
         * Kind 7 and any higher kind reach the else branch of acceptThrows, which expects a
         * TextGutterModel.
         */
        @JvmField val TitleGutterHandler = ModelDispatchConsumer(7)
    }

    override fun accept(value: Any?) {
        when (kind) {
            0 -> ConsumerDispatch.dispatch(this, value)
            1 -> ConsumerDispatch.dispatch(this, value)
            2 -> ConsumerDispatch.dispatch(this, value)
            3 -> ConsumerDispatch.dispatch(this, value)
            4 -> ConsumerDispatch.dispatch(this, value)
            5 -> ConsumerDispatch.dispatch(this, value)
            6 -> ConsumerDispatch.dispatch(this, value)
            else -> ConsumerDispatch.dispatch(this, value)
        }
    }

    override fun acceptThrows(value: Any?) {
        when (kind) {
            0 -> { value as CommandError
        val app = App
        }
            // The cast to Exception accepts any subclass, so the log shows whatever message the
            // failure carried; a null message prints as "null".
            1 -> { value as Exception
        val companion = RegistrationIntentService
        Timber.d("Failed to complete token refresh: ${value.message}")
        }
            // Kinds 2 and 6 accept only a CommandError; any other value, or null, makes the cast
            // throw.
            2 -> value as CommandError
            3 -> { value as PriceModel
        BaseAboutPlanFragment
        }
            4 -> { value as BadgeModel
        BaseProfileFragment
        }
            5 -> { value as ButtonGutterModel
        BaseSettingsFragment
        }
            6 -> value as CommandError
            else -> { value as TextGutterModel
        TitleModel
        }
        }
    }
}
