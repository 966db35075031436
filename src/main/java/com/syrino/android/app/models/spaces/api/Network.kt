/*
 * Declares the contract for a network-level space. On top of the general space data inherited from
 * OwnableSpace, it covers SolmeBex items and their collections, settings, edit and event link
 * builders, sign-up and SSO options, ambassador program data, billing and analytics keys, and
 * asynchronous fetches that report through success and error callbacks. The companion object reads
 * the current or intermediate network from AppSession and wraps raw NetworkData in NetworkImpl.
 * EMPTY is a shared placeholder whose network-specific members return empty strings, empty lists,
 * false, null or do nothing, while its OwnableSpace members forward to OwnableSpace.EMPTY. Callers
 * can get EMPTY back instead of null when no intermediate network is present.
 */
package com.syrino.android.app.models.spaces.api

import android.content.Intent
import androidx.databinding.Observable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.Flowable
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.extensions.empty
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexMovedData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import java.io.Serializable
import java.net.URISyntaxException

/**
 * Because the interface extends Serializable, every implementation must keep only serializable
 * state, or Java serialization of an instance fails with NotSerializableException.
 * Flowable<Network> adds the flow property, which EMPTY implements as a StateFlow of itself.
 */
interface Network : OwnableSpace, Serializable, Flowable<Network> {
    /**
     * EMPTY implements this as a no-op, so calling it on the placeholder stores nothing.
     */
    fun cache()
    fun hasSSORegistrationUrl(): Boolean
    /**
     * Both removeSolmeBex overloads report a Boolean whose meaning is left to implementations.
     * EMPTY returns false for both, whatever ids are passed.
     */
    fun removeSolmeBex(spaceId: Long): Boolean
    fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean
    /**
     * positionMap is keyed by Long with Int values. EMPTY ignores it, and so does
     * reorderSolmeBexCollections below.
     */
    fun reorderFlexSpaces(collectionId: Long, positionMap: Map<Long, Int>)
    @Throws(URISyntaxException::class)
    fun getSettingsLinkForType(spaceType: String?): String
    fun getSiloName(spaceType: String?): MNString
    /**
     * Even this check is declared to throw URISyntaxException, so Java callers must guard it just
     * like the getter.
     */
    @Throws(URISyntaxException::class)
    fun hasSettingsLinkForType(spaceType: String?): Boolean
    fun getSiloPluralName(spaceType: String?): MNString
    fun getArticleEditLink(id: Long): String
    fun getCourseWorkEditLink(id: Long): String
    /**
     * EMPTY drops these update calls, so pushing data into the placeholder changes none of its
     * values.
     */
    fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
    fun updateSolmeBexCollection(data: SolmeBexMovedData)
    fun hasSolmeBexInCollections(solmeBexId: Long): Boolean
    fun insertSolmeBexCollection(collection: SolmeBexCollection)
    /**
     * Unlike the SolmeBexMovedData overload, this one returns a nullable collection. EMPTY always
     * returns null, so callers must handle null here.
     */
    fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection?
    fun getSolmeBexCollectionName(collectionId: Long): String
    /**
     * The result is nullable, and EMPTY returns null for every collectionId.
     */
    fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection?
    fun getEventEditLink(id: Long): String
    /**
     * instanceIndex is a nullable String, so callers may pass null. EMPTY returns an empty string
     * from both overloads.
     */
    fun getEventEditLink(id: Long, instanceIndex: String?): String
    fun toggleIndividualPrivateChatControl(isEnabled: Boolean)
    fun togglePrivateChat(isEnabled: Boolean)
    fun trackPastDueReminderPopupDismissed()
    /**
     * The result is non-null. EMPTY returns AmbassadorLevel.empty() for any levelId instead of
     * null.
     */
    fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel
    fun hasCustomerAnalyticsKey(): Boolean
    fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String
    fun getEventSettingsLink(eventId: Long): String

    fun reorderSolmeBexCollections(positionMap: Map<Long, Int>)
    /**
     * EMPTY returns false from both sign-up checks.
     */
    fun allowTokenSignUp(): Boolean

    fun allowPublicSignUp(): Boolean

