package spaces

import app.navigation.DisabledSpaces
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Kotlin-callback forms of the space repository calls. */
private fun <T> consumer(block: (T) -> Unit): MNConsumer<T> = object : MNConsumer<T> {
    override fun accept(value: T) = app.dispatch6.ConsumerDispatch.acceptSafely(this, value as Any)
    override fun acceptThrows(value: T) = block(value)
}

/** The cached space, or one fetched from the server. */
fun <T : Space> SpaceRepository<T>.fetchSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: (T) -> Unit, onError: (CommandError) -> Unit) =
    getOrFetch(handler, spaceId, consumer(onSuccess), consumer(onError))

@Suppress("UNCHECKED_CAST")
fun <T : Space> SpaceRepository<T>.fetchSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<*>, onError: MNConsumer<*>) =
    getOrFetch(handler, spaceId, onSuccess as MNConsumer<T>, onError as MNConsumer<CommandError>)

/** Fetches only when the space is not cached. */
fun <T : Space> SpaceRepository<T>.fetchSpaceIfNeeded(handler: SubscriptionHandler?, spaceId: Long, onSuccess: (T) -> Unit, onError: (CommandError) -> Unit) =
    getOrFetch(handler, spaceId, consumer(onSuccess), consumer(onError))

@Suppress("UNCHECKED_CAST")
fun <T : Space> SpaceRepository<T>.loadSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<*>, onError: MNConsumer<*>) =
    getOrFetch(handler, spaceId, onSuccess as MNConsumer<T>, onError as MNConsumer<CommandError>)

/** Always asks the server, replacing the cached space. */
fun <T : Space> SpaceRepository<T>.refreshSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: (T) -> Unit, onError: (CommandError) -> Unit) =
    refresh(handler, spaceId, consumer(onSuccess), consumer(onError))

/** The placeholder space of screens that belong to no space. */
fun DisableSpaceContext.disabledSpace(): OwnableSpace = DisabledSpaces.disabledSpace(this)

/** Property form of [disabledSpace]. */
val DisableSpaceContext.disabledSpace: OwnableSpace get() = DisabledSpaces.disabledSpace(this)
