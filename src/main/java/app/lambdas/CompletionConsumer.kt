/*
 * Reacts to completion results by running a stored MNAction, with the mode choosing the expected
 * argument type and any extra work. Modes 0 and 1 simply run the action, mode 0 after a
 * CommandError check. Mode 2 logs a cheer success, and every other mode also navigates to a plan
 * settings fragment built from a PurchasedBundleData. As in the other consumers here, accept
 * routes through ConsumerDispatch.dispatch while acceptThrows holds the work.
 */
package app.lambdas


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import java.io.Serializable

class CompletionConsumer : MNConsumer<Any?>, Serializable {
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
                    `object` as CommandError
                    onError.run()
                }
            }
            1 -> {
                run {
                    val onSuccess: MNAction = this.action
                    // Mode 1 performs no cast, so any argument, including null, runs onSuccess.
                    onSuccess.run()
                }
            }
            2 -> {
                run {
                    val onComplete: MNAction = this.action
                    // The cast is only a check, so a non-CheerData argument throws before the log
                    // line and the callback.
                    `object` as CheerData
                    Timber.d("Cheer Success")
                    MNCallback.safeInvoke(onComplete)
                }
            }
            else -> {
                run {
                    val onProcessingComplete: MNAction = this.action
                    `object` as PurchasedBundleData
                    // The callback runs before navigation, and the cast above lets create take the
                    // argument as PurchasedBundleData. Modes other than 0, 1 and 2, such as 3, all
                    // end up here.
                    MNCallback.safeInvoke(onProcessingComplete)
                    FragmentNavigator.showFragment(SettingsPlanFragment.create(`object`))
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
            else -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
        }
    }
}
