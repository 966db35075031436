/*
 * Runs onClicked for every kind. Kinds 0 and 1 call it directly and ignore the argument, while
 * other kinds need a String argument and call it through MNCallback.safeInvoke.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

class ClickCallbackConsumer(
    val onClicked: MNAction,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        when (kind) {
            0 -> {
                onClicked.run()
            }

            1 -> {
                onClicked.run()
            }

            else -> {
                // A non-String argument throws ClassCastException here, so onClicked is never
                // reached.
                it as String
                MNCallback.safeInvoke(onClicked)
            }
        }
    }
}
