/*
 * Accepts a tag model and a tag and does nothing with them beyond checking their types.
 */
package app.feed.actions2

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.components.TagModel
import java.io.Serializable

object NoOpTagConsumer : MNBiConsumer<Any?, Any?>, Serializable {

  // Tag clicks are ignored here
  override fun accept(model: Any?, action: Any?) {
    // Either cast throws ClassCastException for an argument of another type.
    model as TagModel
    action as Tag
  }
}
