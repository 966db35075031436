/*
 * Runs a stored MNAction when a value arrives, with the mode deciding which argument type is
 * checked first: 0 expects a CommandError, 1 accepts anything, and every other mode expects a
 * ContainerModel. accept passes itself and the value to ConsumerDispatch.dispatch, and
 * acceptThrows does the per-mode work.
 */
package app.lambdas

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.ContainerModel
import java.io.Serializable

class ClickConsumer : MNConsumer<Any?>, Serializable {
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
                    // There is no cast here, so mode 1 runs the action for any argument, null
                    // included.
                    onSuccess.run()
                }
            }
            else -> {
                run {
                    val onClick: MNAction = this.action
                    // Any mode other than 0 or 1 lands here, so an argument that is not a
                    // ContainerModel throws before onClick runs.
                    `object` as ContainerModel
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
            else -> {
                ConsumerDispatch.dispatch(this, `object`)
            }
        }
    }
}
