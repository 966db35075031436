/*
 * Wraps a SolmeBexData record as an observable space model that answers Space and SolmeBex queries
 * by reading that record, or by falling back to the current network's settings when a field is
 * empty. Nine feature objects are built from the same record. The enabled ones are collected into
 * the features list, ordered by position, and that list is rebuilt whenever tabs are reordered or
 * fresh data arrives. refresh fetches new data through NetworkPresenter, and onSolmeBexFetched
 * swaps it in, hands it to every feature, rebuilds the tabs, re-emits this instance on flow and
 * then fetches supplemental course content. Role and membership checks read the current User,
 * keyed by this space's id.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.ChatImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.models.spaces.features.EventPageImpl
import com.syrino.android.app.models.spaces.features.SolmeBexDiscoveryImpl
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.models.spaces.features.SolmeBexFeedImpl
import com.syrino.android.app.models.spaces.features.SolmeBexMemberListImpl
import com.syrino.android.app.models.spaces.features.HashtabImpl
import com.syrino.android.app.models.spaces.features.SpacePageImpl
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getOrFalse
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.text.NumberFormat
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.apache.commons.lang3.StringUtils

/**
 * data is a var because onSolmeBexFetched replaces the whole record after a refresh, while each
 * getter below reads whatever record is current at call time.
 */