    /**
     * Because onError is declared MNConsumer<in CommandError>, a consumer typed for any supertype
     * of CommandError is accepted. The handler parameter is nullable.
     */
    fun fetchIndicators(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)

    /**
     * Results arrive as a MutableList<LiveSpace> through onSuccess instead of a return value.
     */
    fun fetchLiveSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<MutableList<LiveSpace>>, onError: MNConsumer<in CommandError>)

    fun fetchSolmeBexCollections(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)

    /**
     * A var, so callers can reassign it. On EMPTY this assignment changes the shared singleton for
     * every user.
     */
    var ambassadorColor: MNColor

    val ambassadorImageUrl: String

    val articleCreationLink: String
    val addSpaceLink: String

    val solmeBexCollections: List<SolmeBexCollection>

    /**
     * Gives an observable stream next to the solmeBexCollections snapshot. On EMPTY it is
     * emptyFlow(), which completes without emitting, so collectors receive no list at all.
     */
    val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>>

    val billingUpgradeLink: String

    val ambassadorLevels: List<AmbassadorLevelData>
    val ambassadorProgramDescription: String
    val ambassadorProgramTitle: String
    val onlineLiveSpaces: GlobalLiveSpaces
    fun canPurchaseDigitalPlans(): Boolean

    val stripeApiKey: String
    val canUpgradeBillingPlan: Boolean
    val channelName: String
    val customLinks: List<CustomLinkData>
    val customerAnalyticsKey: String
    val externalTermsName: String
    val externalTermsUrl: String

    /**
     * This instance property is separate from the companion's isCurrent functions, which check
     * AppSession by id. EMPTY hard-codes it to false.
     */
    val isCurrent: Boolean
    val isSSO: Boolean
    var greyLightAvatarUrl: String
    var greyDarkAvatarUrl: String
    /**
     * Mutable. EMPTY starts it at -1.
     */
    var lastPastDueReminderTimestamp: Long
    val inAppDomains: List<InAppDomainData>
    val manageZoomUrl: String
    val networkLink: String
    val presenceChannelName: String

    val purpose: String
    fun hasPurpose(): Boolean
    fun hasExternalTerms(): Boolean
    fun getSSOName(): MNString
    val ssoRegistrationUrl: String
    val segmentSiloName: MNString
    val segmentSiloPluralName: MNString
    val passwordStrengthHint: String
    val welcomeChecklist: WelcomeChecklist
    val shouldShowWelcomeChecklist: Boolean
    val isTopMembersFeatureEnabled: Boolean
    val isSSOAvatarLocked: Boolean
    val isSSOMiniBioLocked: Boolean
    val ssoAuthenticationUrl: String
    val ssoUseInternalBrowser: Boolean
    val shouldShowGlobalLiveGallery: Boolean
    fun hasBundles(): Boolean
    fun hasFreeBundles(): Boolean
    fun hasMultipleBundles(): Boolean
    fun canUploadVideos(): Boolean
    val adwordsConversionLabel: String
    val adwordsConversionId: String

    companion object {
        /**
         * Reads straight from AppSession on every call without caching. Code that cannot be sure a
         * network is set should check hasCurrent() first, as isCurrent(Long) does.
         */
        @JvmStatic fun current(): Network = AppSession.getCurrentNetwork()

        @JvmStatic fun hasCurrent(): Boolean = AppSession.hasCurrentNetwork()

        @JvmStatic
        fun isCurrent(networkId: Long): Boolean {
            // && short-circuits, so current() is only called once hasCurrent() is true. For
            // example, with no current network, isCurrent(5) returns false without touching
            // current().
            return hasCurrent() && current().id == networkId
        }

        @JvmStatic
        fun isCurrent(network: Network): Boolean {
            // The match is by id only, so a different instance carrying the same id still counts
            // as current.
            return isCurrent(network.id)
        }

        @JvmStatic
        fun from(data: NetworkData): Network = NetworkImpl(data)

        @JvmOverloads
        @JvmStatic
        fun intermediate(fallbackToCurrent: Boolean = false): Network {
            // Resolution order: the intermediate network if AppSession has one, else the current
            // network when fallbackToCurrent is true, else EMPTY. For example, with no
            // intermediate network, intermediate(true) returns AppSession.getCurrentNetwork(),
            // while intermediate() returns EMPTY.
            return when {
                hasIntermediate() -> AppSession.getIntermediateNetwork()
                fallbackToCurrent -> when {
                    hasIntermediate() -> AppSession.getIntermediateNetwork()
                    else -> AppSession.getCurrentNetwork()
                }
                else -> EMPTY
            }
        }

        @JvmStatic
        fun hasIntermediate(): Boolean = AppSession.hasIntermediateNetwork()
    }

    /**
     * Placeholder network with empty values; general space data comes from [OwnableSpace.EMPTY].
     */
    object EMPTY : Network, OwnableSpace {
        /**
         * Initialized once when EMPTY is first accessed. Members defined with get() read from it
         * on each access, rather than copying values at initialization.
         */
        private val delegate: OwnableSpace = OwnableSpace.EMPTY

        override fun insertSolmeBexCollection(collection: SolmeBexCollection) {}
        /**
         * Host and moderator status come from the delegate, not from a fixed value.
         */
        override val isHostOrModerator: Boolean get() = delegate.isHostOrModerator

        override fun updateSolmeBexCollection(data: SolmeBexMovedData) {}

        /**
         * Always returns null, so callers removing a collection from the placeholder get nothing
         * back.
         */
        override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection? = null

        override val isPaid: Boolean get() {
            return delegate.isPaid
        }

        override fun hasSolmeBexInCollections(solmeBexId: Long): Boolean = false

        override fun removeSolmeBex(spaceId: Long): Boolean = false

        override fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean = false

        override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData) {}

        override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection? = null

        /**
         * Forwarded to the delegate, as is the four-argument overload further down. What the user
         * sees then depends on OwnableSpace.EMPTY.
         */
        override fun showSpaceAbout(onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            delegate.showSpaceAbout(onSuccess, onError)
        }
        override val isSecret: Boolean get() {
            return delegate.isSecret
        }

        override val isPrivate: Boolean get() {
            return delegate.isPrivate
        }

        override val isPublic: Boolean get() {
            return delegate.isPublic
        }

        /**
         * Returns an empty string for any collectionId, consistent with solmeBexCollections being
         * empty.
         */
        override fun getSolmeBexCollectionName(collectionId: Long): String = ""

        override fun hasBundles(): Boolean = false

        override fun hasFreeBundles(): Boolean = false

        override fun hasMultipleBundles(): Boolean = false

        /**
         * Tax settings are forwarded, unlike the billing members of Network, which are fixed here.
         */
        override val isTaxEnabled: Boolean
            get() = delegate.isTaxEnabled

        override val isTaxInclusive: Boolean
            get() = delegate.isTaxInclusive

        override fun getEventEditLink(id: Long, instanceIndex: String?): String = ""

        override fun hasSSORegistrationUrl(): Boolean = false

        override fun getCourseWorkEditLink(id: Long): String {
            return ""
        }

        override fun getEventEditLink(id: Long): String = ""

        override fun getSettingsLinkForType(spaceType: String?): String {
            return ""
        }

        /**
         * Always false, so on EMPTY this check never throws the declared URISyntaxException.
         */
        override fun hasSettingsLinkForType(spaceType: String?): Boolean = false

        /**
         * Both silo name lookups return MNString.EMPTY for any spaceType, including null.
         */
        override fun getSiloName(spaceType: String?): MNString = MNString.EMPTY

        override fun getSiloPluralName(spaceType: String?): MNString = MNString.EMPTY

        override val groupManagementTitle: MNString
            get() = delegate.groupManagementTitle

        override fun getArticleEditLink(id: Long): String {
            return ""
        }

        override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel = AmbassadorLevel.empty()

        override fun hasCustomerAnalyticsKey(): Boolean = false

        /**
         * Callback registration and removal both go to the delegate, so a callback added through
         * EMPTY is held by OwnableSpace.EMPTY.
         */
        override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
            delegate.removeOnPropertyChangedCallback(callback)
        }

        override fun hasPurpose(): Boolean = false

        /**
         * Change notifications are forwarded as well, so listeners registered through either
         * object receive them.
         */
        override fun notifyChange() {
            delegate.notifyChange()
        }

        override fun hasExternalTerms(): Boolean = false

        override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String = ""

        override fun getEventSettingsLink(eventId: Long): String = ""

        override fun notifyPropertyChanged(fieldId: Int) {
            delegate.notifyPropertyChanged(fieldId)
        }

        override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
            delegate.addOnPropertyChangedCallback(callback)
        }

        override fun togglePrivateChat(isEnabled: Boolean) {}

        override fun toggleIndividualPrivateChatControl(isEnabled: Boolean) {}

        /**
         * Feature tab reordering is forwarded, while reorderFlexSpaces and
         * reorderSolmeBexCollections below do nothing.
         */
        override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {
            delegate.reorderFeatureTabs(data)
        }

        override fun allowTokenSignUp(): Boolean = false

        override fun reorderFlexSpaces(collectionId: Long, positionMap: Map<Long, Int>) {}

        override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>) {}

        override fun trackPastDueReminderPopupDismissed() {}

        override fun allowPublicSignUp(): Boolean = false

        override fun canCreate(postType: String?): Boolean {
            return delegate.canCreate(postType)
        }

        override fun canCreateAny(vararg postTypes: String): Boolean {
            return delegate.canCreateAny(*postTypes)
        }

        /**
         * Runs onSuccess on the calling thread before returning. It ignores handler and never
         * calls onError.
         */
        override fun fetchIndicators(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            onSuccess.run()
        }

        /**
         * Neither callback is invoked, so code that waits on onSuccess or onError gets no response
         * from EMPTY.
         */
        override fun fetchLiveSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<MutableList<LiveSpace>>, onError: MNConsumer<in CommandError>) {}

        /**
         * Completes at once through onSuccess, leaving solmeBexCollections empty, so callers that
         * refresh after success still proceed.
         */
        override fun fetchSolmeBexCollections(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            onSuccess.run()
        }

        /**
         * This var lives on a singleton, so an assignment here is seen by every caller that gets
         * EMPTY.
         */
        override var ambassadorColor: MNColor = MNColor.EMPTY
        override val ambassadorImageUrl: String = String.empty()

        override fun allowCompose(): Boolean {
            return delegate.allowCompose()
        }

        override fun allowNativeCompose(): Boolean {
            return delegate.allowNativeCompose()
        }

        /**
         * Permission checks such as space creation, invites and compose are forwarded, so their
         * results follow OwnableSpace.EMPTY.
         */
        override fun canCreateSpace(spaceType: String?): Boolean = delegate.canCreateSpace(spaceType)

        override fun hasSuggestedPlan(): Boolean = delegate.hasSuggestedPlan()

        override fun buildInfoText(): MNString = delegate.buildInfoText()

        override fun cache() {}

        /**
         * Both links are empty strings fixed at initialization.
         */
        override val articleCreationLink: String = String.empty()
        override val addSpaceLink: String = String.empty()
        override fun canInvite(): Boolean = delegate.canInvite()

        override fun fetchTrackingInfoIfNeeded() {
            delegate.fetchTrackingInfoIfNeeded()
        }

        /**
         * Both views of the collections are empty, matching the no-op fetch and update members
         * above.
         */
        override val solmeBexCollections: List<SolmeBexCollection> = emptyList()
        override val solmeBexCollectionsFlow: Flow<List<SolmeBexCollection>> = emptyFlow()
        /**
         * The MutableStateFlow is seeded with EMPTY itself and exposed only through asStateFlow().
         * No mutable reference is kept, so nothing can emit into it, and collectors only ever see
         * EMPTY.
         */
        override val flow: StateFlow<Network> = MutableStateFlow<Network>(this).asStateFlow()

        override val eventCreationLink: String = String.empty()

        /**
         * The check is forwarded to the delegate, while eventCreationLink just above is a fixed
         * empty string.
         */
        override fun hasEventCreationLink(): Boolean = delegate.hasEventCreationLink()

        override val billingUpgradeLink: String = String.empty()

        override fun hasArticleCreationLink(): Boolean = delegate.hasArticleCreationLink()

        override val inviteTitleString: MNString get() = delegate.inviteTitleString

        override fun buildMemberCountText(): MNString = delegate.buildMemberCountText()

        /**
         * Created once when EMPTY is initialized, and the same instance is returned on every read.
         */
        override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()
        override fun canPurchaseDigitalPlans(): Boolean = false

        /**
         * Returns true, while the neighbouring capability checks on EMPTY return false.
         */
        override fun canUploadVideos(): Boolean = true

        override val stripeApiKey: String = String.empty()
        override val canUpgradeBillingPlan: Boolean = false
        override val channelName: String = String.empty()
        override val customLinks: List<CustomLinkData> = listOf()
        override val customerAnalyticsKey: String = String.empty()
        override val ambassadorLink: MNString get() = delegate.ambassadorLink
        override val ambassadorReferralsTitle: MNString get() = delegate.ambassadorReferralsTitle
        override val externalTermsName: String = String.empty()
        override val externalTermsUrl: String = String.empty()
        override val role: String get() = delegate.role

        override val isCurrent: Boolean = false
        override val isSSO: Boolean = false
        /**
         * These avatar URLs and lastPastDueReminderTimestamp are vars on the shared singleton, so
         * writes persist for every later user of EMPTY.
         */
        override var greyLightAvatarUrl: String = String.empty()
        override var greyDarkAvatarUrl: String = String.empty()
        override var lastPastDueReminderTimestamp: Long = -1
        override val inAppDomains: List<InAppDomainData> = listOf()
        override val manageZoomUrl: String = String.empty()
        override val networkLink: String = String.empty()
        override val presenceChannelName: String = String.empty()

        override val purpose: String = String.empty()
        override fun getSSOName(): MNString = MNString.EMPTY
        override val ssoRegistrationUrl: String = String.empty()
        /**
         * Initializers run in declaration order, so this value must be set before
         * segmentSiloPluralName copies it on the next line. If the two lines were swapped, the
         * plural name would read an uninitialized null.
         */
        override val segmentSiloName: MNString = getSSOName()
        override val segmentSiloPluralName: MNString = segmentSiloName
        override val passwordStrengthHint: String = String.empty()
        override val welcomeChecklist: WelcomeChecklist = WelcomeChecklist.create()
        override val shouldShowWelcomeChecklist: Boolean = false
        override val isTopMembersFeatureEnabled: Boolean = false
        override val isSSOAvatarLocked: Boolean = false
        override val isSSOMiniBioLocked: Boolean = false
        override val ssoAuthenticationUrl: String = String.empty()
        /**
         * Defaults to true, unlike the other SSO flags here, which are false.
         */
        override val ssoUseInternalBrowser: Boolean = true
        override val shouldShowGlobalLiveGallery: Boolean = false
        override val adwordsConversionLabel: String = String.empty()
        override val adwordsConversionId: String = String.empty()
        override val ambassadorLevels: List<AmbassadorLevelData> = emptyList()
        override val ambassadorProgramDescription: String = String.empty()
        override val ambassadorProgramTitle: String = String.empty()
        /**
         * This member and the ones after it use custom getters instead of initializers, so each
         * read asks the delegate again and reflects its current value.
         */
        override val id: Long
            get() = delegate.id
        override val creatorId: Long
            get() = delegate.creatorId
        override val type: String
            get() = delegate.type
        override val settingsLink: String
            get() = delegate.settingsLink
        override val settingsMembersLink: String
            get() = delegate.settingsMembersLink
        override val name: String
            get() = delegate.name
        override val isValid: Boolean
            get() = delegate.isValid
        override val isNotValid: Boolean
            get() = delegate.isNotValid
        override val description: String
            get() = delegate.description
        override val lightAvatarUrl: String
            get() = delegate.lightAvatarUrl
        override val darkAvatarUrl: String
            get() = delegate.darkAvatarUrl
        override val headerImageUrl: String
            get() = delegate.headerImageUrl
        override val headerVideo: HeaderVideoData
            get() = delegate.headerVideo
        override val backgroundImageUrl: String
            get() = delegate.backgroundImageUrl
        override val hasBackgroundImage: Boolean
            get() = delegate.hasBackgroundImage
        override val privacy: String
            get() = delegate.privacy
        override val memberCount: Int
            get() = delegate.memberCount
        override val isMember: Boolean
            get() = delegate.isMember
        override val isModerator: Boolean
            get() = delegate.isModerator
        override val isHost: Boolean
            get() = delegate.isHost
        override val theme: ThemeData
            get() = delegate.theme
        override val overrideTheme: ThemeData
            get() = delegate.overrideTheme
        override val isBrandBannerDarkModeEnabled: Boolean
            get() = delegate.isBrandBannerDarkModeEnabled
        override val brandBannerDarkModeUrl: String
            get() = delegate.brandBannerDarkModeUrl
        override val isBrandBannerOnColorEnabled: Boolean
            get() = delegate.isBrandBannerOnColorEnabled
        override val brandBannerOnColorUrl: String
            get() = delegate.brandBannerOnColorUrl
        override val companyUrl: String
            get() = delegate.companyUrl
        override val location: String
            get() = delegate.location
        override val inviteLink: String
            get() = delegate.inviteLink
        override val calendarLink: String
            get() = delegate.calendarLink
        override val createdAt: String
            get() = delegate.createdAt
        override val updatedAt: String
            get() = delegate.updatedAt
        override val suggestedPlan: PlanData
            get() = delegate.suggestedPlan
        override val subtitle: String
            get() = delegate.subtitle
        override val suggestedPlanBundlePlanType: String
            get() = delegate.suggestedPlanBundlePlanType
        override val isSuggestedPlanBundleTypeMultiple: Boolean
            get() = delegate.isSuggestedPlanBundleTypeMultiple
        override val canCurrentUserGoLive: Boolean
            get() = delegate.canCurrentUserGoLive
        override val lastActivityAt: String
            get() = delegate.lastActivityAt
        override val hostCount: Int
            get() = delegate.hostCount
        override val hasCustomRoleSilos: Boolean
            get() = delegate.hasCustomRoleSilos
        override val features: List<Feature<*>>
            get() = delegate.features
        override val feedFeature: Feed<*>
            get() = delegate.feedFeature
        override val discoveryFeature: Discovery<*>
            get() = delegate.discoveryFeature
        override val eventFeature: Event<*>
            get() = delegate.eventFeature
        override val memberListFeature: MemberList<*>
            get() = delegate.memberListFeature
        override val isBillingAddressRequired: Boolean
            get() = delegate.isBillingAddressRequired
        override val attributionDisplayName: String
            get() = delegate.attributionDisplayName
        override val siloName: MNString
            get() = delegate.siloName
        override val hostSiloName: String
            get() = delegate.hostSiloName
        override val moderatorSiloName: String
            get() = delegate.moderatorSiloName
        override val contributorSiloName: String
            get() = delegate.contributorSiloName

        /**
         * Single feature checks are forwarded to the delegate.
         */
        override fun isFeatureEnabled(feature: String): Boolean = delegate.isFeatureEnabled(feature)

        override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
            return delegate.isFeatureFlagEnabled(featureFlag)
        }

        /**
         * Returns false for any arguments, even an empty vararg, and isAnyFeatureFlagEnabled below
         * does the same. Flags enabled on the delegate therefore still report false through these
         * two members.
         */
        override fun isAllFeatureFlagsEnabled(vararg features: FeatureFlag): Boolean = false

        override fun getFeatureName(feature: String): MNString = delegate.getFeatureName(feature)

        override val isBackgroundImageFixedRatio: Boolean get() = delegate.isBackgroundImageFixedRatio

        /**
         * Always false, even though headerVideo above is forwarded to the delegate.
         */
        override fun hasHeaderVideo(): Boolean = false

        override fun isAnyFeatureFlagEnabled(vararg features: FeatureFlag): Boolean = false

        override fun toTagData(): TagData {
            return delegate.toTagData()
        }

        /**
         * onSuccess is nullable in this overload, unlike the two-argument showSpaceAbout.
         */
        override fun showSpaceAbout(onSuccess: MNAction?, onError: MNConsumer<in CommandError>, onDismiss: MNConsumer<Intent>, scrollToBottom: Boolean?) {
            delegate.showSpaceAbout(onSuccess, onError, onDismiss, scrollToBottom)
        }

        /**
         * Refresh is forwarded, so its callbacks run as the delegate decides, unlike the fetch
         * members above, which EMPTY answers itself.
         */
        override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
            delegate.refresh(handler, onSuccess, onError)
        }
    }
}
