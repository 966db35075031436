/*
 * Handles a subscription-related result by branch with one shared action: branch 0 stores
 * indicators, branch 1 hands the action and result to BuilderAppender.checkArgs, and any other
 * value finishes a cancellation. accept passes itself and the result to ConsumerDispatch, and
 * acceptThrows does the work.
 */
package app.consumers2


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.models.utils.ToastUtil
import app.helpers.BuilderAppender
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class SubscriptionConsumer(
    val action: MNAction,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {

    override fun accept(result: Any?) {
        ConsumerDispatch.dispatch(this, result)
    }

    override fun acceptThrows(result: Any?) {
        when (branch) {
            0 -> {
                val data = result as ListData<IndicatorData>
                // Each indicator goes to IndicatorsRepository in list order; an empty list still
                // runs the action.
                for (indicatorData in data.items) {
                    IndicatorsRepository.updateIndicators(indicatorData)
                }
                action.run()
            }
    
            1 -> {
                // The dollar sign is escaped, so the literal text $onSuccess is passed rather than
                // a string template.
                BuilderAppender.checkArgs(action, "\$onSuccess", result, "it")
            }
    
            else -> {
                val onProcessingComplete = action
                val purchasedBundleData = (result as PurchasedBundleData)
    
                // The completion callback runs before the toast and the back navigation.
                MNCallback.safeInvoke(onProcessingComplete)
                ToastUtil.showDefault(R.string.subscription_canceled)
                FragmentNavigator.handleBackPressed()
            }
        }
    }
}
