/*
 * Serializable two-argument callback, with one shared instance for each kind. Kind 0 copies the
 * current user's personal link at the given index into a link editor's model. Any other kind opens
 * the URL of a LinkInfo.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import java.io.Serializable

class LinkEditClickHandler(val kind: Int) : MNBiConsumer<Any?, Any?>, Serializable {
  companion object {
    @JvmField
    val personalLinkSelector = LinkEditClickHandler(0)
    @JvmField
    val linkUrlOpener = LinkEditClickHandler(1)
  }

  override fun accept(o1: Any?, o2: Any?) {
    when (kind) {
      0 -> {
        // This throws if the index lies outside the current user's personal link list, or if that
        // list is null because of the !! assertion.
        val index: Int = o1 as Int
        val link: LinkEditComponent = o2 as LinkEditComponent

        (link.model as LinkEditModel).resolvedLink = (User.current().getPersonalLinks())!![index]
      }
      else -> {
        UrlUtil.handleUrl((o2 as LinkInfo).url, true, true, RxUtil.getEmptyConsumer())
      }
    }
  }
}
