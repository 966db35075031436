/*
 * Handles three click kinds by mode: the left button of a promo card, the avatar of an image title
 * header, and a session files fragment, whose static helper receives the fragment and the clicked
 * view.
 */
package app.listeners5

import android.view.View
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.ui.components.headers.ImageTitleComponent
import com.belrozo.videobox.view.mm.MMSessionFilesFragment

class PromoClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                (target as PromoCardComponent).getModel().signalLeftButtonClick()
            }
            1 -> {
                val component = target as ImageTitleComponent
                // The tap does something only when a listener is set and the title model is
                // enabled.
                if (component.avatarClickListener != null && component.titleModel.isEnabled) {
                    component.avatarClickListener?.accept(component)
                }
            }
            else -> {
                MMSessionFilesFragment.v(target as MMSessionFilesFragment, view)
            }
        }
    }
}
