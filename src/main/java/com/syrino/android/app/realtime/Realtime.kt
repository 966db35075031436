package com.syrino.android.app.realtime

import com.pusher.client.ChannelAuthorizer
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import timber.log.Timber

/**
 * Owns the realtime connection and the channels registered on it by name. The connection's key
 * and host come from the "syrino.realtime.key" and "syrino.realtime.host" system properties;
 * without a key the channels are only kept, and nothing connects.
 */
object Realtime
{
    private const val KEY_PROPERTY = "syrino.realtime.key"
    private const val HOST_PROPERTY = "syrino.realtime.host"
    private const val PORT_PROPERTY = "syrino.realtime.port"

    private val channels = LinkedHashMap<String, RealtimeChannel>()
    private var pusher: Pusher? = null
    private var running = false

    /** Private channels (auth type 2) are authorized with the user's token, others with the app's. */
    private val authorizer = ChannelAuthorizer { channelName, socketId ->
        val useUserAuth = synchronized(Realtime) { channels[channelName]?.authType } == 2 && Network.hasCurrent()
        HttpChannelAuthorizer("${Config.getServerUrl()}realtime/auth").apply {
            setHeaders(mapOf("Authorization" to if (useUserAuth) {
                "Bearer ${AppSession.getUserToken(Network.current().id)}"
            } else {
                "Basic ${AppConfig.getBasicToken()}"
            }))
        }.authorize(channelName, socketId)
    }

    @JvmStatic
    @Synchronized
    fun register(channel: RealtimeChannel)
    {
        channels[channel.channelName]?.let { if (it !== channel) unsubscribe(it) }
        channels[channel.channelName] = channel
        if (running) subscribe(channel)
    }

    @JvmStatic
    @Synchronized
    fun unregister(channelName: String)
    {
        channels.remove(channelName)?.let { unsubscribe(it) }
    }

    @JvmStatic
    @Synchronized
    fun isChannelRegistered(channelName: String): Boolean = channels.containsKey(channelName)

    @JvmStatic
    @Synchronized
    fun getChannel(channelName: String): RealtimeChannel? = channels[channelName]

    /** Connects (again) and subscribes every registered channel. */
    @JvmStatic
    @Synchronized
    fun resume()
    {
        if (running) return
        val client = pusher ?: createClient() ?: return
        pusher = client
        running = true
        client.connect()
        channels.values.forEach { subscribe(it) }
    }

    /** Drops the connection while the app is in the background; the channels stay registered. */
    @JvmStatic
    @Synchronized
    fun suspend()
    {
        if (!running) return
        channels.values.forEach { unsubscribe(it) }
        pusher?.disconnect()
        running = false
    }

    /** Forgets every channel and closes the connection, as at the end of a session. */
    @JvmStatic
    @Synchronized
    fun clearAndStop()
    {
        suspend()
        channels.clear()
        pusher = null
    }

    private fun createClient(): Pusher?
    {
        val key = System.getProperty(KEY_PROPERTY)
        if (key.isNullOrBlank())
        {
            Timber.d("Realtime is not configured; channels are kept without a connection.")
            return null
        }
        val options = PusherOptions().setChannelAuthorizer(authorizer)
        System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotBlank() }?.let {
            options.setHost(it)
            options.setUseTLS(false)
            System.getProperty(PORT_PROPERTY)?.toIntOrNull()?.let { port -> options.setWsPort(port) }
        }
        return Pusher(key, options)
    }

    private fun subscribe(channel: RealtimeChannel)
    {
        val client = pusher ?: return
        try
        {
            val events = channel.eventNames
            val instance = when (channel.channelType)
            {
                1 -> client.subscribePrivate(channel.channelName, channel, *events)
                2 -> client.subscribePresence(channel.channelName, channel, *events)
                else -> client.subscribe(channel.channelName, channel, *events).also { c -> events.forEach { c.bind(it, channel) } }
            }
            channel.attachChannelInstance(instance)
        }
        catch (e: IllegalArgumentException)
        {
            // Already subscribed on this connection.
            Timber.w(e, "Realtime channel ${channel.channelName} not subscribed")
        }
    }

    private fun unsubscribe(channel: RealtimeChannel)
    {
        try { pusher?.unsubscribe(channel.channelName) } catch (e: IllegalArgumentException) { }
    }
}
