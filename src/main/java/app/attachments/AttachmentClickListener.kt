/*
 * Click listener whose behaviour depends on mode: modes 0 and 1 run an MNAction payload, and any
 * other mode signals a more-menu click on an AttributionComponent payload.
 */
package app.attachments

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.AttributionComponent

class AttachmentClickListener(
  val payload: Any?,
  val mode: Int
) : View.OnClickListener {
  public override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        val onClick = payload as MNAction
        onClick.run()
      }

      1 -> {
        // Unlike mode 0, a null payload is accepted here, and the click then does nothing.
        val action = payload as MNAction?
        action?.run()
      }

      else -> {
        val component = payload as AttributionComponent
        component.model.signalMoreMenuButtonClick()
      }
    }
  }
}
