/*
 * Runs the stored action on click. Code 0 requires a non-null action and throws otherwise, while
 * any other code skips a null one.
 */
package app.consumers4

import android.view.View
import com.syrino.android.app.callbacks.MNAction

class ClickRunner(@JvmField val action: MNAction?, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                action!!.run()
            }

            else -> {
                action?.run()
            }
        }
    }
}
