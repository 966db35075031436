/*
 * Gives Java callers static functions over LiveSpace. The instance-method wrappers take the space
 * as an explicit receiver and supply shared default callbacks, and the rest forward unchanged to
 * LiveSpace companion functions. The defaults are Any?-typed consumers, so each instance wrapper
 * casts them to the type the LiveSpace method expects, such as a List<LiveAttendeeData> or
 * CommandError consumer. These generic casts are unchecked at the call, so a consumer of the wrong
 * type can only fail once it receives a value. Defaults apply only to Kotlin callers, because
 * without @JvmOverloads Java sees just the full-argument form.
 */
package app.actions2


import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import app.callbacks3.DefaultReselectAction
import app.callbacks3.AnimationTypes
import app.callbacks8.ActionConsumer
import app.callbacks8.ScreenCallbackConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Static entry points for [LiveSpace] calls with default arguments and its companion functions. */
object LiveSpaces {
  /** Read only to load this class; always 0. */
  @JvmField
  val flags: Int = 0

  /**
   * Nothing is returned here; the member page reaches success after the cast to a
   * List<LiveAttendeeData> consumer, and pageIndex, pageSize and query are passed on as given.
   */
  @JvmStatic
  fun getMembers(
    receiver: LiveSpace,
    handler: SubscriptionHandler,
    pageIndex: Int,
    pageSize: Int,
    query: String,
    success: MNConsumer<Any?> = SettingsConsumer.IGNORE_ERROR,
    failure: MNConsumer<Any?> = ErrorHandlerConsumer.SHOW_ERROR
  ) {
    return receiver.getMembers(
      handler, pageIndex, pageSize,
      query, (success as MNConsumer<List<LiveAttendeeData>>), (failure as MNConsumer<CommandError>)
    )
  }

  /**
   * numbers has a default but comes before the required onSuccess and onError, so a Kotlin caller
   * can rely on the empty list only by naming those two arguments.
   */
  @JvmStatic
  fun inviteLiveAttendees(
    receiver: LiveSpace,
    handler: SubscriptionHandler,
    numbers: List<LiveAttendeeAvatar> = emptyList(),
    onSuccess: MNAction,
    onError: MNConsumer<Any?>
  ) {
    return receiver.inviteLiveAttendees(
      handler, numbers,
      onSuccess, (onError as MNConsumer<CommandError>)
    )
  }

  /**
   * role has the same placement as numbers above, so it defaults to LiveBroadcastRole.EMPTY only
   * when the callbacks are named; on success the consumer receives ChimeMeetingData.
   */
  @JvmStatic
  fun joinAsAttendee(
    receiver: LiveSpace,
    handler: SubscriptionHandler,
    role: LiveBroadcastRole = LiveBroadcastRole.EMPTY,
    onSuccess: MNConsumer<Any?>,
    onError: MNConsumer<Any?>
  ) {
    return receiver.joinAsAttendee(
      handler, role, (onSuccess as MNConsumer<ChimeMeetingData>),
      (onError as MNConsumer<CommandError>)
    )
  }

  @JvmStatic
  fun leaveAsAttendee(
    receiver: LiveSpace,
    handler: SubscriptionHandler,
    attendeeId: Long,
    onSuccess: MNAction = DefaultReselectAction.LIVE_SPACES_ACTION,
    onError: MNConsumer<Any?> = ActionConsumer.IGNORE_ERROR
  ) {
    return receiver.leaveAsAttendee(
      handler, attendeeId, onSuccess,
      (onError as MNConsumer<CommandError>)
    )
  }

  /**
   * The default error consumer here is IndexedConsumer.IGNORE_ERROR, which is kind 0 and discards
   * the CommandError.
   */
  @JvmStatic
  fun leaveAsSpeaker(
    receiver: LiveSpace,
    handler: SubscriptionHandler,
    onSuccess: MNAction = AnimationTypes.LIVE_SPACES_ACTION,
    onError: MNConsumer<Any?> = IndexedConsumer.IGNORE_ERROR
  ) {
    return receiver.leaveAsSpeaker(
      handler, onSuccess,
      (onError as MNConsumer<CommandError>)
    )
  }

  @JvmStatic
  fun leaveAsViewer(
    receiver: LiveSpace,
    handler: SubscriptionHandler,
    viewerId: Long,
    onSuccess: MNAction = AnimationTypes.LEAVE_AS_VIEWER_SUCCESS,
    onError: MNConsumer<Any?> = ScreenCallbackConsumer.ERROR_CHECKED
  ) {
    return receiver.leaveAsViewer(
      handler, viewerId, onSuccess,
      (onError as MNConsumer<CommandError>)
    )
  }

  /**
   * From here on the wrappers take callbacks that are already typed, so they need no casts and add
   * no defaults.
   */
  @JvmStatic
  fun createAndJoin(
    handler: SubscriptionHandler,
    intent: LiveBroadcast,
    onSuccess: MNConsumer<ChimeMeetingData>,
    failure: MNConsumer<CommandError>
  ) {
    return LiveSpace.createAndJoin(handler, intent, onSuccess, failure)
  }

  /**
   * Unlike the instance wrappers above, forceFetch, getOrFetch and refresh take a nullable handler
   * and pass it on unchanged.
   */
  @JvmStatic
  fun forceFetch(
    handler: SubscriptionHandler?,
    id: Long,
    success: MNConsumer<LiveSpace>,
    failure: MNConsumer<CommandError>
  ) {
    return LiveSpace.forceFetch(handler, id, success, failure)
  }

  @JvmStatic
  fun get(id: Long): LiveSpace {
    return LiveSpace.get(id)
  }

  @JvmStatic
  fun getOrCreate(response: LiveSpaceData): LiveSpace {
    return LiveSpace.getOrCreate(response)
  }

  /**
   * slug and salt may be null and are forwarded as given, together with the id.
   */
  @JvmStatic
  fun getOrFetch(
    handler: SubscriptionHandler?,
    id: Long,
    slug: String?,
    salt: String?,
    success: MNConsumer<LiveSpace>,
    failure: MNConsumer<CommandError>
  ) {
    return LiveSpace.getOrFetch(handler, id, slug, salt, success, failure)
  }

  @JvmStatic
  fun getUsage(
    handler: SubscriptionHandler,
    success: MNConsumer<LiveSpaceUsageData>,
    failure: MNConsumer<CommandError>
  ) {
    return LiveSpace.getUsage(handler, success, failure)
  }

  @JvmStatic
  fun refresh(
    handler: SubscriptionHandler?,
    id: Long,
    slug: String?,
    salt: String?,
    success: MNConsumer<LiveSpace>,
    failure: MNConsumer<CommandError>
  ) {
    return LiveSpace.refresh(handler, id, slug, salt, success, failure)
  }
}
