/*
 * Turns a create-live-space response into a cached LiveSpaceImpl that is attached to the
 * broadcast, then either joins as speaker or hands the response's speaker data to onSuccess.
 */
package app.actions2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class LiveSpaceCreatedConsumer(
  val liveBroadcast: LiveBroadcast,
  val handler: SubscriptionHandler,
  val onSuccess: MNConsumer<Any?>,
  val onError: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {
  @Throws(Throwable::class)
  override fun acceptThrows(o: Any?) {
    val liveBroadcast = liveBroadcast
    val handler = handler
    val onSuccess = onSuccess
    val onError = onError
    val data = o as CreateLiveSpaceData
    val space = LiveSpaceImpl(data)
    Spaces.cache(space)
    liveBroadcast.liveSpace = space
    // If the speaker data is empty, the broadcast joins as speaker with the stored handler and
    // callbacks, and the method returns. Otherwise the speaker data becomes chimeMeetingData and
    // goes straight to onSuccess without a join.
    if (data.speaker.isEmpty()) {
      liveBroadcast.joinAsSpeaker(handler, onSuccess, onError)
      return
    }
    liveBroadcast.chimeMeetingData = data.speaker
    onSuccess.accept(data.speaker)
  }
}
