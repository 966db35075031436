/*
 * Acts as both callbacks of one request for an OwnableSpace. Branch 0 takes the CommandError of a
 * failed request, and any other branch takes the loaded space. Each path signals the
 * DeepLinkContext once, as an error or as a success.
 */
package app.dispatch5


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.screens.PostFragment
import java.io.Serializable

/**
 * MNConsumer<CommandError>
 * MNConsumer<OwnableSpace>
 */
class ChildPostOpenCallback(val context: DeepLinkContext, val branch: Int): MNConsumer<Any>, Serializable {
  override fun acceptThrows(t: Any) {
    when (branch) {
      0 -> {
        val e = t as CommandError
        Timber.e("Could not open post for children: %s", e.message)
        context.signalError(e)
      }
      else -> {
        val space = t as OwnableSpace
        // The draft screen opens only when the space allows creating a "tip". The link counts as a
        // success either way, so a missing permission is never reported as an error.
        if (space.canCreate("tip")) {
          // The new draft is tagged with the space before the screen is shown.
          PostFragment.create(DraftMiveRo.create().also { it.addTag(Tag.from(space)) }).show()
          context.signalSuccess()
        } else {
          context.signalSuccess()
        }
      }
    }
  }

  override fun accept(t: Any) = ConsumerDispatch.dispatch(this, t)
}
