/*
 * Wraps a NetworkData payload as the observable Network model. Most properties read straight
 * through to the current data, and the feed, events, discovery and member list feature objects
 * keep their own copy, which refresh pushes new data into before re-emitting this instance on
 * flow. SolmeBex collections live in a map keyed by collection id that fetchSolmeBexCollections
 * fills. The mutation methods look collections up by id and do nothing for unknown ids, and after
 * a change they emit the position-sorted list on solmeBexCollectionsFlow from the application
 * scope. cache derives the grey avatar URLs, the ambassador colour and the stored past-due
 * timestamp, and runs at construction and after each refresh.
 */
package com.syrino.android.app.models.spaces

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.NetworkDiscoveryImpl
import com.syrino.android.app.models.spaces.features.NetworkEventImpl
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.models.spaces.features.NetworkMemberListImpl
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AmbassadorLevelData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.CustomLinkData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.webui.InAppDomainData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.appendPathBeforeQuery
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getOrFalse
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.flexspaces.SolmeBexCollectionImpl
import com.syrino.android.features.flexspaces.api.SolmeBexCollection
import com.syrino.android.features.flexspaces.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.flexspaces.data.pusher.CollectionUpdatedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexMovedData
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import timber.log.Timber
import java.net.URISyntaxException
import java.text.NumberFormat

