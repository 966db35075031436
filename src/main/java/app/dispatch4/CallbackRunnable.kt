/*
 * Kind 0 invokes the payload as a function; any other kind calls start() on its n field.
 */
package app.dispatch4

import com.google.android.exoplayer2.ui.b

import kotlin.jvm.functions.Function0

class CallbackRunnable(val payload: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as Function0<*>).invoke()
            else -> (payload as b).n.start()
        }
    }
}
