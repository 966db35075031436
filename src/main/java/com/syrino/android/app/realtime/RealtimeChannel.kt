/*
 * Wraps one Pusher channel with a name, a channel type and an auth type, and fans its incoming
 * events out to registered listeners. The companion factories set those three values, and a client
 * Channel is attached later through attachChannelInstance. Until then, registering only fills the
 * local maps. The channel binds itself as the Pusher listener for each event name, and onEvent
 * hands the raw data to every listener grouped under that name. Presence callbacks go only to
 * presence listeners whose channelName equals the callback's channel.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.realtime.events.PresenceEvent
import com.syrino.android.extensions.iff
import com.pusher.client.channel.Channel
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

class RealtimeChannel : PrivateChannelEventListener, PresenceChannelEventListener
{
    companion object
    {
        @JvmStatic
        fun createPublic(channelName: String): RealtimeChannel
        {
            // Channel type 0 (public), auth type 0 (none)
            return createChannel(channelName, 0, 0)
        }

        @JvmStatic
        @JvmOverloads
        fun createPrivate(channelName: String, useUserAuth: Boolean = true): RealtimeChannel
        {
            // Channel type 1 (private); auth type 2 with user auth, otherwise 1
            return createChannel(channelName, 1, useUserAuth.iff(2, 1))
        }

        @JvmStatic
        @JvmOverloads
        fun createPresence(channelName: String, useUserAuth: Boolean = true): RealtimeChannel
        {
            // Channel type 2 (presence); auth type 2 with user auth, otherwise 1
            return createChannel(channelName, 2, useUserAuth.iff(2, 1))
        }

        // Sets the three properties after construction because their setters are private; the
        // companion can reach them, outside code cannot.
        private fun createChannel(channelName: String, channelType: Int, authType: Int): RealtimeChannel
        {
            val channel = RealtimeChannel()
            channel.channelName = channelName
            channel.channelType = channelType
            channel.authType = authType

            return channel
        }
    }

    var channelName = ""
        private set
    var channelType = -1
        private set
    var authType = 0
        private set
    // Null until attachChannelInstance runs; every use goes through a safe call or a type check,
    // so calls made before then only change local state.
    private var channelInstance: Channel? = null

    val eventNames: Array<String>
        get() = eventListeners.keys.toTypedArray()

    val hasEvents: Boolean
        get() = eventListeners.isNotEmpty()

    // Key order follows first registration, which is the order eventNames reports. Each list is
    // copy-on-write, so onEvent can iterate it while a listener adds or removes itself during
    // dispatch.
    private val eventListeners = LinkedHashMap<String, CopyOnWriteArrayList<RealtimeEvent>>()
    private val presenceListeners = ArrayList<PresenceEvent>()

    fun registerEventListener(event: RealtimeEvent)
    {
        for (eventName in event.getEvents())
        {
            if (!eventListeners.containsKey(eventName)) eventListeners[eventName] = CopyOnWriteArrayList()
            eventListeners[eventName]!!.add(event)
            // With an instance attached, the name is bound at once; without one, only the map
            // changes.
            channelInstance?.bind(eventName, this)
        }
    }

    fun unregisterEventListener(event: RealtimeEvent)
    {
        for (eventName in event.getEvents())
        {
            val listeners = eventListeners[eventName] ?: continue

            listeners.remove(event)
            // Unbinding happens only when the last listener for a name goes: with two listeners on
            // one name, removing the first leaves one and keeps the binding.
            if (listeners.isEmpty())
            {
                channelInstance?.unbind(eventName, this)
                eventListeners.remove(eventName)
            }
        }
    }

    fun unregisterPresenceListener(event: PresenceEvent)
    {
        presenceListeners.remove(event)
    }

    fun registerPresenceListener(event: PresenceEvent)
    {
        // Only presence channels (type 2) accept presence listeners
        if (channelType == 2)
        {
            // If a presence instance is already attached, the new listener is seeded with its
            // current users at once rather than waiting for the next user callback.
            presenceListeners.add(event)
            (channelInstance as? PresenceChannel)?.let { event.initialize(it.users) }
            return
        }

        Timber.w("Attempted to register a presence listener in a non-presence type channel!")
    }

    fun triggerEvent(trigger: RealtimeTrigger)
    {
        try
        {
            // Only private and presence instances can trigger; a public instance or no instance
            // falls through the when and nothing is sent. An IllegalStateException from the client
            // is caught and dropped.
            when (val chan = channelInstance) {
                is PrivateChannel -> chan.trigger(trigger.eventName, trigger.serializePayload())
                is PresenceChannel -> chan.trigger(trigger.eventName, trigger.serializePayload())
            }
        } catch (exception: IllegalStateException) { }
    }

    fun unregisterChannel()
    {
        eventListeners.clear()
        Realtime.unregister(channelName)
    }

    fun attachChannelInstance(channelInstance: Channel)
    {
        // Only stores the instance; names already in eventListeners are not bound here.
        this.channelInstance = channelInstance
    }

    override fun onEvent(event: PusherEvent?)
    {
        event ?: return Timber.w("Pusher Event was null (???)")

        Timber.d("PUSHER EVENT: Channel: ${event.channelName}, Event: ${event.eventName}, Data: ${event.data}")
        // Listeners are looked up by event name only, and each receives the same name and raw data
        // string in registration order.
        eventListeners[event.eventName]?.let { listeners ->
            listeners.forEach { it.parseAndProcess(event.eventName, event.data)}
        } ?: return Timber.w("Pusher Event was null (???)")

        return
    }

    override fun onSubscriptionSucceeded(channelName: String?)
    {
        Timber.v("Pusher Subscription Succeeded. Channel: $channelName")
    }

    override fun onAuthenticationFailure(message: String?, exception: Exception?)
    {
        Timber.v("Pusher Authentication Failure: $message; Exception: $exception")
    }

    override fun onUsersInformationReceived(channelName: String?, users: MutableSet<User>?)
    {
        // Each user is reported as joined to each matching listener, so 3 users and 2 matching
        // listeners make 6 parseAndProcess calls; a null set sends nothing but is still logged.
        users?.let {
            val activeListeners = presenceListeners.filter { e -> e.channelName == channelName }
            it.forEach { user -> activeListeners.forEach { event -> event.parseAndProcess(true, user) } }
        }

        Timber.d("Pusher User Information Received: Channel: $channelName; Users: $users")
    }

    override fun userUnsubscribed(channelName: String?, user: User?)
    {
        // Listeners are called only for a non-null user, with false meaning the user left;
        // userSubscribed below passes true instead.
        val activeListeners = presenceListeners.filter { e -> e.channelName == channelName }
        user?.let {
            Timber.d("Pusher User Unsubscribed: Channel: $channelName; User: $user")
            activeListeners.forEach { event -> event.parseAndProcess(false, user) }
        }
    }

    override fun userSubscribed(channelName: String?, user: User?)
    {
        val activeListeners = presenceListeners.filter { e -> e.channelName == channelName }
        user?.let {
            Timber.d("Pusher User Subscribed: Channel: $channelName; User: $user")
            activeListeners.forEach { event -> event.parseAndProcess(true, user) }
        }
    }
}
