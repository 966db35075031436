/*
 * Keeps a name-keyed registry of the RealtimeChannel objects this session created and hands each
 * one to Realtime to register or unregister. registerSessionChannels builds the user's private
 * channel, the network's private channel and the network presence channel, attaching listeners
 * before each Realtime.register call. registerPrivateEventListener adds a single listener to
 * another private channel. unregisterPrivateEventListener removes one and drops the channel once
 * it has no events left. unregisterSessionChannels tears down every channel in the registry,
 * whichever method added it.
 */
package com.syrino.android.app.realtime

import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.events.FeedActivityEvent
import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.app.realtime.events.PresenceEvent
import com.syrino.android.app.realtime.events.PrivateChatToggleEvent
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.app.realtime.events.VideoThumbnailActivityEvent
import com.syrino.android.app.realtime.events.VideoUploadActivityEvent
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexCollectionPusherEventListener
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.live.realtime.GlobalLiveActivityEvent
import com.syrino.android.features.live.realtime.LiveActivityEvent
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.welcomechecklist.presenters.network.pusher.events.WelcomeChecklistActivityEvent
import timber.log.Timber

object RealtimeSession
{
    // Also holds channels added through registerPrivateEventListener, not just the session-global
    // ones.
    private val channelsByName = LinkedHashMap<String, RealtimeChannel>()

    @JvmStatic
    fun registerSessionChannels()
    {
        Timber.d("Registering Session-Global Channels...")
        // Any entry blocks a second run, including a channel added earlier through
        // registerPrivateEventListener; only unregisterSessionChannels empties the map again.
        if (channelsByName.isNotEmpty())
        {
            Timber.w("Session channels being registered multiple times!")
            return
        }

        User.current().channelName.let {
            val channel = RealtimeChannel.createPrivate(it)
            Timber.d("Registering User Channel Event Listener...")
            channelsByName[channel.channelName] = channel
            channel.registerEventListener(
              UserActivityEvent(
                eventBus = MBApplication.getEventBus(),
                scope = MBApplication.getScope(),
                repository = IndicatorsRepository))
            channel.registerEventListener(VideoThumbnailActivityEvent())
            channel.registerEventListener(WelcomeChecklistActivityEvent())
            // The channel is handed to Realtime only after every listener is in place, so its
            // eventNames already lists all of them.
            Realtime.register(channel)
        }

        Network.current().let {
            val eventBus = MBApplication.getEventBus()
            val ioScope = MBApplication.getScope()
            val flexSpacesRepository = SolmeBex
            val channel = RealtimeChannel.createPrivate(it.channelName)
            Timber.d("Registering Network Channel Event Listener...")
            channelsByName[channel.channelName] = channel
            channel.registerEventListener(FeedActivityEvent())
            channel.registerEventListener(PostActivityEvent(eventBus = eventBus, scope = ioScope))
            // With MULTISPEAKER enabled, LiveActivityEvent is left out, while
            // GlobalLiveActivityEvent below is always registered.
            if (!Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) {
              channel.registerEventListener(LiveActivityEvent())
            }
            channel.registerEventListener(VideoUploadActivityEvent())
            channel.registerEventListener(
              PrivateChatToggleEvent(
                eventBus = eventBus,
                scope = ioScope,
                network = it,
                user = User.current()))
            channel.registerEventListener(NetworkPusherEventListener(
              eventBus = eventBus,
              scope = ioScope,
              network = it))
            channel.registerEventListener(GlobalLiveActivityEvent())
            channel.registerEventListener(SolmeBexCollectionPusherEventListener(
              eventBus = eventBus,
              scope = ioScope,
              network = it,
              repository = flexSpacesRepository))
            channel.registerEventListener(SolmeBexPusherEventListener(
              eventBus = eventBus,
              scope = ioScope,
              network = it,
              repository = flexSpacesRepository,
              user = User.current()))
            channel.registerEventListener(CoursesPusherEventListener(
              eventBus = eventBus,
              scope = ioScope,
              repository = IndicatorsRepository,
            ))
            Realtime.register(channel)

            val presenceChannel = RealtimeChannel.createPresence(it.presenceChannelName)
            Timber.d("Registering Presence Channel Event Listener...")
            channelsByName[presenceChannel.channelName] = presenceChannel
            // The listener gets the presence channel's own name because RealtimeChannel forwards
            // presence callbacks only to listeners whose channelName matches the callback's
            // channel.
            presenceChannel.registerPresenceListener(PresenceEvent(presenceChannel.channelName))
            Realtime.register(presenceChannel)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun registerPrivateEventListener(channelName: String, event: RealtimeEvent, registerNewChannelIfNotFound: Boolean = true, requiresUserAuth: Boolean = true)
    {
        // Existence is checked in Realtime, not in the local map. Passing false for
        // registerNewChannelIfNotFound when no such channel exists makes this call do nothing.
        if (!Realtime.isChannelRegistered(channelName) && registerNewChannelIfNotFound)
        {
            val channel = RealtimeChannel.createPrivate(channelName, requiresUserAuth)
            channelsByName[channelName] = channel
            Realtime.register(channel)
        }

        // If Realtime already knows the name but this map does not, the safe call skips the
        // listener.
        channelsByName[channelName]?.registerEventListener(event)
    }

    @JvmStatic
    @JvmOverloads
    fun unregisterPrivateEventListener(channelName: String, event: RealtimeEvent, unregisterChannelIfEmpty: Boolean = true)
    {
        channelsByName[channelName]?.let {
            it.unregisterEventListener(event)
            // The channel is dropped only when its last event listener has gone and
            // unregisterChannelIfEmpty is true; with false, an empty channel stays in the map.
            if (!it.hasEvents && unregisterChannelIfEmpty)
            {
                it.unregisterChannel()
                channelsByName.remove(channelName)
            }
        }
    }

    @JvmStatic
    fun unregisterSessionChannels()
    {
        Timber.d("Unregistering Session Channels...")

        channelsByName.values.forEach {
            Timber.d("...Session Channel: ${it.channelName}")
            it.unregisterChannel()
        }

        // Clearing the map afterwards lets registerSessionChannels run again.
        channelsByName.clear()
    }
}
