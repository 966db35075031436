/*
 * Forwards the incoming value unchanged to one wrapped MNConsumer through MNCallback.safeInvoke.
 * The integer branch only decides what is logged and what type the value is cast to. Branches 0 to
 * 2 take a CommandError, and 0 and 1 log its message first. Every other branch takes an
 * IconGutterModel. accept routes through ConsumerDispatch.dispatch with this instance.
 */
package app.callbacks3


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

class ErrorForwardingConsumer: MNConsumer<Any?>, Serializable
{
    val branch: Int
    val callback: MNConsumer<Any?>

    override fun acceptThrows(value: Any?) {
        when (branch) {
            // Logged at error level here, but only at debug level in branch 1.
            0 -> run { val onError: MNConsumer<Any?> = callback; val e: CommandError = (value as CommandError)
                Timber.e("Failed to restore user network membership: " + e.message);
                MNCallback.safeInvoke(onError, e)
            }
            1 -> run { val onError: MNConsumer<Any?> = callback; val e: CommandError = (value as CommandError)
                Timber.d("Request to validate member IDs for mention failed: " + e.message);
                MNCallback.safeInvoke(onError, e)
            }
            2 -> run { val onError: MNConsumer<Any?> = callback; val e: CommandError = (value as CommandError)
                MNCallback.safeInvoke(onError, e)
            }
            else -> run { val onClick: MNConsumer<Any?> = callback; val model: IconGutterModel = (value as IconGutterModel)
                MNCallback.safeInvoke(onClick, model)
            }
        }
    }

    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)

    constructor(consumer: MNConsumer<Any?>, branch: Int) {
        this.branch = branch
        this.callback = consumer
    }
}
