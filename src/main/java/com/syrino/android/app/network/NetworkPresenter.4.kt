package com.syrino.android.app.network

import android.annotation.SuppressLint
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.JvmStatic

/**
 * Most calls below first run ensureUser, which reports through onError and returns true when no
 * user is signed in. A true result means the request is never sent. The calls that skip that check
 * are getInviteToken, getLocationSuggestions and getMaintenanceMessage.
 */
@SuppressLint("WrongConstant")
object NetworkPresenter
{
    @JvmStatic
    fun getGifs(handler: SubscriptionHandler?,
                nextPage: String,
                perPage: Int,
                term: String,
                onSuccess: MNConsumer<TenorGifData>,
                onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // This call passes AuthUtil.getUserAuth() rather than userAuth2, which most of the calls
        // below use.
        createCommand<TenorGifData>(
            handler,
            commandService.getGifs(
                AuthUtil.getUserAuth(),
                if (nextPage.isBlank()) null else nextPage,
                perPage,
                if (term.isBlank()) null else term
            ),
            onSuccess, onError
                                   )
    }

    @JvmStatic
    fun getHashtags(handler: SubscriptionHandler?,
                    term: String,
                    spaceId: Long,
                    targetEntityType: String,
                    targetField: String,
                    onSuccess: MNConsumer<ListData<HashtagData>>,
                    onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // A blank term becomes null, so the server gets no search filter. The wrapping consumer
        // only forwards the list unchanged.
        createCommand<ListData<HashtagData>>(
            handler,
            commandService.getHashtags(
                userAuth2,
                currentNetworkId,
                spaceId,
                if (term.isBlank()) null else term,
                targetEntityType,
                targetField
            ),
            MNConsumer<ListData<HashtagData>> { hashtags -> onSuccess.accept(hashtags) }, onError
                                   )
    }

    @JvmStatic
    fun getHighlightedHashtags(handler: SubscriptionHandler?,
                               spaceId: Long,
                               paginationQueryMap: MutableMap<String, String>,
                               onSuccess: MNConsumer<ListData<HighlightedHashtagData>>,
                               onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // paginationQueryMap is passed through as given, so the caller controls the page keys and
        // values.
        createCommand<ListData<HighlightedHashtagData>>(
            handler,
            commandService.getHighlightedHashtags(
                userAuth2,
                currentNetworkId,
                spaceId,
                paginationQueryMap
            ),
            MNConsumer<ListData<HighlightedHashtagData>> { hashtags -> onSuccess.accept(hashtags) },
            onError
                                   )
    }

    @JvmStatic
    fun getInstructors(handler: SubscriptionHandler?,
                       postId: Long,
                       page: Int,
                       perPage: Int,
                       onSuccess: MNConsumer<ListData<MemberData>>,
                       onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<MemberData>>(
            handler,
            commandService.getInstructors(
                currentNetworkId,
                postId,
                userAuth2,
                page,
                perPage
            ),
            onSuccess, onError
                                           )
    }

    @JvmStatic
    fun getInviteToken(handler: SubscriptionHandler?,
                       networkId: Long,
                       inviteToken: String,
                       onSuccess: MNConsumer<InviteData>,
                       onError: MNConsumer<CommandError>)
    {
        // This uses app-level auth and no ensureUser check, so an invite token can be looked up
        // before a user signs in. The network comes from the caller, not from currentNetworkId.
        createCommand<InviteData>(
            handler,
            commandService.getInviteToken(
                appAuth2,
                networkId,
                inviteToken
            ),
            onSuccess, onError
                                 )
    }

    @JvmStatic
    fun getKalturaUploadGrant(handler: SubscriptionHandler?,
                              spaceId: Long,
                              onSuccess: MNConsumer<KalturaGrantData>,
                              onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // The space id is sent in the request body as "space_id", not as a path or query
        // parameter.
        createCommand<KalturaGrantData>(
            handler,
            commandService.requestKalturaUploadGrant(
                mapOf("space_id" to spaceId),
                userAuth2
            ),
            onSuccess, onError
                                       )
    }

