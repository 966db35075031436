/*
 * Error callback for resolving a link in the editor. It casts the second argument to a nullable
 * CommandError, so null passes, and then hands its stored link item to onError.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.components.LinkEditComponent
import java.io.Serializable

class LinkEditErrorConsumer(
  val onError: MNConsumer<Any?>,
  val item: LinkEditComponent,
) : MNBiConsumer<Any?, Any?>, Serializable {
  override fun accept(o: Any?, o2: Any?) {
    val ex = o2 as CommandError?

    onError.accept(item)
  }
}
