/*
 * On each click, scrolls the avatar recycler horizontally by one full recycler width, paging
 * forward through the avatars.
 */
package app.ui.callbacks2

import android.view.View
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView

class AvatarScrollForwardListener(
  private val recyclerView: MNRecyclerView,
  private val avatarBar: AvatarBarComponent
) : View.OnClickListener {
  override fun onClick(v: View?) {
    recyclerView.smoothScrollBy(avatarBar.computeRecyclerWidth(), 0)
  }
}