    @JvmStatic
    fun getLiveSpace(handler: SubscriptionHandler?,
                     liveSpaceId: Long,
                     onSuccess: MNConsumer<LiveSpaceData>,
                     onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<LiveSpaceData>(
            handler,
            commandService.getLiveSpace(
                userAuth2,
                currentNetworkId,
                liveSpaceId
            ),
            onSuccess, onError
                                    )
    }

    @JvmStatic
    fun getLiveSpaceAttendees(handler: SubscriptionHandler?,
                              liveSpaceId: Long,
                              page: Int,
                              perPage: Int,
                              term: String,
                              onSuccess: MNConsumer<ListData<LiveAttendeeData>>,
                              onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // Unlike getGifs and getHashtags, term is sent as given here, and a blank value is not
        // turned into null.
        createCommand<ListData<LiveAttendeeData>>(
            handler,
            commandService.getLiveSpaceAttendees(
                userAuth2,
                currentNetworkId,
                liveSpaceId,
                page,
                perPage,
                term
            ),
            onSuccess, onError
                                                 )
    }

    @JvmStatic
    fun getLiveSpaceMembers(handler: SubscriptionHandler?,
                            liveSpaceId: Long,
                            page: Int,
                            perPage: Int,
                            onSuccess: MNConsumer<ListData<MemberData>>,
                            onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<MemberData>>(
            handler,
            commandService.getLiveSpaceMembers(
                userAuth2,
                currentNetworkId,
                liveSpaceId,
                page,
                perPage
            ),
            onSuccess, onError
                                           )
    }

    @JvmStatic
    fun getLiveSpaceUsage(handler: SubscriptionHandler?,
                          onSuccess: MNConsumer<LiveSpaceUsageData>,
                          onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<LiveSpaceUsageData>(
            handler,
            commandService.getLiveSpaceUsage(
                userAuth2,
                currentNetworkId
            ),
            onSuccess, onError
                                         )
    }

    @JvmStatic
    fun getLiveSpaces(handler: SubscriptionHandler?,
                      onSuccess: MNConsumer<ListData<LiveSpaceData>>,
                      onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<LiveSpaceData>>(
            handler,
            commandService.getLiveSpaces(
                userAuth2,
                currentNetworkId
            ),
            onSuccess, onError
                                              )
    }

    @JvmStatic
    fun getLocationSuggestions(handler: SubscriptionHandler?,
                               networkId: Long,
                               page: Int,
                               perPage: Int,
                               searchTerm: String,
                               onSuccess: MNConsumer<ListData<LocationData>>,
                               onError: MNConsumer<CommandError>)
    {
        // This uses user auth scoped to the caller's networkId rather than the current network,
        // and it does not check for a signed-in user first. The search term is passed through as
        // given, even when it is blank.
        createCommand<ListData<LocationData>>(
            handler,
            commandService.getLocationSuggestions(
                networkId,
                AuthUtil.getUserAuth(networkId),
                page,
                perPage,
                searchTerm
            ),
            onSuccess, onError
                                             )
    }

    @JvmStatic
    fun getMaintenanceMessage(handler: SubscriptionHandler?,
                              url: String,
                              onResult: MNConsumer<String>)
    {
        val index = url.lastIndexOf("/") + 1 // find last slash to get base URL
        val baseUrl = url.substring(0, index) // base URL keeps the last slash
        val path = url.substring(index) // get everything following last slash as path

        // This call builds a Command directly instead of going through createCommand, and it makes
        // no ensureUser check, so it can run before anyone is signed in. It uses a service built
        // for the given base URL rather than the shared commandService.
        Command<String>()
          .send(
              handler,
              CommandExecutor.getDynamicCommandService(baseUrl, false).getMaintenanceMessage(path),
              MNConsumer<String> { message -> onResult.accept(message) },
              // a failed lookup reports an empty message
              MNConsumer<CommandError> { onResult.accept("") })
    }

    @JvmStatic
    fun getMember(handler: SubscriptionHandler?,
                  memberId: Long,
                  onSuccess: MNConsumer<MemberData>,
                  onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<MemberData>(
            handler,
            commandService.getMember(
                currentNetworkId,
                memberId,
                userAuth2
            ),
            onSuccess, onError
                                 )
    }

