/*
 * Runs the wrapped action on click; types 0 and 1 skip a null action, while other types throw
 * NullPointerException on null.
 */
package attachments

import android.view.View
import com.syrino.android.app.callbacks.MNAction

internal class AttachmentClickListener(private val action: MNAction?, private val clickType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickType) {
            0 -> action?.run()
            1 -> action?.run()
            else -> action!!.run()
        }
    }
}
