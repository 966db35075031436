/*
 * Ties a local broadcast subscription to a fragment's lifecycle and forwards each received Bundle
 * to the callback. The unsubscribeInOnStop flag picks which pair of lifecycle callbacks does the
 * work: false registers in onResume and unregisters in onPause, while true uses onStart and
 * onStop, and the other pair then does nothing.
 */
package com.syrino.android.legacy

import android.content.BroadcastReceiver
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.fragments.MBFragment

@Deprecated("Please use Event Bus. Beep Beep")
open class BroadcastObserver @JvmOverloads constructor(
    private val handler: MBFragment,
    val broadcastName: String,
    private val unsubscribeInOnStop: Boolean = false,
    private val callback: MNConsumer<in Bundle>,
) : DefaultLifecycleObserver {

    /**
     * Overwritten on each registration and handed to BroadcastUtil on unregistration; it stays
     * null until the first registering callback runs.
     */
    private var receiver: BroadcastReceiver? = null

    val fragment: MBFragment get() = handler
    val onReceived: MNConsumer<in Bundle> get() = callback

    fun getDebugString(): String = "{$this: '${handler.fragmentTag}', '$broadcastName'}"

    override fun onPause(owner: LifecycleOwner) {
        if (!this.unsubscribeInOnStop) {
            BroadcastUtil.unregisterLocalReceiver(handler, receiver)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (!this.unsubscribeInOnStop) {
            receiver = BroadcastUtil.registerLocalReceiver(handler, broadcastName) { callback.accept(it) }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (this.unsubscribeInOnStop) {
            receiver = BroadcastUtil.registerLocalReceiver(handler, broadcastName) { callback.accept(it) }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (this.unsubscribeInOnStop) {
            BroadcastUtil.unregisterLocalReceiver(handler, receiver)
        }
    }
}
