/*
 * Success callback for resolving a typed link. Empty link data marks the model as errored; any
 * other data becomes the resolved link.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

class LinkResolvedConsumer(
  val item: LinkEditComponent,
) : MNBiConsumer<Any?, Any?>, Serializable {
  override fun accept(o: Any?, o2: Any?) {
    val link = o as String?
    val data = o2 as EmbeddedLinkData

    when {
      data.isEmpty() -> {
        item.model.hasError = true
      }
      else -> {
        item.model.resolvedLink = data
      }
    }

    // Both branches reach these marks, so the model is set idle and dirty whether or not the data
    // was empty.
    item.model.markIdle()
    item.model.markDirty()
  }
}
