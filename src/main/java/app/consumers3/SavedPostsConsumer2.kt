/*
 * Stores the current user's saved posts or reports a failure, then runs a no-argument callback,
 * with the branch number choosing the path. accept forwards each value and this instance to
 * ConsumerDispatch.accept, and acceptThrows holds the work.
 */
package app.consumers3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class SavedPostsConsumer2(val callback: MNAction, val branch: Int) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    when (branch) {
      0 -> ConsumerDispatch.accept(this, value)
      1 -> ConsumerDispatch.accept(this, value)
      2 -> ConsumerDispatch.accept(this, value)
      else -> ConsumerDispatch.accept(this, value)
    }
  }

  override fun acceptThrows(item: Any?) {
    when (branch) {
      0 -> {
        // The saved post ids are set on the current user before the callback runs, so code in the
        // callback reads the new set.
        User.current().setSavedPosts((item as SavedPostsData).savedPostIds)
        callback.run()
      }
      1 -> {
        val it = item as CommandError
        // Branches 1 and 2 do the same thing: the callback runs first, then the error dialog.
        callback.run()
        DialogUtil.showError(it)
      }
      2 -> {
        val it = item as CommandError
        callback.run()
        DialogUtil.showError(it)
      }
      else -> {
        val it = item as IconGutterModel
        MNCallback.safeInvoke(callback)
      }
    }
  }
}
