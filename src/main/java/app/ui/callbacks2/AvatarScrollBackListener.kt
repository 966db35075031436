/*
 * On each click, scrolls the avatar recycler horizontally by minus one recycler width, mirroring
 * the forward listener.
 */
package app.ui.callbacks2

import android.view.View
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView

class AvatarScrollBackListener(
  private val recyclerView: MNRecyclerView,
  private val avatarBar: AvatarBarComponent
) : View.OnClickListener {
  override fun onClick(v: View?) {
    recyclerView.smoothScrollBy(-avatarBar.computeRecyclerWidth(), 0)
  }
}