class NetworkImpl(
    private var data: NetworkData
) : BaseObservable(), Network
{
    // Starts out replaying this same instance. refresh() emits this again, which a state flow would
    // drop as an equal value, so collectors are notified each time the data is swapped.
    override val flow = MutableSharedFlow<Network>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(this@NetworkImpl) }

    // Starts at 0. cache loads it from shared preferences, and trackPastDueReminderPopupDismissed
    // sets it to the server time.
    override var lastPastDueReminderTimestamp: Long = 0
    // Keyed by collection id, so inserting a collection with an existing id replaces it.
    // onNavigationMenuLoaded replaces the whole map, and readers go through the position-sorted
    // solmeBexCollections getter.
    private var solmeBexCollectionsMap = mutableMapOf<Long, SolmeBexCollection>()
    // With no replay, a collector that subscribes late gets nothing until the next change, and
    // emissions with no collectors are lost. The one-slot extra buffer with DROP_OLDEST means emit
    // never suspends, and a slow collector only sees the newest list.
    override val solmeBexCollectionsFlow = MutableSharedFlow<List<SolmeBexCollection>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Computed here as well as in cache, so these hold a value even when the data is empty and
    // cache returns early.
    override var greyLightAvatarUrl: String = ImgUtil.generateGreyScaleImagePath(data.avatarImageUrl)
    override var greyDarkAvatarUrl: String = ImgUtil.generateGreyScaleImagePath(data.avatarDarkModeUrl)
    // Stays EMPTY until cache parses the ambassador program colour from non-empty data.
    override var ambassadorColor: MNColor = MNColor.EMPTY


    override val type: String = "Network"

    // Each feature object is built from the constructor data. refresh calls updateData on all
    // four, so they follow the replaced data.
    override var feedFeature: NetworkFeedImpl = NetworkFeedImpl(data)
    override var eventFeature: NetworkEventImpl = NetworkEventImpl(data)
    override var discoveryFeature: NetworkDiscoveryImpl = NetworkDiscoveryImpl(data)
    override var memberListFeature: NetworkMemberListImpl = NetworkMemberListImpl(data)
    // Created once and not derived from data, so refresh leaves it and welcomeChecklist untouched.
    override val onlineLiveSpaces: GlobalLiveSpaces = GlobalLiveSpaces.create()
    override val welcomeChecklist: WelcomeChecklist = WelcomeChecklist.create()
    // Holds only the enabled, position-sorted features. populateFeatureTabs rebuilds it from the
    // navigation tabs.
    override val features: MutableList<Feature<*>> = ArrayList()
    override val hasCustomRoleSilos: Boolean = true

    init
    {
        // The init block runs after the property initializers above, so the feature objects
        // already exist when populateFeatureTabs reads them. Tabs are built even for empty data,
        // while cache is skipped then.
        if (data.isNotEmpty()) cache()
        populateFeatureTabs()
    }

    override fun cache()
    {
        // Empty data leaves the values from construction or from the last non-empty cache in
        // place.
        if (data.isEmpty()) return
        this.greyLightAvatarUrl = ImgUtil.generateGreyScaleImagePath(data.avatarImageUrl)
        this.greyDarkAvatarUrl = ImgUtil.generateGreyScaleImagePath(data.avatarDarkModeUrl)
        // Parsed on every cache call, so a refreshed ambassador colour replaces the old one.
        this.ambassadorColor = MNColor.fromString(data.ambassadorProgram.color)

        // The key is built from this network's id, so each network reads its own stored timestamp.
        val key = SharedPrefsConfig.getLastPastDueReminderTimestampKey(id)
        lastPastDueReminderTimestamp = SharedPrefUtil.getLong(key)
    }

    /**
     * Builds the info text for this network from its name and its privacy, or its premium status when paid.
     */
    override fun buildInfoText(): MNString
    {
        // Privacy is the default. For example, a free network with privacy "public" yields
        // "Public", while a paid one always shows the premium string whatever its privacy.
        var theme = MNString.fromString(privacy)
        if (isPaid) theme = MNString.fromStringRes(R.string.space_premium)

        // The template receives the network name and the chosen text with its first letter
        // capitalized.
        return MNString.fromStringRes(
                R.string.network_info_template,
                name,
                theme.capitalizeFirstLetter()
        )
    }

    override fun buildMemberCountText(): MNString
    {
        val count: Int = memberCount
        // The number is grouped for the default locale, for example 12345 becomes "12,345" in US
        // English. The raw count is still passed separately so it selects the plural form.
        val memberCountStr = NumberFormat.getInstance().format(count.toLong())
        return MNString.fromPluralStringRes(R.plurals.member_count, count, memberCountStr)
    }

    override fun canCreateSpace(spaceType: String?): Boolean
    {
        // Only the "SolmeBex" type can be created, and only by hosts or moderators. Any other
        // type, or null, returns false.
        return spaceType == "SolmeBex" && isHostOrModerator
    }

    override fun canUploadVideos(): Boolean
    {
        // POST_NATIVE_VIDEO gates everything. Within it, a host may always upload, a moderator
        // only with MODERATOR_NATIVE_VIDEO_CREATION, and anyone at all once
        // MEMBER_NATIVE_VIDEO_CREATION is on. For example, a moderator with only the member flag
        // set still gets true.
        return isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO) &&
            (User.current().isHost ||
                (isFeatureFlagEnabled(FeatureFlag.MODERATOR_NATIVE_VIDEO_CREATION) && User.current().isModerator) ||
                isFeatureFlagEnabled(FeatureFlag.MEMBER_NATIVE_VIDEO_CREATION))
    }

    /**
     * Rebuilds the enabled feature tabs from the network's navigation tabs, ordered by position.
     */
    fun populateFeatureTabs()
    {
        // Cleared first so that repeated calls, such as after reorderFeatureTabs, do not append a
        // second copy of the tabs.
        features.clear()
        // Unrecognized feature names map to Feature.EMPTY. Every mapped feature is then kept only
        // if enabled. Two tabs naming the same feature add the same object twice.
        features.addAll(data.navigationTabs
                            .map { featureTab ->
                                when (featureTab.feature)
                                {
                                    "events" -> eventFeature
                                    "discovery" -> discoveryFeature
                                    "feed" -> feedFeature
                                    "member_list" -> memberListFeature
                                    else -> Feature.EMPTY
                                }
                            }
                            .filter { it.isEnabled }
                            .sortedBy { it.position })
    }

    override fun fetchSolmeBexCollections(handler: SubscriptionHandler?,
                                           onSuccess: MNAction,
                                           onError: MNConsumer<in CommandError>)
    {
        // isMember needs this to be the current network and the current user to be a member.
        // Otherwise onSuccess runs at once and the collection map keeps whatever it held before.
        if (isMember)
        {
            // A successful load goes through onNavigationMenuLoaded, which replaces the
            // collections and then fetches indicators. Errors go straight to onError.
            NetworkPresenter.getSolmeBexNavigation(handler,
                                                    { navigationMenuData -> onNavigationMenuLoaded(this, onSuccess, handler, navigationMenuData) },
                                                    onError)
        }
        else
        {
            Timber.d("Skipped fetching SolmeBex Collections since we're not a member of the Network yet!")
            onSuccess.run()
        }
    }

    override fun fetchIndicators(handler: SubscriptionHandler?,
                                 onSuccess: MNAction,
                                 onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getIndicators(handler, id, app.consumers2.SubscriptionConsumer(onSuccess, 0), onError)
    }

    override val ambassadorLink: MNString get()
    {
        // A blank ambassador link falls back to the shared fallback template.
        return MNString.fromString(data.ambassadorLink).ifBlank(OwnableSpace.AMBASSADOR_FALLBACK_TEMPLATE)
    }

    override fun getEventEditLink(id: Long): String
    {
        // Fills the event id into the placeholder of the plain event edit link. The overload below
        // uses the instance edit link and also fills the instance index.
        return UrlUtil.fillPlaceholderId(data.eventEditLink, id)
    }

    override fun getEventEditLink(id: Long, instanceIndex: String?): String
    {
        return UrlUtil.fillPlaceholderIdAndInstanceIndex(data.eventInstanceEditLink, id, instanceIndex)
    }

    override fun getEventInstanceSettingsLink(eventId: Long, instanceIndex: String?): String
    {
        return UrlUtil.fillPlaceholderIdAndInstanceIndex(data.eventInstanceSettingsLink, eventId, instanceIndex)
    }

    override fun getCourseWorkEditLink(id: Long): String
    {
        return UrlUtil.fillPlaceholderId(data.courseWorkEditLink, id)
    }

    // A new sorted list is built on each access, so callers cannot alter the map through it.
    // Collections with equal positions keep their map order, because sortedBy is stable.
    override val solmeBexCollections: List<SolmeBexCollection>
        get() = solmeBexCollectionsMap.values.toList().sortedBy { it.position }

    override fun getSSOName(): MNString
    {
        // A blank provider name falls back to the default SSO silo string resource.
        return MNString.fromString(data.ssoProvider.name).ifBlank(DEFAULT_SSO_PROVIDER_SILO_NAME_RES)
    }

    override val segmentSiloName: MNString
        get() = MNString.fromString(data.segmentSilo.name).ifBlank(R.string.silo_default_segment)

    override val segmentSiloPluralName: MNString
        get() = MNString.fromString(data.segmentSilo.pluralName).ifBlank(R.string.silo_default_segment_plural)

    @Throws(URISyntaxException::class)
    override fun getSettingsLinkForType(spaceType: String?): String
    {
        // The SolmeBex link is the network settings link with "spaces" appended as a path segment
        // before any query string. This can throw URISyntaxException. Unknown types return "",
        // which hasSettingsLinkForType treats as no link.
        return when (spaceType)
        {
            "Network" -> data.settingsLink
            "SolmeBex" -> settingsLink.appendPathBeforeQuery("spaces")
            else -> ""
        }
    }

    // The checklist needs its flag, must be neither complete nor empty, and yields to the global
    // live gallery whenever any live spaces are online.
    override val shouldShowWelcomeChecklist: Boolean
        get() = isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST) &&
            !welcomeChecklist.isComplete &&
            !welcomeChecklist.isEmpty &&
            !shouldShowGlobalLiveGallery

    override val siloName: MNString get()
    {
        return MNString.fromStringRes(R.string.network)
    }

    // Null or unknown space types give MNString.EMPTY. Segment names come from the segment silo,
    // with their own defaults when blank.
    override fun getSiloName(spaceType: String?): MNString
    {
        return when (spaceType)
        {
            "Network" -> MNString.fromStringRes(R.string.network)
            "Segment" -> segmentSiloName
            "SolmeBex" -> MNString.fromStringRes(R.string.space)
            else -> MNString.EMPTY
        }
    }

    override fun getSiloPluralName(spaceType: String?): MNString
    {
        return when (spaceType)
        {
            "Network" -> MNString.fromStringRes(R.string.networks)
            "Segment" -> segmentSiloPluralName
            "SolmeBex" -> MNString.fromStringRes(R.string.spaces)
            else -> MNString.EMPTY
        }
    }

    override fun hasSolmeBexInCollections(solmeBexId: Long): Boolean
    {
        // Searches every collection, not a single one, for a space with this id.
        return solmeBexCollections.any { collection ->
            collection.flexSpaces.any { it.id == solmeBexId }
        }
    }

    override fun insertSolmeBexCollection(collection: SolmeBexCollection)
    {
        // Storing the collection first means the emitted list already contains it.
        solmeBexCollectionsMap[collection.id] = collection
        // The emit is launched on the application scope so this method returns at once. The list
        // is read when the coroutine runs, so it also reflects any changes made in between.
        MBApplication.getScope().launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    override val isBrandBannerDarkModeEnabled: Boolean get()
    {
        // Dark-mode branding needs both the ADVANCED_BRANDING flag and a non-blank dark banner
        // URL.
        return isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) &&
            !data.brandBannerDarkModeUrl.isBlank()
    }

    override fun refresh(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>)
    {
        Timber.d("Refreshing Network %s (%s)...", name, id)
        // The third argument is true only when this is the current network and the session holds a
        // user token for its id.
        NetworkPresenter.getNetwork(
                handler,
                id,
                isCurrent && AppSession.hasUserToken(id),
                { networkData ->
                    Timber.d("Successfully refreshed the network data")
                    // The data is replaced first, so every read-through getter and the feature
                    // updates see the new payload before flow is emitted.
                    this.data = networkData
                    feedFeature.updateData(this.data)
                    eventFeature.updateData(this.data)
                    discoveryFeature.updateData(this.data)
                    memberListFeature.updateData(this.data)
                    // With replay 1 and DROP_OLDEST, tryEmit always succeeds, and collectors
                    // receive this same instance again.
                    flow.tryEmit(this)
                    cache()
                    MNCallback.safeInvoke(onSuccess)

                    // The local broadcast goes out after onSuccess has run.
                    BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
                },
                { error -> onError.accept(error) }
        )
    }

    override fun removeSolmeBex(spaceId: Long, collectionId: Long, newSpacesCount: Int?): Boolean
    {
        var removed = false
        // Only the named collection is searched. An unknown collection id, or a space not in it,
        // returns false without emitting.
        solmeBexCollectionsMap[collectionId]?.let { collection ->
            if (collection.flexSpaces.any { it.id == spaceId })
            {
                // removed is true only when the collection hands back the removed space.
                // newSpacesCount is passed through to the collection.
                removed = collection.removeSolmeBex(spaceId, newSpacesCount) != null
                MBApplication.getScope().launch {
                    solmeBexCollectionsFlow.emit(solmeBexCollections)
                }
            }
        }
        return removed
    }

    override fun removeSolmeBexCollection(collectionId: Long): SolmeBexCollection?
    {
        // Returns the removed collection, or null for an unknown id. The list is emitted only when
        // a collection was actually removed.
        return solmeBexCollectionsMap.remove(collectionId)?.apply {
            MBApplication.getScope().launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }
        }
    }

    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)
    {
        // this.data is needed because the parameter shadows the property. Tab ids with no matching
        // navigation tab are ignored.
        data.positionMap.forEach { (tabId, position) ->
            this.data.navigationTabs.find { it.id == tabId }?.let { featureTab ->
                featureTab.position = position
            }
        }

        populateFeatureTabs()
        // The event is sent after populateFeatureTabs, so listeners read the rebuilt feature list.
        MBApplication.getEventBus().send(OwnableSpaceFeaturesReorganizedEvent(this), MBApplication.getScope())
    }

    override fun reorderSolmeBexCollections(positionMap: Map<Long, Int>)
    {
        // Ids for collections not in the map are skipped. The sorted list is emitted either way.
        positionMap.forEach { (collectionId, position) ->
            solmeBexCollectionsMap[collectionId]?.reposition(position)
        }
        MBApplication.getScope().launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
    }

    override fun reorderFlexSpaces(collectionId: Long, positionMap: Map<Long, Int>)
    {
        // An unknown collection id does nothing and emits nothing.
        solmeBexCollectionsMap[collectionId]?.apply {
            repositionFlexSpaces(positionMap)
            MBApplication.getScope().launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }
        }
    }

    /**
     * Creates [TagData] for this network, including its avatar and enabled features
     */
    override fun toTagData(): TagData
    {
        return super.toTagData().apply {
            avatarUrl = lightAvatarUrl
            enabledFeatures = data.enabledFeatures
        }
    }

    override fun trackPastDueReminderPopupDismissed()
    {
        // Uses the server clock, not the device clock, for the stored millisecond timestamp.
        lastPastDueReminderTimestamp = TimeKeeper.getInstance().serverTimeMillis
        SharedPrefUtil.putLong(
                SharedPrefsConfig.getLastPastDueReminderTimestampKey(),
                lastPastDueReminderTimestamp
        )
    }

    override fun updateSolmeBex(solmeBexTinyData: SolmeBexTinyData)
    {
        // The collection is chosen by the collectionId carried in the space data. If it is not in
        // the map, nothing is updated or emitted.
        solmeBexCollectionsMap[solmeBexTinyData.collectionId]?.apply {
            updateSolmeBex(solmeBexTinyData)
            MBApplication.getScope().launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }
        }
    }

    override fun updateSolmeBexCollection(data: SolmeBexMovedData)
    {
        // Moves a space: it is taken out of the old collection and added to the new one. If the
        // new collection id is unknown, the space is removed and not added anywhere. The list is
        // emitted whenever the removal succeeded.
        solmeBexCollectionsMap[data.oldCollectionId]?.let {
            it.removeSolmeBex(data.spaceId, null)?.also { extractedSpace ->
                solmeBexCollectionsMap[data.newCollectionId]?.addSolmeBex(extractedSpace)
                MBApplication.getScope().launch {
                    solmeBexCollectionsFlow.emit(solmeBexCollections)
                }
            }
        }
    }

    override fun updateSolmeBexCollection(data: CollectionUpdatedData): SolmeBexCollection?
    {
        // Returns the updated collection, or null with no emit when the id is unknown.
        return solmeBexCollectionsMap[data.collectionId]?.apply {
            updateData(data)
            MBApplication.getScope().launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }
        }
    }

    override fun removeSolmeBex(spaceId: Long): Boolean
    {
        var removedSpace: SolmeBexTinyData? = null
        // Stops at the first collection that gives the space back. The list is emitted whether or
        // not anything was removed.
        for ((_, collection) in solmeBexCollectionsMap)
        {
            removedSpace = collection.removeSolmeBex(spaceId, null)
            if (removedSpace != null) break
        }
        MBApplication.getScope().launch {
            solmeBexCollectionsFlow.emit(solmeBexCollections)
        }
        return removedSpace != null
    }

    override fun allowPublicSignUp(): Boolean
    {
        // Public sign-up is allowed only for networks that are neither private, secret nor
        // SSO-enabled.
        return !isPrivate && !isSecret && !isSSO
    }

    override fun allowTokenSignUp(): Boolean
    {
        return !isSSO
    }

    override fun canInvite(): Boolean
    {
        return User.current().canNetworkInvite()
    }

    override fun canPurchaseDigitalPlans(): Boolean
    {
        return !isFeatureFlagEnabled(FeatureFlag.ANDROID_READ_ONLY_DIGITAL_PLANS)
    }

    override fun fetchLiveSpaces(handler: SubscriptionHandler?, onSuccess: MNConsumer<MutableList<LiveSpace>>, onError: MNConsumer<in CommandError>)
    {
        NetworkPresenter.getLiveSpaces(handler, app.callbacks3.SwitchingConsumer2(onSuccess as MNConsumer<Any?>, 3), onError)
    }

    override fun fetchTrackingInfoIfNeeded()
    {
    }

    override val addSpaceLink: String get()
    {
        return data.solmeBexCreationLink
    }

    override val adwordsConversionId: String get()
    {
        return data.adwordsConversionId
    }

    override val adwordsConversionLabel: String get()
    {
        return data.adwordsConversionLabel
    }

    override val ambassadorImageUrl: String get()
    {
        return data.ambassadorProgram.imageUrl
    }

    override fun getAmbassadorLevelById(levelId: Long): AmbassadorLevel
    {
        // An unknown level id yields a level built from default AmbassadorLevelData, not null.
        val levelData = ambassadorLevels.find { it.id == levelId } ?: AmbassadorLevelData()
        return AmbassadorLevel(levelData)
    }

    override val ambassadorLevels: List<AmbassadorLevelData> get()
    {
        return data.ambassadorProgram.levels
    }

    override val ambassadorProgramDescription: String get()
    {
        return data.ambassadorProgram.description
    }

    override val ambassadorProgramTitle: String get()
    {
        return data.ambassadorProgram.title
    }

    override val ambassadorReferralsTitle: MNString get()
    {
        return MNString.fromStringRes(R.string.ambassador_referrals)
    }

    override val articleCreationLink: String get()
    {
        return data.articleCreationLink
    }

    override fun getArticleEditLink(id: Long): String
    {
        return UrlUtil.fillPlaceholderId(data.articleEditLink, id)
    }

    override val attributionDisplayName: String get()
    {
        return data.attributionDisplayName
    }

    override val backgroundImageUrl: String get()
    {
        // Prefers the banner URL and falls back to the fixed-ratio URL when it is blank, so the
        // result may still be blank.
        var bannerBgUrl = data.backgroundImageBannerUrl
        if (bannerBgUrl.isBlank()) bannerBgUrl = data.backgroundImageBannerFixedRatioUrl
        return bannerBgUrl
    }

    override val billingUpgradeLink: String get()
    {
        return data.billingUpgradeLink
    }

    override val brandBannerDarkModeUrl: String get()
    {
        return data.brandBannerDarkModeUrl
    }

    override val brandBannerOnColorUrl: String get()
    {
        return data.brandBannerOnColorUrl
    }

    override val calendarLink: String get()
    {
        return data.calendarLink
    }

    override val canUpgradeBillingPlan: Boolean
        get() = data.canUpgradeBillingPlan

    override val channelName: String get()
    {
        return data.channelName
    }

    override val companyUrl: String get()
    {
        return data.companyUrl
    }

    override val contributorSiloName: String get()
    {
        return data.contributorSilo.name
    }

    override val createdAt: String get()
    {
        return data.createdAt
    }

    override val creatorId: Long get()
    {
        return data.creatorId
    }

    override val customLinks: List<CustomLinkData> get()
    {
        return data.customLinks
    }

    override val customerAnalyticsKey: String get()
    {
        return data.customerAnalyticsKey
    }

    override val darkAvatarUrl: String get()
    {
        // A blank or null dark-mode avatar falls back to the light avatar URL.
        return data.avatarDarkModeUrl.takeIf { it.isNotBlankOrNull() } ?: lightAvatarUrl
    }

    override val description: String get()
    {
        return data.description
    }

    override val eventCreationLink: String get()
    {
        return data.eventCreationLink
    }

    override fun getEventSettingsLink(eventId: Long): String
    {
        return UrlUtil.fillPlaceholderId(data.eventSettingsLink, eventId)
    }

    override val externalTermsName: String get()
    {
        // A blank external policy name falls back to the network name.
        return data.externalPolicyName.takeIf { it.isNotBlank() } ?: name
    }

    override val externalTermsUrl: String get()
    {
        return data.externalPolicyUrl
    }

    override fun getSolmeBexCollectionName(collectionId: Long): String
    {
        // Returns an empty string when no collection has this id.
        return solmeBexCollections.find { it.id == collectionId }?.name ?: String.empty
    }

    override val groupManagementTitle: MNString get()
    {
        return MNString.fromStringRes(R.string.network_settings)
    }

    override val hasBackgroundImage: Boolean
        get() = !backgroundImageUrl.isBlank()

    override val headerImageUrl: String get()
    {
        return data.headerImageUrl
    }

    override val headerVideo: HeaderVideoData get()
    {
        return data.headerVideo
    }

    override val hostCount: Int get()
    {
        return data.hostCount
    }

    override val hostSiloName: String get()
    {
        return data.hostSilo.name
    }

    override val id: Long
        get() = data.id

    override val inAppDomains: List<InAppDomainData> get()
    {
        // Returns a copy, so changes by callers do not reach the data's list.
        return ArrayList(data.inAppDomains)
    }

    override val inviteLink: String get()
    {
        return data.inviteLink
    }

    override val inviteTitleString: MNString get()
    {
        return MNString.fromStringRes(R.string.invite)
    }

    override val lastActivityAt: String get()
    {
        return data.lastActivityAt
    }

    override val lightAvatarUrl: String
        get() = data.avatarImageUrl

    override val location: String get()
    {
        return data.location
    }

    override val manageZoomUrl: String get()
    {
        return data.manageZoomLink
    }

    override val memberCount: Int
        get() = data.memberCount

    override val moderatorSiloName: String get()
    {
        return data.moderatorSilo.name
    }

    override val name: String
        get() = data.name

    override val networkLink: String get()
    {
        return data.communityLink
    }

    override val overrideTheme: ThemeData get()
    {
        return data.theme
    }

    override val passwordStrengthHint: String get()
    {
        return data.passwordStrengthHint
    }

    override val presenceChannelName: String get()
    {
        return data.presenceChannelName
    }

    override val privacy: String
        get() = data.privacy

    override val purpose: String get()
    {
        return data.purpose
    }

    override val settingsLink: String
        get() = data.settingsLink

    override val settingsMembersLink: String get()
    {
        return data.settingsMembersLink
    }

    override val shouldShowGlobalLiveGallery: Boolean
        get() = !onlineLiveSpaces.isEmpty()

    override val ssoAuthenticationUrl: String
        get() = data.ssoProvider.authLink

    override val ssoRegistrationUrl: String
        get() = data.ssoProvider.registerLink

    override val ssoUseInternalBrowser: Boolean
        get() = data.ssoProvider.useInAppBrowser

    override val stripeApiKey: String get()
    {
        return data.stripePublishableKey
    }

    override val subtitle: String get()
    {
        return data.subtitle
    }

    override val suggestedPlan: PlanData get()
    {
        return data.suggestedPlan
    }

    override val suggestedPlanBundlePlanType: String get()
    {
        return data.suggestedPlanBundlePlanType
    }

    override val theme: ThemeData get()
    {
        return data.theme
    }

    override val updatedAt: String get()
    {
        return data.updatedAt
    }

    override fun hasArticleCreationLink(): Boolean
    {
        return !data.articleCreationLink.isBlank()
    }

    override fun hasBundles(): Boolean
    {
        return data.hasBundles
    }

    override fun hasCustomerAnalyticsKey(): Boolean
    {
        return !data.customerAnalyticsKey.isBlank()
    }

    override fun hasEventCreationLink(): Boolean
    {
        return !data.eventCreationLink.isBlank()
    }

    override fun hasExternalTerms(): Boolean
    {
        return !data.externalPolicyUrl.isBlank()
    }

    override fun hasFreeBundles(): Boolean
    {
        return data.hasFreeBundles
    }

    override fun hasHeaderVideo(): Boolean
    {
        return !data.headerVideo.isEmpty
    }

    override fun hasMultipleBundles(): Boolean
    {
        // True only for two or more bundles.
        return data.bundleCount > 1
    }

    override fun hasPurpose(): Boolean
    {
        return !data.purpose.isBlank()
    }

    override fun hasSSORegistrationUrl(): Boolean
    {
        // A registration URL counts only when SSO is enabled and the URL is not blank.
        return isSSO && !ssoRegistrationUrl.isBlank()
    }

    @Throws(URISyntaxException::class)
    override fun hasSettingsLinkForType(spaceType: String?): Boolean
    {
        // Any URISyntaxException from building the SolmeBex link propagates. Unknown types give ""
        // and so false.
        return !getSettingsLinkForType(spaceType).isBlank()
    }

    override fun hasSuggestedPlan(): Boolean
    {
        return data.suggestedPlan.isNotEmpty
    }

    override val isBackgroundImageFixedRatio: Boolean get()
    {
        // True exactly when backgroundImageUrl fell back to a non-blank fixed-ratio URL.
        return data.backgroundImageBannerUrl.isBlank() && data.backgroundImageBannerFixedRatioUrl.isNotBlank()
    }

    override val isBrandBannerOnColorEnabled: Boolean get()
    {
        return isFeatureFlagEnabled(FeatureFlag.ADVANCED_BRANDING) &&
            data.brandBannerOnColorUrl.isNotEmpty()
    }

    override val isCurrent: Boolean
        get() = Network.isCurrent(this)

    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean
    {
        return data.enabledFeatures.getOrFalse(featureFlag)
    }

    // The role flags of User.current are trusted only while this is the current network, so any
    // other network reports false.
    override val isHost: Boolean get()
    {
        return isCurrentNetwork() && User.current().isHost
    }

    override val isMember: Boolean
        get() = isCurrentNetwork() && User.current().isMember

    override val isModerator: Boolean get()
    {
        return isCurrentNetwork() && User.current().isModerator
    }

    override val isSSO: Boolean
        get() = data.ssoEnabled

    override val isSSOAvatarLocked: Boolean get()
    {
        return data.ssoProvider.lockAvatar
    }

    override val isSSOMiniBioLocked: Boolean get()
    {
        return data.ssoProvider.lockShortBio
    }

    override val isSuggestedPlanBundleTypeMultiple: Boolean get()
    {
        // Only the exact value "internal_multiple" counts as a multiple bundle type.
        return data.suggestedPlanBundleType == "internal_multiple"
    }

    override val isTopMembersFeatureEnabled: Boolean get()
    {
        return data.topMembersEnabled
    }

    override val isValid: Boolean get()
    {
        return data.isNotEmpty()
    }

    override fun toggleIndividualPrivateChatControl(isEnabled: Boolean)
    {
        // Changes only the in-memory data. A refresh replaces the data with the server's copy, and
        // the toggle below works the same way.
        data.enabledFeatures[FeatureFlag.INDIVIDUAL_PRIVATE_CHAT_CONTROL.fieldName] = isEnabled
    }

    override fun togglePrivateChat(isEnabled: Boolean)
    {
        data.enabledFeatures[FeatureFlag.PRIVATE_CHAT.fieldName] = isEnabled
    }

    companion object
    {
        @get:StringRes
        private val DEFAULT_SSO_PROVIDER_SILO_NAME_RES: Int
            get() = R.string.silo_default_sso_provider

        // The success step of refresh: swap in the fetched data, hand it to the features, notify, cache and broadcast.
        @JvmStatic
        fun onNetworkRefreshed(network: NetworkImpl, onComplete: MNAction, networkData: NetworkData)
        {
            network.data = networkData
            network.feedFeature.updateData(networkData)
            network.eventFeature.updateData(networkData)
            network.discoveryFeature.updateData(networkData)
            network.memberListFeature.updateData(networkData)
            network.flow.tryEmit(network)
            network.cache()
            MNCallback.safeInvoke(onComplete)
            BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
        }

        // The success step of fetchSolmeBexCollections: the collections are stored and emitted,
        // then the indicators are fetched.
        @JvmStatic
        fun onNavigationMenuLoaded(
            network: NetworkImpl,
            onSuccess: MNAction,
            handler: SubscriptionHandler?,
            navigationMenuData: NavigationMenuData
        ) = with(network)
        {
            // The map is rebuilt from scratch, and each collection gets the full spaces list to
            // pick its members from. If two collections share an id, the later one wins.
            solmeBexCollectionsMap = navigationMenuData.solmeBexCollections.map { solmeBexCollectionData ->
                SolmeBexCollectionImpl(solmeBexCollectionData, navigationMenuData.spaces)
            }.associateByTo(mutableMapOf()) { it.id }

            MBApplication.getScope().launch {
                solmeBexCollectionsFlow.emit(solmeBexCollections)
            }

            // onSuccess runs before the indicator fetch starts, and that fetch's success and
            // errors are ignored by the empty callbacks.
            onSuccess.run()
            fetchIndicators(handler, {}, {})
        }
    }
}
