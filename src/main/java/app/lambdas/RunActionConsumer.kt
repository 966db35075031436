/*
 * Runs a stored MNAction when a value arrives, with the mode naming which value type is expected:
 * a CommandError in mode 0, a CommentData in mode 1 and an Animation otherwise. accept passes
 * itself and the value to ConsumerDispatch.dispatch, and acceptThrows does the per-mode work.
 */
package app.lambdas

import android.view.animation.Animation
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import java.io.Serializable

class RunActionConsumer : MNConsumer<Any?>, Serializable {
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
                    val action: MNAction = this.action
                    // Each cast only checks the type and its result is unused, so a null or
                    // mismatched value throws and the action does not run.
                    `object` as CommandError
                    action.run()
                }
            }
            1 -> {
                run {
                    val action: MNAction = this.action
                    `object` as CommentData
                    action.run()
                }
            }
            else -> {
                run {
                    val action: MNAction = this.action
                    `object` as Animation
                    // Unlike modes 0 and 1, this branch goes through MNCallback.safeInvoke instead
                    // of calling run directly.
                    MNCallback.safeInvoke(action)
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
