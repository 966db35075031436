/*
 * Handles one step of a deep-link flow, picking its branch by the type code fixed at construction.
 * Type 0 expects bundle data and launches the plan-about screen, and any other type expects a
 * command error.
 */
package app.dispatch5

import app.drawing.ParameterChecker
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.onboarding.models.Onboarding
import java.io.Serializable

class DeepLinkConsumer3(
    @JvmField val context: DeepLinkContext,
    @JvmField val type: Int
) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(arg: Any?) {
        when (type) {
            0 -> {
                // With type 0, any argument that is not BundleData makes this cast throw
                // ClassCastException out of acceptThrows.
                val data = arg as BundleData
                // The callback handed on is built with the same deep-link context and type 1.
                Onboarding.navigator.launchPlanAbout((DeepLinkConsumer2(context, 1) as MNConsumer<Boolean>), data)
            }
            else -> {
                val error = arg as CommandError
                ParameterChecker.checkParameters(context, "\$context", error, "error", error)
            }
        }
    }
}
