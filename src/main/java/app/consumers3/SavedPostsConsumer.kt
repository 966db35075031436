/*
 * Selector 0 runs the callback directly. Any other selector expects SavedPostsData, copies its
 * savedPostIds into the current user, and only then runs the callback, so the callback sees the
 * updated saved list.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import java.io.Serializable

class SavedPostsConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      else -> {
        val result: SavedPostsData = value as SavedPostsData

        User.current().setSavedPosts(result.savedPostIds)

        callback.run()
      }
    }
  }
}
