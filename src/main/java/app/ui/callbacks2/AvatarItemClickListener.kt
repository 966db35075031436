/*
 * Forwards a click on one avatar to the avatar bar's model, but only if the item was not locked
 * when this listener was built.
 */
package app.ui.callbacks2

import android.view.View
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.AvatarBarComponent

class AvatarItemClickListener(
  private val isLocked: Boolean,
  private val owner: AvatarBarComponent.AvatarAdapter,
  private val avatar: Avatar
) : View.OnClickListener {
  override fun onClick(v: View?) {
    if (!isLocked) {
      owner.component.model.signalAvatarClick(avatar)
    }
  }
}