    // Looks up the conversation for a set of members. onSuccess gets the first match or null when
    // none exists.
    @JvmStatic
    fun getMemberConversation(handler: SubscriptionHandler?,
                              memberIds: List<Long>,
                              onSuccess: MNConsumer<ConversationData>,
                              onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // It asks for page 1 with one item per page, so at most one conversation with exactly
        // these members comes back. An empty result passes null to onSuccess, not an error, so
        // callers must handle a missing conversation.
        createCommand<ListData<ConversationData>>(
            handler,
            commandService.getConversations(
                currentNetworkId,
                AuthUtil.getUserAuth(),
                1,
                1,
                null,
                memberIds.toTypedArray()
            ),
            MNConsumer<ListData<ConversationData>> { listData -> onSuccess.accept(listData.data.firstOrNull()) },
            onError)
    }

    @JvmStatic
    fun getMemberEventInstances(handler: SubscriptionHandler?,
                                spaceId: Long,
                                memberId: Long,
                                lastInstanceIndex: String?,
                                perPage: Int,
                                onSuccess: MNConsumer<ListData<EventInstanceData>>,
                                onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // lastInstanceIndex is a cursor and may be null, which is expected to mean starting from
        // the first instance.
        createCommand<ListData<EventInstanceData>>(
            handler,
            commandService.getMemberEventInstances(
                currentNetworkId,
                spaceId,
                memberId,
                userAuth2,
                lastInstanceIndex,
                perPage
            ),
            onSuccess, onError
                                                  )
    }

    @JvmStatic
    fun getMemberFlexSpaces(handler: SubscriptionHandler?,
                            memberId: Long,
                            onSuccess: MNConsumer<ListData<SolmeBexMicroWithRoleData>>,
                            onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<SolmeBexMicroWithRoleData>>(
            handler,
            commandService.getMemberFlexSpaces(
                currentNetworkId,
                memberId,
                userAuth2
            ),
            MNConsumer<ListData<SolmeBexMicroWithRoleData>> { spaces -> onSuccess.accept(spaces) }, onError
                                                           )
    }

    @JvmStatic
    fun getMemberPersonalLinks(handler: SubscriptionHandler?,
                               userId: Long,
                               onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
                               onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<EmbeddedLinkData>>(
            handler,
            commandService.getMemberPersonalLinks(
                currentNetworkId,
                userId,
                userAuth2
            ),
            onSuccess, onError
                                                 )
    }

    // Member search for mentions. Each search result is wrapped in a MemberMention, and a new
    // mutable list is handed to onSuccess so callers can change it.
    @JvmStatic
    fun getMembersForMention(handler: SubscriptionHandler?,
                             page: Int,
                             perPage: Int,
                             term: String?,
                             onSuccess: MNConsumer<MutableList<MemberMention>>,
                             onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        createCommand<ListData<SearchResultData>>(
            handler,
            commandService.getMembersForMention(
                currentNetworkId,
                userAuth2,
                page,
                perPage,
                term
            ),
            MNConsumer<ListData<SearchResultData>> { results ->
                onSuccess.accept(results.data.map { MemberMention(it) }.toMutableList())
            }, onError
                                                 )
    }

    @JvmStatic
    fun getMembersNearMember(handler: SubscriptionHandler?,
                             memberId: Long,
                             page: Int,
                             perPage: Int,
                             tagId: Long?,
                             onSuccess: MNConsumer<ListData<MemberData>>,
                             onError: MNConsumer<CommandError>)
    {
        if (ensureUser(onError)) return

        // The current network id is passed for both of the first two parameters, so the space
        // searched is the network itself. memberId is the member the results are near, and a null
        // tagId sends no tag filter.
        createCommand<ListData<MemberData>>(
            handler,
            commandService.getSpaceMembersNearYou(
                currentNetworkId,
                currentNetworkId,
                userAuth2,
                page,
                perPage,
                tagId,
                memberId
            ),
            onSuccess, onError
                                           )
    }

}
