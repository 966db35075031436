/*
 * Turns a selection index into a boolean for a consumer. run passes this action to
 * ActionDispatcher, while runThrows sends false to target for caseIndex 0 and true for any other
 * index, both through MNCallback.safeInvoke.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ActionDispatcher

import java.io.Serializable

import timber.log.Timber

/**
 * Action that reports a boolean result to [target], chosen by [caseIndex].
 */
class BooleanResultAction(consumer: MNConsumer<Boolean>, val caseIndex: Int) : MNAction, Serializable {
    val target: MNConsumer<Boolean>? = consumer

    override fun run() {
        ActionDispatcher.run(this)
    }

    override fun runThrows() {
        // Only 0 gives false; 1, 5 or a negative index all fall to the else branch and report
        // true.
        when (caseIndex) {
            0 -> {
                MNCallback.safeInvoke(target, false)
            }
            else -> {
                Timber.d("Confirm Action Selected")
                MNCallback.safeInvoke(target, true)
            }
        }
    }
}
