/*
 * Routes each value from an androidx Observer by kind. Kind 0 treats the value as a LifecycleOwner
 * and adds an AutoClearedValueObserver wrapping the target to its lifecycle. Any other kind passes
 * the target and the value to PBXLiveTranscriptFragment.q.
 */
package app.dialog.actions


import us.zoom.proguard.n5_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.utils.AutoClearedValueObserver
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment

class RoutedObserver(target: Any, kind: Int) : Observer<Any?> {
    private val target: Any
    private val kind: Int

    init {
        this.target = target
        this.kind = kind
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null owner adds nothing, and a target or value that is not the expected type
                // for its kind throws ClassCastException.
                val owner = value as LifecycleOwner?
                owner?.lifecycle?.addObserver(AutoClearedValueObserver<Any>(this.target as AutoClearedValue<Any>))
            }
            else -> PBXLiveTranscriptFragment.q(this.target as PBXLiveTranscriptFragment, value as n5_2?)
        }
    }
}
