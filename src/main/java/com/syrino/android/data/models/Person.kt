/*
 * Person wraps a person data record and exposes its fields as read-only getters. Follower counts,
 * introduction and ambassador level are copied in by the companion create factories from member or
 * user data. Extra data is loaded on demand by fetchSupplementalData: the background bitmap, flex
 * spaces grouped by collection, upcoming events, personal links and referred members. It starts
 * one asynchronous request per distinct requested type, and a private response method stores each
 * result. A shared atomic counter runs onSuccess once, after the last request reports back, while
 * onError goes straight to the network calls.
 */
package com.syrino.android.data.models

import com.syrino.android.features.profile.screens.ProfileFragment
import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.extensions.getRoleSiloName
import com.syrino.android.extensions.notEquals
import com.syrino.android.extensions.toFancyString
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * Wraps a [PersonThinData] model, flattening its properties and holding supplemental data
 * that can be fetched on demand.
 */
class Person private constructor(
    private val person: PersonThinData
) : Serializable
{
    // Each constant selects one branch in fetchSupplementalData, and fetchAllSupplementalData
    // requests every one of them.
    enum class SupplementalData
    {
        BACKGROUND,
        FLEX_SPACES,
        EVENTS,
        PERSONAL_LINKS,
        REFERRED_MEMBERS
    }

    // -------------------------------------------------------------------------------------------
    // Non-Flattened properties
    // -------------------------------------------------------------------------------------------

    /** Only available if requested */
    @Transient
    var backgroundImage: Bitmap? = null
        // Marked transient so Java serialization skips the bitmap; a deserialized Person has a
        // null image until BACKGROUND is fetched again.
        private set

    /** Default is 0 */
    var followers: Int = 0
        private set

    /** Default is 0 */
    var following: Int = 0
        private set

    /** Default is empty string */
    var introduction: String = ""
        private set

    /** Default is persons current ambassador level (if enabled) */
    var ambassadorLevel: AmbassadorLevel = AmbassadorLevel.empty()
        // Set by the member and user factories; it stays empty when the AMBASSADOR flag is off or
        // the level id matches no level of the current network.
        private set

    /** Only available if requested, thus default is an empty map */
    var flexSpacesMap: Map<Long, List<SolmeBexMicroWithRoleData>> = emptyMap()
        // Keyed by collection id in the order collections first appear in the response; each list
        // keeps the response order of its items.
        private set

    /** Only available if requested, thus default is an empty list */
    var eventsList: List<Event> = emptyList()
        private set

    /** Only available if requested, thus default is an empty list */
    var personalLinksList: List<EmbeddedLinkData> = emptyList()
        private set

    /** Only available if requested, thus default is an empty list */
    var referredMembersList: List<MemberData> = emptyList()
        private set

    // -------------------------------------------------------------------------------------------
    // Getting Supplemental Data
    // -------------------------------------------------------------------------------------------

    fun fetchAllSupplementalData(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // The spread passes all five enum values as the vararg, so the counter in
        // fetchSupplementalData starts at five.
        fetchSupplementalData(
            handler,
            onSuccess,
            onError,
            *SupplementalData.values()
        )
    }

    @SuppressLint("WrongConstant")
    fun fetchSupplementalData(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
        vararg dataTypes: SupplementalData
    )
    {
        // Duplicates are removed so each type is fetched once and the counter matches the requests
        // started; for example (EVENTS, EVENTS, BACKGROUND) becomes two requests and a counter of
        // 2.
        val distinctDataTypes = dataTypes.distinct()
        // Atomic so decrements from separate request callbacks never lose a count.
        val remainingCount = AtomicInteger(distinctDataTypes.size)
        // Invokes onSuccess once every requested data type has completed
        val invokeReducedCallback = MNAction {
            // Only the call that takes the count from 1 to 0 runs onSuccess; with three types, the
            // third completion triggers it and no later call can.
            if (remainingCount.decrementAndGet() == 0)
            {
                MNCallback.safeInvoke(onSuccess)
            }
        }

        // With no types the counter starts at 0, and decrementing can never return 0, so success
        // is reported here directly.
        if (distinctDataTypes.isEmpty())
        {
            Timber.w("Supplemental fetch requested, but without any data types.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Spawn any requests necessary
        Timber.d("Executing ${distinctDataTypes.size} supplemental data requests...")
        // Requests are started one after another without waiting, so this method returns before
        // any of them complete.
        for (dataType in distinctDataTypes)
        {
            when (dataType)
            {
                SupplementalData.BACKGROUND ->
                {
                    Timber.d("Fetching Background Image Bitmap...")
                    // A failed background load still counts as done, so the fetch completes
                    // without the image.
                    RemoteAsset.asyncLoadBitmap(
                        handler,
                        backgroundImageUrl,
                        { onBackgroundImageFetched(invokeReducedCallback, it) },
                        { MNCallback.safeInvoke(invokeReducedCallback) }
                    )
                }
                SupplementalData.FLEX_SPACES ->
                {
                    Timber.d("Fetching Member FlexSpaces for $id...")
                    // The response is a flat list that onFlexSpacesFetched groups by collection
                    // id.
                    NetworkPresenter.getMemberFlexSpaces(
                        handler,
                        id,
                        { onFlexSpacesFetched(invokeReducedCallback, it) },
                        onError
                    )
                }
                SupplementalData.EVENTS ->
                {
                    if (isCurrentUser)
                    {
                        Timber.d("Fetching Current User Upcoming Events...")
                    }
                    else
                    {
                        Timber.d("Fetching Member Upcoming Events for $id...")
                    }
                    // Queries within the current network and asks for EVENTS_PER_PAGE (4) items.
                    NetworkPresenter.getMemberEventInstances(
                        handler,
                        Network.current().id,
                        id,
                        null,
                        EVENTS_PER_PAGE,
                        { onUpcomingEventsFetched(invokeReducedCallback, it) },
                        onError
                    )
                }
                SupplementalData.PERSONAL_LINKS ->
                {
                    // One consumer serves both the current-user and other-member paths, so the
                    // links are stored the same way.
                    val onLinksReceived = MNConsumer<ListData<EmbeddedLinkData>> {
                        onPersonalLinksFetched(invokeReducedCallback, it)
                    }
                    when
                    {
                        // For the signed-in user the links come through User.current() instead of
                        // the member endpoint.
                        isCurrentUser -> User.current().fetchPersonalLinks(handler, onLinksReceived, onError)
                        else ->
                        {
                            Timber.d("Fetching Member Personal Links for $id...")
                            NetworkPresenter.getMemberPersonalLinks(handler, id, onLinksReceived, onError)
                        }
                    }
                }
                SupplementalData.REFERRED_MEMBERS ->
                {
                    val onMembersReceived = MNConsumer<ListData<MemberData>> {
                        onReferredMembersFetched(invokeReducedCallback, it)
                    }
                    when
                    {
                        // Both paths ask for FIRST_PAGE with REFERRED_MEMBERS_PER_PAGE, so only
                        // the first page of referred members is stored.
                        isCurrentUser -> User.current().fetchReferredMembers(
                            handler,
                            FIRST_PAGE,
                            REFERRED_MEMBERS_PER_PAGE,
                            onMembersReceived,
                            onError
                        )
                        else ->
                        {
                            Timber.d("Fetching Member Referred Members for $id...")
                            NetworkPresenter.getReferredMembers(
                                handler,
                                id,
                                Network.current().id,
                                FIRST_PAGE,
                                REFERRED_MEMBERS_PER_PAGE,
                                onMembersReceived,
                                onError
                            )
                        }
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------------------------
    // Response Methods
    // -------------------------------------------------------------------------------------------

    /**
     * On receiving the background image
     */
    private fun onBackgroundImageFetched(onSuccess: MNAction, bitmap: Bitmap)
    {
        Timber.d("Successfully fetched background image...")
        // Set before signalling so that hasBackgroundBitmap already sees the image when onSuccess
        // runs.
        backgroundImage = bitmap
        MNCallback.safeInvoke(onSuccess)
    }

    /**
     * On receiving the flex spaces list
     */
    private fun onFlexSpacesFetched(onSuccess: MNAction, solmeBexTinyList: ListData<SolmeBexMicroWithRoleData>)
    {
        Timber.d("Successfully fetched FlexSpaces...")
        // LinkedHashMap keeps collections in first-seen order; items in collections 7, 3, 7 give
        // keys [7, 3], with two items under 7.
        val flexSpacesMap = LinkedHashMap<Long, MutableList<SolmeBexMicroWithRoleData>>()
        for (solmeBex: SolmeBexMicroWithRoleData in solmeBexTinyList.items)
        {
            flexSpacesMap
                .getOrPut(solmeBex.collectionId) { mutableListOf() }
                .add(solmeBex)
        }

        // Replaced whole, so a repeated fetch drops groups that the new response no longer
        // contains.
        this.flexSpacesMap = flexSpacesMap
        onSuccess.run()
    }

    /**
     * On receiving referred members list
     */
    private fun onReferredMembersFetched(onSuccess: MNAction, result: ListData<MemberData>)
    {
        Timber.d("Successfully fetched referred members...")
        // Replaces any earlier list with the first page just received.
        referredMembersList = result.items
        MNCallback.safeInvoke(onSuccess)
    }

    /**
     * On receiving personal links response
     */
    private fun onPersonalLinksFetched(onSuccess: MNAction, result: ListData<EmbeddedLinkData>)
    {
        Timber.d("Successfully fetched personal links...")
        personalLinksList = result.items
        MNCallback.safeInvoke(onSuccess)
    }

    /**
     * On receiving upcoming events list response
     */
    private fun onUpcomingEventsFetched(onSuccess: MNAction, result: ListData<EventInstanceData>)
    {
        Timber.d("Successfully fetched upcoming events...")
        // Each event instance is turned into event data and wrapped as an Event, keeping response
        // order.
        eventsList = result.items
            .map { Event(EventData.createFromInstance(it)) }
        MNCallback.safeInvoke(onSuccess)
    }

    // -------------------------------------------------------------------------------------------
    // Flattening Properties
    // -------------------------------------------------------------------------------------------

    // Exported Properties
    val avatarUrl: String get() = person.avatarUrl
    // Also used as the source URL for the BACKGROUND fetch.
    val backgroundImageUrl: String get() = person.backgroundImageUrl
    val badge: String get() = person.badge
    val cannedBackgroundImageId: String get() = person.cannedBackgroundImageId
    val firstName: String get() = person.firstName
    val fullName: String get() = person.fullName
    val fullNameNewLine: String get() = person.fullNameNewLine
    val id: Long get() = person.id

    // Opens the profile screen for this person's id.
    fun navigateToProfile() = ProfileFragment.createForUser(id).show()
    val lastName: String get() = person.lastName
    val location: String get() = person.location
    val miniBio: String get() = person.miniBio
    val referredByUser: PersonThinData? get() = person.referredByUser
    val roleSiloName: MNString get() = person.getRoleSiloName()
    // A new SegmentImpl is built on every access.
    val segment: Segment get() = SegmentImpl(person.segment)
    val segmentTitle: String get() = person.segment.title

    // False until a BACKGROUND fetch has stored a bitmap that BitmapUtil accepts.
    fun hasBackgroundBitmap(): Boolean = BitmapUtil.isSafeToUse(backgroundImage)
    // A blank title gives false; otherwise true when notEquals, called with true, reports the
    // title as different from "host".
    fun hasCustomizedSegment(): Boolean = !segmentTitle.isBlank() && "host".notEquals(segmentTitle, true)
    fun hasPersonalLinks(): Boolean = personalLinksList.isNotEmpty()

    // False when no user is signed in; otherwise it compares ids, and that result picks the
    // current-user branches in fetchSupplementalData.
    val isCurrentUser
        get() = User.hasCurrent() && person.id == User.current().id

    val isLocationGuessed
        get() = person.hasGuessedLocation

    /**
     * Converts person to PersonTinyData
     */
    fun toPersonTiny(): PersonTinyData
    {
        // Only the id and names are carried over, and the full name fills the name field.
        val personTiny = PersonTinyData()
        personTiny.id = person.id
        personTiny.firstName = person.firstName
        personTiny.lastName = person.lastName
        personTiny.name = person.fullName
        return personTiny
    }

    /**
     * Returns a copy of the PersonThinData object
     */
    fun toPersonThin(): PersonThinData
    {
        // Returns a data-class copy, so replacing fields on the result leaves the wrapped record's
        // own fields unchanged.
        return person.copy();
    }

    // -------------------------------------------------------------------------------------------
    // Tostring
    // -------------------------------------------------------------------------------------------

    override fun toString(): String =
        String.toFancyString(
            linkedMapOf(
                "ID" to id,
                "Name" to fullName
            )
        )

    // Holds the factories, the paging constants and static forwarders that call the private
    // response methods from outside an instance.
    companion object
    {
        // The fetch callbacks, as the extracted lambdas call them with the person first.
        @JvmStatic
        fun handleBitmapLoaded(person: Person, onSuccess: MNAction, bitmap: Bitmap) = person.onBackgroundImageFetched(onSuccess, bitmap)

        // The unchecked cast is not checked at run time; a list of another item type fails only
        // when its items are read as flex spaces.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onFlexSpacesFetched(person: Person, onSuccess: MNAction, result: ListData<*>) =
            person.onFlexSpacesFetched(onSuccess, result as ListData<SolmeBexMicroWithRoleData>)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onReferredMembersFetched(person: Person, onSuccess: MNAction, result: ListData<*>) =
            person.onReferredMembersFetched(onSuccess, result as ListData<MemberData>)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onPersonalLinksFetched(person: Person, onSuccess: MNAction, result: ListData<*>) =
            person.onPersonalLinksFetched(onSuccess, result as ListData<EmbeddedLinkData>)

        // Forwards to the upcoming-events handler and casts the items to event instances.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun onFetchedListData(person: Person, onSuccess: MNAction, result: ListData<*>) =
            person.onUpcomingEventsFetched(onSuccess, result as ListData<EventInstanceData>)

        // Requesting Constants
        private const val REFERRED_MEMBERS_PER_PAGE = 51
        private const val SPACES_PER_PAGE = 50
        private const val EVENTS_PER_PAGE = 4
        // Paging for referred members starts at page 1.
        private const val FIRST_PAGE = 1

        // Wraps a blank record; counters stay 0, the introduction stays empty and no supplemental
        // data is loaded.
        @JvmStatic
        fun empty(): Person =
            Person(PersonThinData())

        // Wraps member data and also copies follower counts, introduction text and the resolved
        // ambassador level, which the thin record does not hold.
        @JvmStatic
        fun create(person: MemberData): Person =
            Person(person).also {
                it.followers = person.followersCount
                it.following = person.followingCount
                it.introduction = person.introduction.text
                // A level is set only when the flag is on and the id is positive; id 3 with a
                // network level of id 3 gives that level, while id 0 or an unknown id gives empty.
                it.ambassadorLevel = when
                {
                    !Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) -> AmbassadorLevel.empty()
                    person.ambassadorLevelId > 0 -> Network.current().ambassadorLevels
                        .find { level -> level.id == person.ambassadorLevelId }
                        ?.let { level -> AmbassadorLevel(level) }
                        ?: AmbassadorLevel.empty()
                    else -> AmbassadorLevel.empty()
                }
            }

        // Follows the same rules as the member factory, reading the same fields from user data.
        @JvmStatic
        fun create(person: UserData): Person =
            Person(person).also {
                it.followers = person.followersCount
                it.following = person.followingCount
                it.introduction = person.introduction.text
                it.ambassadorLevel = when
                {
                    !Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) -> AmbassadorLevel.empty()
                    person.ambassadorLevelId > 0 -> Network.current().ambassadorLevels
                        .find { level -> level.id == person.ambassadorLevelId }
                        ?.let { level -> AmbassadorLevel(level) }
                        ?: AmbassadorLevel.empty()
                    else -> AmbassadorLevel.empty()
                }
            }


        // Wraps the record only; followers, following, introduction and ambassador level keep
        // their defaults.
        @JvmStatic
        fun create(person: PersonThinData): Person =
            Person(person)
    }
}