class SolmeBexImpl @JvmOverloads constructor(
    private var data: SolmeBexData,
    cacheModel: Boolean = true
) : BaseObservable(), SolmeBex
{
    // A state flow would drop this same instance as an equal value, so refresh could not notify.
    override val flow = MutableSharedFlow<SolmeBex>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(this@SolmeBexImpl) }
    override val type = "SolmeBex"

    // Set to true only after a supplemental course fetch succeeds, in onAfterFetch or
    // onSolmeBexFetched; nothing in this class sets it back to false.
    override var hasFetchedCourseContent = false

    init
    {
        // Kotlin runs property initializers and init blocks in declaration order, so the instance
        // is cached before the feature properties and the features list below are initialized.
        if(cacheModel) Spaces.cache(this)
    }

    // Every feature starts with the same data reference; after a refresh, onSolmeBexFetched passes
    // the new record to each one through updateData instead of replacing these fields.
    override var feedFeature = SolmeBexFeedImpl(data)
    override var courseFeature = CourseImpl(data)
    override var chatFeature = ChatImpl(data)
    override var discoveryFeature = SolmeBexDiscoveryImpl(data)
    override var eventFeature = SolmeBexEventImpl(data)
    override var memberListFeature = SolmeBexMemberListImpl(data)
    override var spacePageFeature = SpacePageImpl(data)
    override var hashtabFeature = HashtabImpl(data)
    override var eventPageFeature = EventPageImpl(data)

    // siloName is read once here, at construction, so this title keeps the silo name the network
    // reported at that moment.
    override val groupManagementTitle = MNString.fromStringRes(R.string.settings_template, siloName)
    // Declared before the init block below because populateFeatureTabs fills this list, and that
    // call would find the list uninitialized if the init block came first.
    override val features = mutableListOf<Feature<*>>()

    init
    {
        // Must follow every feature field, since the tab mapping hands back those fields.
        populateFeatureTabs()
    }

    // Like groupManagementTitle, it captures siloName once, at construction.
    override val inviteTitleString = MNString.fromStringRes(R.string.invite_to_template, siloName)

    /*********************************************************************************************
     * APIs
     *********************************************************************************************/

    override fun buildInfoText(): MNString
    {
        // Paid spaces show the premium label in place of their privacy value; for example, a paid
        // private space reads as premium rather than private.
        val strPrivacy = privacy.toMNString()
        val strPrivacyFormatted =
            if(isPaid) MNString.fromStringRes(R.string.space_premium)
            else strPrivacy

        // The template receives the capitalized label, the silo name and the intermediate
        // network's name, in that order.
        return MNString.fromStringRes(
            R.string.space_info_template,
            strPrivacyFormatted.capitalizeFirstLetter(),
            siloName,
            Network.intermediate(true).name
        )
    }

    // The plural form is chosen from the raw count, while the shown number uses locale grouping;
    // for example, 1234 in a US locale becomes "1,234".
    override fun buildMemberCountText(): MNString = MNString.fromPluralStringRes(
        R.plurals.member_count,
        memberCount,
        NumberFormat.getInstance().format(memberCount.toLong())
    )

    /*********************************************************************************************
     * Feature Tabs
     *********************************************************************************************/

    // Maps each navigation tab to its feature and keeps the enabled ones, ordered by position
    fun populateFeatureTabs()
    {
        // Cleared first so that repeated calls replace the list rather than append duplicates.
        features.clear()
        features.addAll(
            data.navigationTabs
                .map {
                    // Unknown feature keys map to Feature.EMPTY and then pass through the same
                    // isEnabled filter as the rest; two tabs that name the same key add the same
                    // feature object twice. sortedBy is stable, so tabs with equal positions keep
                    // their tab order.
                    when(it.feature)
                    {
                        "course_content" -> courseFeature
                        "discovery" -> discoveryFeature
                        "events" -> eventFeature
                        "event_page" -> eventPageFeature
                        "member_list" -> memberListFeature
                        "chat" -> chatFeature
                        "feed" -> feedFeature
                        "space_page" -> spacePageFeature
                        "hashtab" -> hashtabFeature
                        else -> Feature.EMPTY
                    }
                }
                .filter { it.isEnabled }
                .sortedBy { it.position }
        )
    }

    /*********************************************************************************************
     * Overrides from Space
     *********************************************************************************************/

    override fun fetchTrackingInfoIfNeeded()
    {
        // Only the feed and event features take part in the tracking info fetch.
        feedFeature.fetchTrackingInfoIfNeeded()
        eventFeature.fetchTrackingInfoIfNeeded()
    }

    override val ambassadorLink: MNString get()
    {
        val solmeBexLink = data.ambassadorLink

        // A null or blank space link falls back to the shared ambassador template.
        return if(solmeBexLink.isNullOrBlank())
            OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE.toMNString()
        else solmeBexLink.toMNString()
    }

    // An empty space value falls back to the current network's attribution name.
    override val attributionDisplayName get() =
        if(data.attributionDisplayName.isNotEmpty()) data.attributionDisplayName
        else Network.current().attributionDisplayName

    override val backgroundImageUrl: String get()
    {
        val solmeBexUrl = data.backgroundImageBannerUrl
        // When the banner URL is blank, the fixed-ratio URL is used even if it is also blank;
        // isBackgroundImageFixedRatio is true exactly when the banner is blank and the fixed-ratio
        // URL is not.
        return if(solmeBexUrl.isBlank()) data.backgroundImageBannerFixedRatioUrl
        else solmeBexUrl
    }

    // Requires a positive id (see isValid), plus either public access or membership.
    override val canNavigateToSpace get() = !isNotValid && (isPublic || isMember)

    // Each role silo name falls back to the network's name on its own; hasCustomRoleSilos is true
    // only when all three silos are set.
    override val contributorSiloName get() =
        if(data.contributorSilo.isNotEmpty()) data.contributorSilo.name
        else Network.current().contributorSiloName

    override val hostSiloName get() =
        if(data.hostSilo.isNotEmpty()) data.hostSilo.name
        else Network.current().hostSiloName

    override val moderatorSiloName get() =
        if(data.moderatorSilo.isNotEmpty()) data.moderatorSilo.name
        else Network.current().moderatorSiloName

    // Returns false for every space type, including null.
    override fun canCreateSpace(spaceType: String?): Boolean = false

    // && binds tighter than ||, so hosts and moderators may always invite, while other users need
    // both the MEMBER_INVITES flag and membership.
    override fun canInvite(): Boolean =
        isHostOrModerator || isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES) && isMember

    override val ambassadorReferralsTitle: MNString get() = MNString.fromStringRes(R.string.ambassador_referrals)
    override val calendarLink: String get() = data.calendarLink
    override val collectionId: Long get() = data.collectionId
    override val companyUrl: String get() = data.companyUrl
    override val createdAt: String get() = data.createdAt
    override val creatorId: Long get() = data.creatorId

    override val darkAvatarUrl: String get()
    {
        // A null or blank dark-mode avatar falls back to the light avatar URL.
        val darkAvatarUrl = data.avatarDarkModeUrl.takeIf { it.isNotBlankOrNull() }
        return darkAvatarUrl ?: lightAvatarUrl
    }

    override val description: String get() = data.description
    // Built from the id and the fixed type "SolmeBex".
    override val eventCreationLink: String get() = Space.getEventCreationLink(id, type)
    override val inviteLink: String get() = data.inviteLink
    override val lastActivityAt: String get() = data.lastActivityAt
    override val lightAvatarUrl: String get() = data.avatarImageUrl
    override val location: String get() = data.location
    override val memberCount: Int get() = data.memberCount
    override val name: String get() = data.name
    // Uses the space's own theme when it has one, otherwise the network theme from the theme
    // property.
    override val overrideTheme: ThemeData get() = if(data.theme.isNotEmpty()) data.theme else theme
    override val position: Int get() = data.position
    override val privacy: String get() = data.privacy
    override var receiveNotifications: Boolean
        get() = data.receiveNotification
        set(enable)
        {
            // Changes only the local record; no request is sent.
            data.receiveNotification = enable
        }

    // Hosts and moderators of the space may go live when the network lets their role do so.
    override val canCurrentUserGoLive: Boolean
        get() = (isHost && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_HOST_LIVE_STREAM_CREATION)) ||
            (isModerator && Network.current().isFeatureFlagEnabled(FeatureFlag.SPACE_MODERATOR_LIVE_STREAM_CREATION))
    override val settingsLink: String get() = data.settingsLink
    override val settingsMembersLink: String get() = data.settingsMembersLink
    // Unlike the two titles above, this is read fresh on every access.
    override val siloName: MNString get() = Network.intermediate(true).getSiloName(type)
    override val subtitle: String get() = data.subtitle
    override val suggestedPlan: PlanData get() = data.suggestedPlan
    override val suggestedPlanBundlePlanType: String get() = data.suggestedPlanBundlePlanType
    override val theme: ThemeData get() = Network.current().theme
    override val updatedAt: String get() = data.updatedAt
    override fun hasArticleCreationLink(): Boolean = StringUtils.isNotEmpty(Network.current().articleCreationLink)
    override val hasBackgroundImage: Boolean get() = backgroundImageUrl.isNotBlank()
    // Checked with the same "course_content" key that populateFeatureTabs maps to courseFeature.
    override val hasCourse: Boolean get() = isFeatureEnabled("course_content")
    override val hasCustomRoleSilos: Boolean get() = data.hostSilo.isNotEmpty() && data.moderatorSilo.isNotEmpty() && data.contributorSilo.isNotEmpty()
    override fun hasEventCreationLink(): Boolean = StringUtils.isNotEmpty(Network.current().eventCreationLink)
    override val headerImageUrl: String get() = data.headerImageUrl
    override val headerVideo: HeaderVideoData get() = data.headerVideo
    override fun hasHeaderVideo(): Boolean = data.headerVideo.isNotEmpty()
    override val hostCount: Int get() = data.hostCount
    override val id: Long get() = data.id
    override fun hasPendingInviteRequest(): Boolean = data.hasPendingInviteRequest
    override fun hasSuggestedPlan(): Boolean = !data.suggestedPlan.isEmpty()
    override val isBackgroundImageFixedRatio: Boolean get() = data.backgroundImageBannerUrl.isBlank() && data.backgroundImageBannerFixedRatioUrl.isNotBlank()
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean = data.enabledFeatures.getOrFalse(featureFlag)
    override val isHost: Boolean get() = User.current().isSolmeBexHost(id)
    override val isMember: Boolean get() = User.current().isSolmeBexMember(id)
    override val isModerator: Boolean get() = User.current().isSolmeBexModerator(id)
    override val isSuggestedPlanBundleTypeMultiple: Boolean get() = "internal_multiple" == data.suggestedPlanBundleType
    // Any id of zero or below counts as invalid.
    override val isValid: Boolean get() = id > 0L

    override fun setHasPendingInviteRequest(hasPendingInviteRequest: Boolean)
    {
        data.hasPendingInviteRequest = hasPendingInviteRequest
    }

    // Local change only; used nowhere else in this class, while onMembershipRemoved decrements the
    // count directly on data.
    fun setMemberCount(memberCount: Int)
    {
        data.memberCount = memberCount
    }

    override val brandBannerDarkModeUrl: String get() = data.brandBannerDarkModeUrl

    // Both brand banners require the network's ADVANCED_BRANDING flag and a non-empty URL in this
    // space's data.
    override val isBrandBannerDarkModeEnabled: Boolean get() =
        Network.current().isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) &&
        data.brandBannerDarkModeUrl.isNotEmpty()

    override val brandBannerOnColorUrl: String get() = data.brandBannerOnColorUrl

    override val isBrandBannerOnColorEnabled: Boolean get() =
        Network.current().isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) &&
        data.brandBannerOnColorUrl.isNotEmpty()

    override fun join(
        subscriptionHandler: SubscriptionHandler?,
        onJoinSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        // The success callback ignores any result and runs onJoinSuccess without changing local
        // membership, unlike leave.
        NetworkPresenter.joinSolmeBex(
            subscriptionHandler,
            id,
            { onJoinSuccess.run() },
            onError
        )
    }

    override fun leave(
        subscriptionHandler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        // On success, onMembershipRemoved clears the local membership state before onSuccess runs.
        NetworkPresenter.deleteSolmeBexMembership(
            subscriptionHandler,
            id,
            { onMembershipRemoved(this, onSuccess) },
            onError
        )
    }

    override fun onAfterFetch(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        // Without a course, success is reported at once; otherwise success waits for the
        // supplemental course data, and a failure goes to onError with hasFetchedCourseContent
        // unchanged.
        if(!hasCourse)
        {
            onSuccess.run()
            return
        }

        courseFeature.fetchSupplementalCourseData(
            handler,
            {
                hasFetchedCourseContent = true
                onSuccess.run()
            },
            onError
        )
    }

    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<in CommandError>
    )
    {
        // A successful fetch goes to onSolmeBexFetched, which also performs the course fetch, so
        // onSuccess runs only after both requests succeed.
        NetworkPresenter.getSolmeBex(
            handler,
            id,
            null,
            null,
            { solmeBexData: SolmeBexData -> onSolmeBexFetched(this, handler, onError, onSuccess, solmeBexData) },
            onError
        )
    }

    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)
    {
        // Each entry moves one tab; for example, a key of 12 and a value of 3 set the tab with id
        // 12 to position 3, and keys that match no tab are ignored.
        data.positionMap.forEach { (key, value) ->
            val id = key.toLong()
            val position = value.toInt()
            // The qualifier is needed because the parameter named data shadows the field.
            this@SolmeBexImpl.data.navigationTabs.firstOrNull { it.id == id }
                ?.position = position
        }

        // Rebuilt so that the features list is sorted by the new positions.
        populateFeatureTabs()
    }

    // Takes its color from the space's own theme, not the network fallback that overrideTheme
    // uses.
    override fun toSolmeBexTiny(): SolmeBexTinyData =
        SolmeBexTinyData().apply {
            id = this@SolmeBexImpl.id
            collectionId = this@SolmeBexImpl.collectionId
            position = this@SolmeBexImpl.position
            privacy = this@SolmeBexImpl.privacy
            updatedAt = this@SolmeBexImpl.updatedAt
            name = this@SolmeBexImpl.name
            isMember = this@SolmeBexImpl.isMember
            avatarUrl = this@SolmeBexImpl.lightAvatarUrl
            enabledFeatures = this@SolmeBexImpl.data.enabledFeatures
            updateColor(this@SolmeBexImpl.data.theme.toColorString())
        }

    override fun toSearchResultData(): SearchResultData =
        SearchResultData().apply {
            // Carries the whole current record, with its id turned into a string.
            solmeBex = this@SolmeBexImpl.data
            id = this@SolmeBexImpl.data.id.toString()
        }

    override fun toTagData(): TagData =
        super.toTagData().apply {
            avatarUrl = this@SolmeBexImpl.lightAvatarUrl
            enabledFeatures = this@SolmeBexImpl.data.enabledFeatures
        }

    override fun updateCollection(collectionId: Long)
    {
        // Local change only; no request is sent.
        data.collectionId = collectionId
    }

    companion object
    {
        // The success step of refresh: the fetched data goes to the space and every feature, then
        // the supplemental course data is fetched.
        @JvmStatic
        fun onSolmeBexFetched(
            solmeBex: SolmeBexImpl,
            handler: SubscriptionHandler?,
            onError: MNConsumer<in CommandError>,
            onSuccess: MNAction,
            solmeBexData: SolmeBexData
        ) = with(solmeBex)
        {
            // The record is replaced first so that the updateData calls and populateFeatureTabs
            // all read the new tabs.
            data = solmeBexData
            courseFeature.updateData(data)
            feedFeature.updateData(data)
            eventFeature.updateData(data)
            chatFeature.updateData(data)
            discoveryFeature.updateData(data)
            memberListFeature.updateData(data)
            spacePageFeature.updateData(data)
            hashtabFeature.updateData(data)
            eventPageFeature.updateData(data)

            // Rebuilt after every feature has the new data, so that isEnabled and position reflect
            // it.
            populateFeatureTabs()

            // Emitted after the rebuild so that collectors see the updated features; with replay 1
            // and DROP_OLDEST, tryEmit does not suspend.
            flow.tryEmit(this)

            // Unlike onAfterFetch, this fetches course data whether or not hasCourse is true.
            courseFeature.fetchSupplementalCourseData(
                handler,
                {
                    hasFetchedCourseContent = true
                    onSuccess.run()
                },
                onError
            )
        }

        // The success step of leave: the membership, member count and roles are cleared locally.
        @JvmStatic
        fun onMembershipRemoved(solmeBex: SolmeBexImpl, onSuccess: MNAction) = with(solmeBex)
        {
            // Local update of the membership once the server has removed it
            data.isMember = false
            // A plain decrement of the local count; for example, 10 becomes 9.
            data.memberCount--

            Conversations.removeConversationById(id)

            // All three role flags are cleared, so isMember, isModerator and isHost read false
            // before onSuccess runs.
            User.current().toggleSolmeBexMember(id, false)
            User.current().toggleSolmeBexModerator(id, false)
            User.current().toggleSolmeBexHost(id, false)
            onSuccess.run()
        }
    }
}
