package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * Runs onClicked for any kind. Kinds 0 and 1 ignore the argument and call it directly; other kinds
 * require a String and go through MNCallback.safeInvoke.
 */
class TextClickConsumer(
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
                // A non-String argument throws ClassCastException here, before onClicked is
                // reached.
                it as String
                MNCallback.safeInvoke(onClicked)
            }
        }
    }
}
