/*
 * Turns an incoming value into a call of one stored MNAction, with an integer mode choosing which
 * argument type is expected and what else runs. The action and mode are fixed at construction.
 * accept hands the instance and the value to ConsumerDispatch.dispatch, while acceptThrows does
 * the per-mode work: mode 1 also logs a warning, and mode 3 also opens a billing settings fragment
 * for the received CustomerData.
 */
package app.lambdas


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.ui.components.ViewComponentModel
import java.io.Serializable

class BillingConsumer : MNConsumer<Any?>, Serializable {
    @JvmField
    val mode: Int

    @JvmField
    val action: MNAction

    constructor(action: MNAction, mode: Int) {
        this.action = action
        this.mode = mode
    }

    @Throws(Exception::class)
    override fun acceptThrows(`object`: Any?) {
        when (mode) {
            0 -> {
                run {
                    val onError: MNAction = this.action
                    // The cast only checks the type and its result is unused, so a null or
                    // non-CommandError argument throws before onError runs.
                    `object` as CommandError
                    onError.run()
                }
            }
            1 -> {
                run {
                    `object` as CommandError
                    Timber.w("Some errors may have occurred during fetching relevant data. See logs.")
                    MNCallback.safeInvoke(this.action)
                }
            }
            2 -> {
                run {
                    val onSuccess: MNAction = this.action
                    onSuccess.run()
                }
            }
            3 -> {
                run {
                    val onProcessingComplete: MNAction = this.action
                    `object` as CustomerData
                    // The callback is invoked before the fragment is shown. The cast above
                    // smart-casts the argument, so create receives it as CustomerData.
                    MNCallback.safeInvoke(onProcessingComplete)
                    SettingsBillingFragment.create(`object`).show()
                }
            }
            else -> {
                run {
                    val onClick: MNAction = this.action
                    `object` as ViewComponentModel
                    onClick.run()
                }
            }
        }
    }

    override fun accept(`object`: Any?) {
        when (mode) {
            0 -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
            1 -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
            2 -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
            3 -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
            else -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
        }
    }
}
