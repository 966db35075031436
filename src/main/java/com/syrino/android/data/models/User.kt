/*
 * Holds one member's server UserData and layers unsaved edits over it. Setters record differences
 * in pendingChanges, and getters read a pending value before the server value. commitChanges first
 * uploads any pending images or introduction post, then sends pendingChanges through
 * NetworkPresenter.updateUser. Whenever userData is replaced, by refresh or by a commit,
 * refreshCachedData rebuilds the derived state: ambassador levels, poll answers keyed by post id,
 * and the tracked id sets behind the membership, follow, cheer and save checks. Toggle methods
 * edit those id sets locally after actions succeed, and the companion reaches the current instance
 * through AppSession.
 */
package com.syrino.android.data.models

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LongSparseArray
import app.actions5.BoundDialogAction
import app.bindings.BranchedConsumer
import app.callbacks3.DispatchConsumer2
import app.consumers2.MemberActionRunnable
import app.lambdas.DeferredAction
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.RsvpResponse
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserPollData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getOrAdd
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.welcomechecklist.models.json.body.UserOnboardingBody
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.LongArraySet
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Built only through from or empty in the companion, so every instance starts from a UserData and
 * runs refreshCachedData during construction.
 */
class User private constructor(var userData: UserData) {

    var currentAmbassadorLevel: AmbassadorLevel = AmbassadorLevel.empty()
        private set
    var nextAmbassadorLevel: AmbassadorLevel = AmbassadorLevel.empty()
        private set

    var dirtyFlag = false

    /**
     * Local edit of the link list. Null means there is no edit, and getPersonalLinks then falls
     * back to serverPersonalLinks.
     */
    private var personalLinks: List<EmbeddedLinkData>? = null

    /**
     * Changed only by markAsNewUser and clearIsNewUser; replacing userData through refresh or
     * commit leaves it as it is.
     */
    private var newUser = false

    /**
     * Maps server field names to edited values for updateUser. It also holds client-side entries
     * such as "avatar-bitmap" and "background-bitmap", which commitChanges uploads separately.
     * isDirty is simply whether this map has any entry.
     */
    val pendingChanges = HashMap<String, Any?>()
    /**
     * Id sets keyed by kind, such as "post-cheer" or "flex-space-host". A key with no set answers
     * false in every has/is lookup further down.
     */
    private val trackedIdSets = HashMap<String, LongArraySet>()
    /**
     * Post id to the user's poll answer. It is rebuilt from userData.answeredPostIds on each
     * refreshCachedData and extended by addPollAnswer in between.
     */
    private val pollAnswers = LongSparseArray<UserPollData>()
    /**
     * Run after each successful refresh, in the order added. commitChanges does not run them.
     */
    var dataUpdateListeners: ArrayList<MNAction> = ArrayList()

    /**
     * Kotlin runs initializers and init blocks in declaration order, so refreshCachedData here
     * sees only the fields declared above. serverPersonalLinks, memberList and the coachmark state
     * below are not yet initialized at this point, so refreshCachedData must not touch them.
     */
    init {
        refreshCachedData()
    }

    var serverPersonalLinks: List<EmbeddedLinkData> = listOf()
    private var memberList: List<MemberData> = listOf()
    val cancelingNetworkSubscriptionEndDate get() = userData.cancelingNetworkSubscriptionEndDate
    val channelName get() = userData.channelName
    val createdAt get() = userData.createdAt
    val updatedAt get() = userData.updatedAt
    /**
     * Returns the pending "first_name" edit when one exists, otherwise the server value. Assigning
     * the server's current value removes the edit instead of storing it.
     */
    var firstName: String
        get() = getPendingString("first_name", this.userData.firstName)
        @JvmName("assignFirstName") set(firstName) = putDirtyValue("first_name", firstName, userData.firstName)
    fun setFirstName(value: String) { firstName = value }
    val badge get() = userData.badge
    val id get() = userData.id
    val role: String get() = userData.role

    /**
     * Seeded once from the initial userData; a later refresh that replaces userData does not
     * re-seed it, so only dismissCoachmarkForAutoJoinEnabledSolmeBex moves it to true.
     */
    private val autoJoinDismissedState =
        MutableStateFlow(userData.onboardingData.isAutoJoinCoachmarkDismissed)
    private val autoJoinDismissed = autoJoinDismissedState.asStateFlow()

    val isAutoJoinCoachmarkDismissed: StateFlow<Boolean> get() = autoJoinDismissed

    /**
     * Mutates the onboarding data object in place and queues the whole onboarding body under
     * "onboarding_data" for the next commit. It pushes true to collectors of
     * isAutoJoinCoachmarkDismissed right away, before anything is sent to the server.
     */
    fun dismissCoachmarkForAutoJoinEnabledSolmeBex() {
        val onboardingData = userData.onboardingData
        onboardingData.isAutoJoinCoachmarkDismissed = true
        pendingChanges["onboarding_data"] =
            UserOnboardingBody.create(onboardingData)

        autoJoinDismissedState.update { true }
    }

    //region Dynamic Cached Data (refreshed on updated/new users)

    fun refreshCachedData() {
        // Returns without touching anything when userData is empty. Otherwise it rebuilds each
        // cache from the current userData, so callers must assign the new userData before calling
        // it.
        if (!isValid()) {
            return
        }

        // Ambassador data
        if (!userData.isEmpty && Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)) {
            Timber.d("Refreshing Ambassador Data...")

            // Get a list of supported ambassador levels
            val supportedLevels = Network.current().ambassadorLevels

            // Both levels are reset before the search, so a level that the network no longer lists
            // does not carry over from the previous userData.
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()

            // Example: supported levels with ids [1, 2, 3] and ambassadorLevelId 2. Id 1 does not
            // match; id 2 sets current; on id 3 current is already set, so next becomes 3 and the
            // loop stops. If 3 were the user's level, next would stay empty, and an id not in the
            // list leaves both levels empty.
            if (userData.ambassadorLevelId > 0) {
                // We are an ambassador but we want to make sure the level is supported.
                // Once the current level is found, the level that immediately follows it becomes the next level.
                for (supportedLevelData in supportedLevels) {
                    if (!currentAmbassadorLevel.isEmpty) {
                        nextAmbassadorLevel = AmbassadorLevel(supportedLevelData)
                        break
                    } else if (supportedLevelData.id == userData.ambassadorLevelId) {
                        currentAmbassadorLevel = AmbassadorLevel(supportedLevelData)
                    }
                }
            } else if (supportedLevels.isNotEmpty()) {
                // A user with level id 0 or below has no current level, and the first supported
                // level becomes the target.
                nextAmbassadorLevel = AmbassadorLevel(supportedLevels.first())
            }
        } else {
            // With the flag off both levels stay empty, so getAmbassadorColor falls back to the
            // network colour.
            currentAmbassadorLevel = AmbassadorLevel.empty()
            nextAmbassadorLevel = AmbassadorLevel.empty()
        }

        // Poll data
        if (!userData.isEmpty) {
            Timber.d("Refreshing Poll Data (%s IDs)...", userData.answeredPostIds.size)

            // Cleared before refilling, so answers missing from the new userData are dropped. When
            // two entries share a postId, the last one put wins.
            pollAnswers.clear()

            for (answerData in userData.answeredPostIds) {
                pollAnswers.put(answerData.postId, answerData)
            }
        }

        // Id Sets
        if (!userData.isEmpty) {
            val debugLogBuilder = StringBuilder("Refreshing Tracked IDs...\n")

            // The three space sets are always replaced with fresh sets, even when the server lists
            // are empty, so a membership or role the server no longer reports disappears on
            // refresh.
            val solmeBexMemberIds = LongArraySet.newLongArraySetWithCapacity(userData.joinedSolmeBexIds.size)
            trackedIdSets["flex-space-member"] = solmeBexMemberIds

            val solmeBexModeratorIds = LongArraySet.newLongArraySetWithCapacity(userData.moderatorSolmeBexIds.size)
            trackedIdSets["flex-space-moderator"] = solmeBexModeratorIds

            val solmeBexHostIds = LongArraySet.newLongArraySetWithCapacity(userData.hostSolmeBexIds.size)
            trackedIdSets["flex-space-host"] = solmeBexHostIds

            if (userData.hostSolmeBexIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.hostSolmeBexIds.size} Host SolmeBex IDs")

                for (solmeBexId in userData.hostSolmeBexIds) {
                    solmeBexHostIds.add(solmeBexId)
                }
            }
            if (userData.moderatorSolmeBexIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.moderatorSolmeBexIds.size} Moderator SolmeBex IDs")

                for (solmeBexId in userData.moderatorSolmeBexIds) {
                    solmeBexModeratorIds.add(solmeBexId)
                }
            }
            if (userData.joinedSolmeBexIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.joinedSolmeBexIds.size} Joined SolmeBex IDs")

                for (solmeBexId in userData.joinedSolmeBexIds) {
                    solmeBexMemberIds.add(solmeBexId)
                }
            }

            // Each of the remaining sets is replaced only when its server list is non-empty. An
            // empty list leaves whatever set is already stored under that key, including ids added
            // earlier by the toggle methods.
            if (userData.cheeredPostIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.cheeredPostIds.size} Cheered Post IDs")

                trackedIdSets["post-cheer"] = LongArraySet.newLongArraySet(userData.cheeredPostIds)
            }

            if (userData.cheeredCommentIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.cheeredCommentIds.size} Cheered Comment IDs")

                trackedIdSets["comment-cheer"] = LongArraySet.newLongArraySet(userData.cheeredCommentIds)
            }

            if (userData.commentedPostIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.commentedPostIds.size} Commented Post IDs")

                trackedIdSets["post-comment"] = LongArraySet.newLongArraySet(userData.commentedPostIds)
            }

            if (userData.repliedCommentIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.repliedCommentIds.size} Replied Comment IDs")

                trackedIdSets["comment-reply"] = LongArraySet.newLongArraySet(userData.repliedCommentIds)
            }

            if (userData.followedMemberIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.followedMemberIds.size} Followed Member IDs")

                trackedIdSets["member-follow"] = LongArraySet.newLongArraySet(userData.followedMemberIds)
            }

            if (userData.blacklistedMemberIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.blacklistedMemberIds.size} Blacklisted Member IDs")

                trackedIdSets["member-blacklist"] = LongArraySet.newLongArraySet(userData.blacklistedMemberIds)
            }

            if (userData.savedPostIds.isNotEmpty()) {
                debugLogBuilder.appendLine("Found ${userData.savedPostIds.size} Saved Post IDs")

                trackedIdSets["post_saved"] = LongArraySet.newLongArraySet(userData.savedPostIds)
            }

            Timber.d(debugLogBuilder.toString())
        }

        // Set whether we have new Events or not
        val eventFeature = Network.current().eventFeature
        // Runs on every refresh of a valid user. The server flag either sets the event feature's
        // new-events marker or clears it, passing false to clearNewEvents.
        if (userData.hasNewEvents) {
            eventFeature.markNewEvents()
        } else {
            eventFeature.clearNewEvents(false)
        }

        // The server's unread count overwrites the notification manager's count before the update
        // is broadcast.
        NotificationManager.forceSetUnreadNotificationsCount(userData.unreadNotificationCount)
        NotificationManager.broadcastNotificationUpdate()
    }

    fun markAsNewUser() {
        newUser = true
    }

    fun clearIsNewUser() {
        newUser = false
    }

    fun isNewUser(): Boolean {
        return newUser
    }

    //endregion

    //region Data Management (refresh, commit, etc.)

    fun refresh(onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        // Uses the main activity as the subscription handler for the request.
        refresh(MBApplication.getMainActivity(), onSuccess, onError)
    }

    fun refresh(
        handler: SubscriptionHandler,
        onSuccess: MNAction?,
        onError: MNConsumer<in CommandError>?,
    ) {
        Timber.d("Refreshing User...")

        // On success the new userData replaces the old one, the caches are rebuilt, each update
        // listener runs, and only then onSuccess. On failure neither userData nor the caches
        // change. Pending edits survive either way, so getters keep showing them over the new
        // server values.
        NetworkPresenter.getUser(
            handler,
            Network.current().id,
            AppSession.getUserToken(),
            { updatedData ->
                userData = updatedData
                refreshCachedData()
                for (listener in dataUpdateListeners) {
                    listener.run()
                }
                MNCallback.safeInvoke(onSuccess)
            },
            { error -> MNCallback.safeInvoke(onError, error) }
        )
    }

    fun registerAnalytics() {
        // Check for a new user
        if (TimeKeeper.getServerDeltaMillis(createdAt) < 120000) {
            // Report registration for new users
            Timber.d("Registering New User with Analytics...")

            // Registration is reported only when the server-time delta from createdAt is under
            // 120000 ms (two minutes). Older accounts send nothing, so calling this again later
            // has no effect.
            Analytics.sendAdWordsRegistrationConversion()

            Analytics.sendFbEvent("fb_mobile_complete_registration")
        }
    }

    /**
     * Sends pendingChanges in two phases. First come the avatar, background and introduction
     * steps, counted in pendingOperations; updateUser follows once that count reaches zero. On
     * success userData is replaced, pending edits are cleared, pending bitmaps are recycled and
     * the caches are rebuilt before onSuccess runs.
     */
    fun commitChanges(handler: SubscriptionHandler, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        Timber.d("Committing unsaved User changes to the server...")

        // Short-circuit
        if (!isDirty) {
            Timber.d("Nothing was dirty. Returning.")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // Only built here. It runs directly when no async step is needed, or from onPendingUpload
        // when the last step finishes. It reads pendingChanges at the moment it runs, so keys
        // removed by the introduction step are not sent.
        val onCommit = MNAction {
            NetworkPresenter.updateUser(
                handler,
                pendingChanges,
                { updatedData ->
                    userData = updatedData
                    clearChanges()
                    refreshCachedData()
                    MNCallback.safeInvoke(onSuccess)
                },
                { error -> MNCallback.safeInvoke(onError, error) }
            )
        }
        val onImageError = MNConsumer<CommandError> { error -> MNCallback.safeInvoke(onError, error) }

        // Example: a new avatar plus an edited introduction sets the count to 2. The first
        // finished step lowers it to 1, and the second lowers it to 0 and triggers onCommit. A
        // failed step calls onError and never decrements, so updateUser is not sent in that run.
        val pendingOperations = AtomicInteger(0)

        // Check what must be done asynchronously before continuing onto a commit of the User data
        if (hasNewAvatar()) pendingOperations.incrementAndGet()
        if (hasNewBackground()) pendingOperations.incrementAndGet()

        // Every increment happens before any upload or post starts, so an early callback cannot
        // bring the count to zero while other steps have not yet begun.
        if (hasPendingChange("introduction")) pendingOperations.incrementAndGet()

        // Commits once every pending async operation has finished
        val onPendingUpload = MNAction {
            if (pendingOperations.decrementAndGet() == 0) {
                MNCallback.safeInvoke(onCommit)
            }
        }

        // Short-circuit await of any image uploads
        if (pendingOperations.get() == 0) {
            Timber.d("No async operations needed.")
            MNCallback.safeInvoke(onCommit)
        }

        // Upload any pending Avatar changes
        if (hasNewAvatar()) {
            Timber.d("Uploading Avatar Image...")

            // The success consumer is built around onPendingUpload::run and handed to
            // AssetHandler. The "avatar-bitmap" entry stays in pendingChanges while the upload
            // runs.
            AssetHandler.uploadImage(
                handler,
                "avatar",
                getPendingBitmap("avatar-bitmap"),
                DispatchConsumer2(this, onPendingUpload::run, 1) as MNConsumer<AssetData>,
                { error -> MNCallback.safeInvoke(onImageError, error) }
            )
        }

        // Upload any pending Background changes
        if (hasNewBackground()) {
            Timber.d("Uploading Background Image...")

            AssetHandler.uploadImage(
                handler,
                "user_cover",
                getPendingBitmap("background-bitmap"),
                BranchedConsumer(this, onPendingUpload::run, 0) as MNConsumer<AssetData>,
                { error -> MNCallback.safeInvoke(onImageError, error) }
            )
        }

        // Upload any Introduction changes
        if (hasPendingChange("introduction")) {
            // An empty introduction on the server means none exists yet, so a new post of type
            // "introduction" is created. Otherwise the existing post is updated by its id with the
            // pending text.
            if (userData.introduction.isEmpty) {
                Timber.d("Posting Introduction Post...")

                // Post the new intro
                val post = DraftMiveRo.create()
                post.updateContent(getPendingString("introduction", ""))
                post.postType = "introduction"

                NetworkPresenter.post(handler, post,
                    {
                        // The key is removed before the decrement, which keeps the introduction
                        // text out of the later updateUser body.
                        pendingChanges.remove("introduction")
                        onPendingUpload.run()
                    },
                    { error -> MNCallback.safeInvoke(onImageError, error) }
                )
            } else {
                Timber.d("Updating Introduction Post...")

                // Update the pre-existing intro
                NetworkPresenter.updatePost(
                    handler,
                    userData.introduction.id,
                    getPendingString("introduction", ""),
                    false,
                    "introduction",
                    {
                        pendingChanges.remove("introduction")
                        onPendingUpload.run()
                    },
                    { error -> MNCallback.safeInvoke(onImageError, error) }
                )
            }
        }

    }

    /**
     * Recycles the pending bitmaps before dropping every entry. Any Bitmap earlier returned by
     * getNewAvatar or getNewBackground must not be drawn after this.
     */
    fun clearChanges() {
        clearNewAvatar()
        clearNewBackground()
        pendingChanges.clear()
    }

    /**
     * Logs the dirty keys on every read, including the read at the start of each commit.
     */
    val isDirty: Boolean
        get() {
            Timber.d("Dirty fields: ${pendingChanges.keys}")
            return pendingChanges.isNotEmpty()
        }

    /**
     * A null member yields false, because the user's id is compared against null.
     */
    fun isSelf(member: MemberData?): Boolean {
        return userData.id == member?.id
    }

    fun shouldPromptForStoreReview() = userData.promptForReview

    /**
     * Duplicates are kept: the same action added twice runs twice per refresh, until
     * clearDataUpdatedEventListeners empties the list.
     */
    fun addDataUpdatedEventListener(handler: MNAction) {
        dataUpdateListeners.add(handler)
    }

    //endregion

    //region Introduction/Intent Data

    var introductionText: String
        get() {
            // Shows the pending introduction text when one exists, otherwise the text of the
            // server's introduction post.
            val current = userData.introduction.text
            return getPendingString("introduction", current)
        }
        set(introduction) {
            // Setting the server text back removes the pending edit, so commitChanges will not
            // post or update the introduction.
            putDirtyValue("introduction", introduction, userData.introduction.text)
        }

    /**
     * True when a non-empty pending introduction exists or the server already holds one. A pending
     * empty string does not hide an introduction the server already has.
     */
    fun hasIntroduction() =
        getPendingString("introduction", "").isNotEmpty() || !userData.introduction.isEmpty

    //endregion

    //region Personal Data

    var miniBio: String
        get() = getPendingString("short_bio", userData.miniBio)
        set(miniBio) = putDirtyValue("short_bio", miniBio, userData.miniBio)

    var location: String
        get() = getPendingString("location", userData.location)
        set(location) = putDirtyValue("location", location, userData.location)

    /**
     * putDirtyValue compares the doubles with ==, so only an exact match to the server coordinate
     * clears the pending entry.
     */
    var latitude: Double
        get() = getPendingDouble("latitude", userData.latitude)
        set(latitude) = putDirtyValue("latitude", latitude, userData.latitude)

    var longitude: Double
        get() = getPendingDouble("longitude", userData.longitude)
        set(longitude) = putDirtyValue("longitude", longitude, userData.longitude)

    var lastName: String
        get() = getPendingString("last_name", userData.lastName)
        set(lastName) = putDirtyValue("last_name", lastName, userData.lastName)

    /**
     * Prefers the local edit and otherwise returns the list from the last fetchPersonalLinks,
     * which starts as an empty list.
     */
    fun getPersonalLinks(): List<EmbeddedLinkData>? = if (this.personalLinks != null) this.personalLinks else serverPersonalLinks

    fun setPersonalLinks(personalLinks: List<EmbeddedLinkData>?) {
        // The lists match only when both have the same ids in the same order. Example: server [4,
        // 9] against new [9, 4] counts as a change and queues "personal_embedded_link_ids" = [9,
        // 4]. Passing null or an identical list drops the edit.
        val linksMatch = (personalLinks != null && personalLinks.size == serverPersonalLinks.size &&
                personalLinks.indices.all { personalLinks[it].id == serverPersonalLinks[it].id })
        val validNewData = personalLinks != null && !linksMatch
        if (validNewData) {
            pendingChanges["personal_embedded_link_ids"] = personalLinks!!.map { it.id }
            this.personalLinks = personalLinks
        } else {
            pendingChanges.remove("personal_embedded_link_ids")
            this.personalLinks = null
        }
    }

    fun clearLocation() = clearLocationData()

    /**
     * Both setters go through putDirtyValue, so clearing a location the server already has empty
     * adds no pending entry for it.
     */
    fun clearLocationData() {
        location = ""
        hasGuessedLocation = false
    }

    /**
     * An empty location string leaves the text as it is, while the coordinates are always taken,
     * even if they are zero.
     */
    fun setLocationData(locationData: LocationData) {
        if (locationData.location.isNotEmpty()) {
            location = locationData.location
        }
        latitude = locationData.latitude
        longitude = locationData.longitude
    }

    /**
     * Reads only the server values and ignores pending edits, unlike hasLocation below.
     */
    fun hasRealLocation(): Boolean = userData.location.isNotEmpty() && !userData.hasGuessedLocation

    fun hasLocation(): Boolean = getPendingString("location", userData.location).isNotEmpty()

    var hasGuessedLocation: Boolean
        get() = getPendingBoolean("has_guessed_location", userData.hasGuessedLocation)
        set(value) = putDirtyValue("has_guessed_location", value, userData.hasGuessedLocation)

    /**
     * When a location is present and still flagged as guessed, this clears the flag as a pending
     * change; otherwise it does nothing.
     */
    fun saveGuessedLocation() {
        val isNewUserRegistration = hasLocation() && hasGuessedLocation
        if (isNewUserRegistration) {
            hasGuessedLocation = false
        }
    }

    var timeZone: String
        get() = getPendingString("time_zone", userData.timeZone)
        set(value) = putDirtyValue("time_zone", value, userData.timeZone)

    /**
     * True for a pending non-empty segment name or any segment already on the server.
     */
    fun hasSegment() = getPendingString("primary_segment_name", "").isNotEmpty() || !userData.segment.isEmpty

    val segmentTitle get() = getPendingString("primary_segment_name", userData.segment.title)

    /**
     * Cast to Long because the pending entry holds the SegmentData.id stored by setCannedSegment.
     */
    val segmentId
        get() = HackUtil.getOrDefault(pendingChanges, "primary_segment_id", userData.segment.id) as Long

    fun setCannedSegment(segmentData: SegmentData) {
        putDirtyValue("primary_segment_id", segmentData.id, userData.segment.id)
        putDirtyValue("primary_segment_name", segmentData.title, userData.segment.title)
    }

    /**
     * Drops any pending segment id, so segmentId falls back to the server's id while segmentTitle
     * shows the custom title.
     */
    fun setCustomSegment(segmentTitle: String) {
        putDirtyValue("primary_segment_name", segmentTitle, userData.segment.title)
        pendingChanges.remove("primary_segment_id")
    }

    val avatarUrl get() = userData.avatarUrl

    val backgroundImageUrl get() = userData.backgroundImageUrl

    fun getCannedBackgroundImageId() = userData.cannedBackgroundImageId

    /**
     * True only when a non-empty string is pending under "canned_background_image_id".
     */
    fun hasNewCannedBackground() = pendingChanges["canned_background_image_id"] != null && pendingChanges["canned_background_image_id"] as String? != ""

    /**
     * Decodes the drawable named by the pending canned id on every read. Read it only after
     * hasNewCannedBackground() returns true, because getNewCannedBackgroundId casts the pending
     * value to a non-null String.
     */
    val newCannedBackground: Bitmap
        get() = BitmapFactory.decodeResource(
            MBApplication.getResource(),
            AppUtil.getDrawableId(getNewCannedBackgroundId())
        )

    val greyscaleAvatarUrl: String get() {
        return ImgUtil.generateGreyScaleImagePath(userData.avatarUrl)
    }

    val newAvatar: Bitmap @JvmName("newAvatarValue") get() = getNewAvatar()

    /**
     * Precondition: hasNewAvatar() is true. With no pending bitmap the cast to Bitmap throws.
     */
    fun getNewAvatar(): Bitmap {
        return pendingChanges["avatar-bitmap"] as Bitmap
    }

    fun getNewBackground(): Bitmap {
        return pendingChanges["background-bitmap"] as Bitmap
    }

    fun getNewCannedBackgroundId(): String {
        return pendingChanges["canned_background_image_id"] as String
    }

    val fullName: String @JvmName("fullNameValue") get() = getFullName()

    fun getFullName(): String {
        return userData.fullName
    }

    var email: String
        get() = getPendingString("email", userData.email)
        set(email) = putDirtyValue("email", email, userData.email)

    val unreadNotificationCount get() = userData.unreadNotificationCount

    val unreadChatCount get() = userData.unreadChatCount

    /**
     * With no referrer, a new empty PersonThinData is returned rather than null.
     */
    val referredBy: PersonThinData get() = userData.referredByUser ?: PersonThinData()

    val referralCount get() = userData.referralCount

    val referralLink get() = userData.referralLink

    val followingCount get() = userData.followingCount

    val followerCount get() = userData.followersCount

    val ssoProfileUrl get() = userData.ssoProfileUrl

    val syncCalendarLink get() = userData.syncCalendarLink

    val syncMyCalendarLink get() = userData.syncMyCalendarLink

    val lastSeenFeedIds: List<String> get() = userData.lastSeenFeedIds

    /**
     * Writes into userData directly, not into pendingChanges. commitChanges therefore does not
     * send it, and the next refresh overwrites it.
     */
    fun updateLastSeenFeedIDs(lastSeenIds: List<String>) {
        userData.lastSeenFeedIds = lastSeenIds
    }

    fun isDefaultAvatar(): Boolean {
        return userData.isDefaultAvatar
    }
    val isDefaultAvatar: Boolean @JvmName("isDefaultAvatarValue") get() = isDefaultAvatar()

    //endregion

    //region Misc

    private fun <V> putDirtyValue(key: String, newValue: V, existingValue: V) {
        // A value equal to the server's removes the key instead of being stored, so editing a
        // field and changing it back leaves isDirty false. Example: server value "A"; assigning
        // "B" stores it, and assigning "A" again removes it.
        if (newValue == existingValue) {
            pendingChanges.remove(key)
        } else {
            pendingChanges[key] = newValue
        }
    }

    fun confirmNewAmbassadorLevelReached() {
        // Stores true without comparing against the server value, so this always counts as a
        // change.
        pendingChanges["ambassador_new_level_reached"] = true
    }

    fun clearAmbassadorNewLevelReached() {
        // If the server already holds false, the key is removed. The commit below then finds
        // nothing dirty unless other edits are pending, and any such edits are sent along with it.
        putDirtyValue(
            "ambassador_new_level_reached",
            false,
            userData.newAmbassadorLevelReached
        )

        Timber.d("Updating user ambassador_new_level_reached flag to false")
        commitChanges(MBApplication.getMainActivity(), false, false)
    }

    /**
     * Drops a pending new avatar and queues an empty "avatar_id" for the next commit.
     */
    fun clearAvatar() {
        pendingChanges.remove("avatar-bitmap")
        pendingChanges["avatar_id"] = String.empty()
    }

    fun clearNewAvatar() {
        // The bitmap is recycled before its entry is removed, so callers must not reuse a bitmap
        // they passed to setNewAvatar.
        if (pendingChanges.containsKey("avatar-bitmap")) {
            getPendingBitmap("avatar-bitmap").recycle()
            pendingChanges.remove("avatar-bitmap")
        }
    }

    fun clearNewBackground() {
        if (pendingChanges.containsKey("background-bitmap")) {
            getPendingBitmap("background-bitmap").recycle()
            pendingChanges.remove("background-bitmap")
        }
    }

    /**
     * A canned background and an uploaded one exclude each other: this recycles and drops a
     * pending bitmap, and setNewBackground removes a pending canned id.
     */
    fun setNewCannedBackground(pendingChange: String) {
        clearNewBackground()
        pendingChanges["canned_background_image_id"] = pendingChange
    }

    fun setNewAvatar(newAvatar: Bitmap) {
        // Bitmaps that BitmapUtil.isSafeToUse rejects are ignored without an error, leaving any
        // earlier pending avatar in place.
        if (BitmapUtil.isSafeToUse(newAvatar)) {
            pendingChanges["avatar-bitmap"] = newAvatar
        }
    }

    fun setNewBackground(newBackground: Bitmap) {
        if (BitmapUtil.isSafeToUse(newBackground)) {
            pendingChanges.remove("canned_background_image_id")
            pendingChanges["background-bitmap"] = newBackground
        }
    }

    /**
     * True while the server sent a greeting URL that markGreetingOpened has not yet cleared.
     */
    fun hasPendingGreeting() = greetingPopupUrl.isNotEmpty()

    fun markGreetingOpened() {
        // Cleared only in the local userData, so a later refresh brings back whatever the server
        // sends.
        userData.greetingPopupUrl = ""
    }

    /** Opens the greeting web popup, then marks the greeting opened. */
    fun onGreetingPopupOpened() {
        WebUiNavigator.inNetwork().greetingPopup().show()
        markGreetingOpened()
    }

    fun importCurrentGreeting() = onGreetingPopupOpened()

    private fun getPendingBitmap(key: String): Bitmap {
        return pendingChanges[key] as Bitmap
    }

    fun hasPendingChange(key: String) = pendingChanges.containsKey(key)

    val pendingKeys: MutableSet<String> get() = pendingChanges.keys

    fun getPendingValue(key: String, fallback: String) = getPendingString(key, fallback)

    /**
     * Each typed getter passes the server value as the fallback and casts the result. A pending
     * value stored under the same key must have the matching type, or the cast throws.
     */
    private fun getPendingString(key: String, fallback: String?) =
        HackUtil.getOrDefault(pendingChanges, key, fallback) as String

    private fun getPendingBoolean(key: String, fallback: Boolean) =
        HackUtil.getOrDefault(pendingChanges, key, fallback) as Boolean

    private fun getPendingDouble(key: String, fallback: Double) =
        HackUtil.getOrDefault(pendingChanges, key, fallback) as Double

    /**
     * Returns the stored list itself when there is one, so callers that mutate it change
     * pendingChanges directly. A missing key, or a value that is not an ArrayList, yields a new
     * detached empty list.
     */
    private fun getPendingMapList(key: String): ArrayList<HashMap<String, Any?>> {
        if (!pendingChanges.containsKey(key)) {
            return ArrayList()
        }

        return pendingChanges[key] as? ArrayList<HashMap<String, Any?>> ?: ArrayList()
    }

    /**
     * The flag is kept in shared preferences rather than userData, so refreshes and commits do not
     * affect it.
     */
    fun markFirstMute() {
        if (!hasMutedBefore()) {
            Timber.d("Marking User First Mute Flag")
            SharedPrefUtil.putBoolean("pref_mute_post_warning", true)
        }
    }

    fun hasMutedBefore(): Boolean {
        return SharedPrefUtil.getBoolean("pref_mute_post_warning", false)
    }

    fun getRsvpStatus(event: Event): String {
        // Events with RSVP turned off always answer "none", whatever the maps hold.
        if (!event.rsvpEnabled) return "none"

        val repeatingInstanceId = event.currentInstance.id
        val wholeInstanceId = event.id

        val repeatingResponse = userData.rsvpsInstanceMap[repeatingInstanceId]
        val response = userData.rsvpsMap[wholeInstanceId]

        // Recurring events prefer the answer for the current instance when it is a valid RSVP, and
        // otherwise use the whole-event answer. One-off events use only the whole-event answer.
        // Example: recurring event 5 whose current instance 51 has no answer falls back to
        // rsvpsMap[5].
        val currentResponse =
            if (!event.isRecurring || !RsvpResponse.isValidRsvp(repeatingResponse)) response
            else repeatingResponse

        return RsvpResponse.sanitizeRsvp(currentResponse)
    }

    fun markRsvpStatus(
        handler: SubscriptionHandler,
        event: Event,
        response: String,
        isForFullRepeatingEvent: Boolean,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        // Only a single instance of a repeating event is answered unless the whole series may be answered
        val instanceIndex: String? =
            if (event.isRecurring && (!isForFullRepeatingEvent || !event.canRsvpEntireSeries)) {
                // Example: a recurring event answered with isForFullRepeatingEvent = true but
                // canRsvpEntireSeries = false still sends the current instance index.
                // Non-recurring events always send null.
                event.currentInstance.index
            } else {
                null
            }

        NetworkPresenter.replyRsvp(
            handler,
            event.id,
            instanceIndex,
            response,
            {
                // The local map that is updated matches what was sent: per instance id when an
                // index was sent, per event id otherwise. getRsvpStatus then sees the new answer
                // without a refresh.
                if (instanceIndex != null) {
                    userData.rsvpsInstanceMap[event.currentInstance.id] = response
                } else {
                    userData.rsvpsMap[event.id] = response
                }
                onSuccess.run()
            },
            onError
        )
    }

    fun setSavedPosts(postIds: List<Long>) {
        // Replaces the contents of the saved set in place, creating the set when it is absent.
        val ids = getOrAdd(trackedIdSets, "post_saved", LongArraySet())
        ids.clear()

        ids.addAll(postIds)
    }

    fun hasAcceptedPrivacyPolicy(): Boolean {
        // Each flag counts as accepted if the server already holds it or a pending acceptance of
        // true exists.
        val hasAcceptedForHosts = userData.privacyHostAccepted || getPendingBoolean(
            "privacy_for_hosts_accepted",
            false
        )
        val hasAcceptedForMembers = userData.privacyMemberAccepted || getPendingBoolean(
            "privacy_for_members_accepted",
            false
        )

        // Passes when strict privacy is off, or when the host policy is accepted, or, for users
        // who are neither host nor moderator, when the member policy is accepted. A host or
        // moderator who accepted only the member policy fails.
        return (!AppConfig.hasStrictPrivacy()
                || hasAcceptedForHosts
                || (!isHostOrModerator() && hasAcceptedForMembers))
    }

    fun setCommercialEmailConsent(accepted : Boolean) {
        // Stored without comparing against server values, so each call marks the user dirty.
        pendingChanges["privacy_for_commercial_emails_accepted"] = accepted;
    }

    fun setActivityEmailConsent(accepted : Boolean) {
        pendingChanges["privacy_for_activity_emails_accepted"] = accepted;
    }

    fun acceptHostPrivacyPolicy(accepted: Boolean) {
        pendingChanges["privacy_for_hosts_accepted"] = accepted
    }

    fun acceptMemberPrivacyPolicy(accepted: Boolean) {
        pendingChanges["privacy_for_members_accepted"] = accepted
    }

    fun shouldShowPastDueReminderPopup(): Boolean {
        val lastPastDueReminderTimestamp = Network.current().lastPastDueReminderTimestamp
        val alreadyShowingPopup = FragmentNavigator.getCurrentFragment() is PastDuePopup
        val beingOnBoarded = Onboarding.isActive || AppSession.hasIntermediateNetwork()

        // Never shown while the popup is already the current fragment, during onboarding, or while
        // an intermediate network exists.
        if (alreadyShowingPopup || beingOnBoarded) return false

        // A negative timestamp skips the throttle, and the popup shows whenever a subscription is
        // past due.
        if (lastPastDueReminderTimestamp < 0) {
            return hasPastDueSubscription()
        }

        // Otherwise the gap in seconds from the last reminder to server now must exceed
        // AppConfig.pastDueReminderThrottle. Example: with a throttle of 86400 and a reminder 3600
        // seconds ago, the result is false.
        return hasPastDueSubscription() &&
                TimeKeeper.getDateDiff(
                    lastPastDueReminderTimestamp,
                    TimeKeeper.getInstance().serverTimeMillis,
                    TimeUnit.SECONDS
                ) > AppConfig.pastDueReminderThrottle
    }

    fun isMember(): Boolean {
        return userData.isMember
    }

    fun isHost(): Boolean {
        return "host" == userData.role
    }

    fun isModerator(): Boolean {
        return "moderator" == userData.role
    }

    /**
     * Lets Java callers reach both the property and the function through distinct JVM names.
     */
    val isHostOrModerator: Boolean @JvmName("isHostOrModeratorValue") get() = isHostOrModerator()

    fun isHostOrModerator(): Boolean {
        return isModerator() || isHost()
    }

    fun isValid(): Boolean {
        return !userData.isEmpty
    }

    /**
     * isRemoved and isBanned never both hold. Removed and banned counts as banned, removed alone
     * counts as removed, and banned without removed counts as neither.
     */
    fun isRemoved(): Boolean {
        return userData.isRemoved && !userData.isBanned
    }

    fun isBanned(): Boolean {
        return userData.isBanned && userData.isRemoved
    }

    fun isBlacklisted(): Boolean {
        return userData.isBlacklisted
    }

    /**
     * Requires the network's ambassador flag as well as a positive level id, so a disabled flag
     * hides a stored level.
     */
    fun isAmbassador() =
        Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) &&
                userData.ambassadorLevelId > 0

    fun getAmbassadorStatusMessage() = userData.ambassadorStatusMessage

    fun getAmbassadorCongratsMessage() = userData.ambassadorCongratsMessage

    fun getAmbassadorHostMessage() = userData.ambassadorHostMessage

    /**
     * Falls back to the network colour when the user is not an ambassador or their level was not
     * found among the supported levels.
     */
    fun getAmbassadorColor(): MNColor {
        return if (!isAmbassador() || this.currentAmbassadorLevel.isEmpty) Network.current().ambassadorColor else currentAmbassadorLevel.backgroundColor
    }

    val ambassadorAchievedLevels: List<AmbassadorCollectRewardData> get() = userData.ambassadorAchievedLevels

    /**
     * The unlock count adds referralCount back, so progress reduces to referralCount * 100 /
     * minimumReferral with integer division. Example: 3 referrals toward a level needing 8 gives
     * 300 / 8 = 37.
     */
    fun getNextAmbassadorLevelProgress() = userData.referralCount * 100 / (getNextAmbassadorLevelUnlockCount() + userData.referralCount)

    fun getNextAmbassadorLevelUnlockCount() = nextAmbassadorLevel.minimumReferral - userData.referralCount

    /**
     * A pending value, set by confirm or clear, wins over the server flag until it is committed or
     * cleared.
     */
    fun hasReachedNewAmbassadorLevel() =
        if (pendingChanges.containsKey("ambassador_new_level_reached"))
            pendingChanges["ambassador_new_level_reached"] as Boolean
        else userData.newAmbassadorLevelReached

    //endregion

    //region Feature Flags

    fun toPerson(): Person {
        // Person.create receives only userData, not pendingChanges, and a new Person is built on
        // each call.
        return Person.create(userData)
    }

    fun toPersonThin(): PersonThinData {
        return toPerson().toPersonThin()
    }

    fun toPersonTiny(): PersonTinyData {
        return toPerson().toPersonTiny()
    }

    /**
     * Returns false when the network flag or the user's own feature is off. With no members, or
     * with only the user, it returns true. Otherwise it needs any listed member other than the
     * user with private chat enabled. Example: [self, X with it off] gives false, and adding Y
     * with it on gives true.
     */
    fun isPrivateChatEnabled(vararg members: PersonThinData): Boolean {
        return if (!Network.current().isFeatureFlagEnabled(FeatureFlag.PRIVATE_CHAT)
                || !userData.enabledFeatures.privateChat
        ) {
            false
        } else if (members.isNotEmpty() && !(members.size == 1 && members.first().id == id)) {
            members.any { member ->
                member.enabledFeatures.privateChat && id != member.id
            }
        } else true

    }

    val greetingPopupUrl: String get() = userData.greetingPopupUrl

    val greetingPopupDelay: Long get() = userData.greetingPopupDelay

    //endregion

    //region User Relationship Data

    fun canNetworkInvite(): Boolean {
        // Hosts and moderators may invite even when member invites are off for the network.
        return Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_INVITES) || isHostOrModerator()
    }

    /**
     * Checks each type in order and returns true at the first one the space allows. Types must
     * match the strings exactly as written, including the double colon in the last two. Unknown
     * types and an empty argument list give false.
     */
    fun canCreate(space: OwnableSpace, vararg contentTypes: String): Boolean {
        var canCreate = false
        for (contentType in contentTypes) {
            when (contentType) {
                "Content:Events" -> {
                    canCreate = space.hasEventCreationLink() &&
                            space.canCreate("event")
                }
                "Content:Posts" -> {
                    canCreate = space.canCreate("tip")
                }
                "Content::Questions" -> {
                    canCreate = space.canCreate("poll")
                }
                "Content::Articles" -> {
                    canCreate = space.hasArticleCreationLink() &&
                            space.canCreate("article")
                }
                else -> canCreate = false
            }

            if (canCreate) {
                return true
            }
        }
        return false
    }

    @SuppressLint("WrongConstant")
    fun canCreate(tag: Tag, vararg postTypes: String): Boolean {
        for (postType in postTypes) {
            // Membership of the tag's space is required alongside the tag's own permission for the
            // post type.
            if (tag.canCreatePost(postType) && isMemberOf(tag)) {
                return true
            }
        }
        return false
    }

    fun isMemberOf(spaceId: Long, spaceType: String): Boolean {
        // Only "Network" and "SolmeBex" are recognised; any other space type answers false.
        return if (spaceType == "Network") isMember()
        else if (spaceType == "SolmeBex") isSolmeBexMember(spaceId) else false
    }

    fun isMemberOf(owningSpaceTag: Tag): Boolean {
        return isMemberOf(owningSpaceTag.id, owningSpaceTag.toSpaceType())
    }

    fun isHostOf(spaceId: Long, spaceType: String): Boolean {
        return if (spaceType == "Network") isHost()
        else if (spaceType == "SolmeBex") isSolmeBexHost(spaceId) else false
    }

    /**
     * An id equal to the current network id is treated as the network, and any other id is looked
     * up in the host set. isModeratorOf below works the same way.
     */
    fun isHostOf(spaceId: Long): Boolean {
        return if (spaceId == Network.current().id) isHost() else isSolmeBexHost(spaceId)
    }

    fun isModeratorOf(spaceId: Long, spaceType: String): Boolean {
        return if (spaceType == "Network") isModerator()
        else if (spaceType == "SolmeBex") isSolmeBexModerator(spaceId) else false
    }

    fun isModeratorOf(spaceId: Long): Boolean {
        return if (spaceId == Network.current().id) isModerator() else isSolmeBexModerator(spaceId)
    }

    fun isHostOrModeratorOf(spaceId: Long, spaceType: String): Boolean {
        return isHostOf(spaceId, spaceType) || isModeratorOf(spaceId, spaceType)
    }

    fun isHostOrModeratorOf(spaceId: Long): Boolean {
        return isHostOf(spaceId) || isModeratorOf(spaceId)
    }

    fun hasFreeSpace(spaceId: Long) = userData.subscribedFreeSpaceIds.contains(spaceId)

    fun hasPurchasedSpace(spaceId: Long) = userData.purchasedSpaceIds.contains(spaceId)

    fun hasPurchasedBundle(bundleId: Long) = userData.purchasedBundleIds.contains(bundleId)

    fun hasSubscribedSpace(spaceId: Long) = userData.subscribedSpaceIds.contains(spaceId)

    fun hasSubscribedBundle(bundleId: Long) = userData.subscribedBundleIds.contains(bundleId)

    fun hasPreviouslyAcquiredBundle(bundleId: Long) =
        userData.previouslyBoughtBundleIds.contains(bundleId)

    fun hasSubscriptions() = userData.subscribedBundleIds.isNotEmpty()

    fun hasPurchases() = userData.purchasedBundleIds.isNotEmpty()

    fun hasPurchasesOrSubscriptions() = hasPurchases() || hasSubscriptions()

    /**
     * Access counts either a free subscription or a purchase or subscription of the space itself.
     */
    fun hasAccessToSpace(spaceId: Long) = hasFreeSpace(spaceId) || hasPaidForSpace(spaceId)

    fun hasPaidForSpace(spaceId: Long) = hasPurchasedSpace(spaceId) || hasSubscribedSpace(spaceId)

    fun hasTokenGatedSpace(spaceId: Long) = userData.purchasedTokenGatedBundleSpaceIds.contains(spaceId)

    fun hasAcquiredBundle(bundleId: Long) =
        hasPurchasedBundle(bundleId) || hasSubscribedBundle(bundleId)

    fun shouldBeAllowedNetworkLeave(): Boolean {
        // Leaving is refused only on a paid network while the user has an ongoing subscription.
        return if (!Network.current().isPaid || !hasOngoingSubscription()) {
            true
        } else {
            false
        }
    }

    fun isSpacePastDue(spaceId: Long) = userData.pastDueSpaceIds.contains(spaceId)

    fun getPastDueBillingInfoText(fragment: MBFragment): MNString {
        // The authorization text comes first, worded for the purchase settings screen or the root
        // settings. Otherwise the generic failure line is joined by a space to the Apple or
        // non-Apple advice, chosen by nextPastDueSubscriptionPlatform.
        if (needsPaymentAuthorization()) {
            return MNString.fromStringRes(
                if (fragment is SettingsPurchasesFragment) R.string.payment_needs_authorization_purchase_settings
                else R.string.payment_needs_authorization_root_settings
            )
        }

        val message = MNString.fromStringRes(R.string.not_able_to_process_last_payment)
            .plus(" ")
        message += if (isPastDueSubscriptionApple) {
            R.string.update_billing_info_or_subscription_canceled_apple
        } else {
            R.string.update_billing_info_or_subscription_canceled
        }
        return message
    }

    //endregion

    //region Data Access

    fun commitChanges(
        handler: SubscriptionHandler,
        showSpinner: Boolean = false,
        showErrorDialog: Boolean = false,
    ) {
        // Wraps the callback version. The spinner opened here is closed on both success and error,
        // and the error dialog is optional, so with both flags false errors pass silently.
        if (showSpinner) {
            LoadingDialog.showDark()
        }

        commitChanges(
            handler,
            {
                if (showSpinner) {
                    LoadingDialog.close()
                }
            },
            { error ->
                if (showSpinner) {
                    LoadingDialog.close()
                }
                if (showErrorDialog) {
                    DialogUtil.showError(error)
                }
            }
        )
    }

    fun hasNewAvatar() = pendingChanges.containsKey("avatar-bitmap")

    fun hasNewBackground() = pendingChanges.containsKey("background-bitmap")

    /**
     * Local bookkeeping only, with no network call. Ids of zero or below are ignored, adding
     * creates the set on first use, and removing from a set that does not exist does nothing. The
     * toggles below follow the same rules for their own keys.
     */
    fun toggleCommentCheer(commentId: Long, isCheered: Boolean) {
        if (commentId <= 0L) {
            return
        }

        if (isCheered) {
            getOrAdd(
                trackedIdSets,
                "comment-cheer",
                LongArraySet()
            ).add(commentId)
        } else {
            trackedIdSets["comment-cheer"]?.remove(commentId)
        }
    }

    fun toggleRepliedToComment(commentId: Long, didReply: Boolean) {
        if (commentId <= 0L) {
            return
        }

        if (didReply) {
            getOrAdd(
                trackedIdSets,
                "comment-reply",
                LongArraySet()
            ).add(commentId)
        } else {
            trackedIdSets["comment-reply"]?.remove(commentId)
        }
    }

    fun toggleCommentedOnPost(postId: Long, didComment: Boolean) {
        if (postId <= 0L) {
            return
        }

        if (didComment) {
            getOrAdd(
                trackedIdSets,
                "post-comment",
                LongArraySet()
            ).add(postId)
        } else {
            trackedIdSets["post-comment"]?.remove(postId)
        }
    }

    fun toggleSavedPost(postId: Long, didPostSave: Boolean) {
        if (postId <= 0L) {
            return
        }

        if (didPostSave) {
            getOrAdd(
                trackedIdSets,
                "post_saved",
                LongArraySet()
            ).add(postId)
        } else {
            trackedIdSets["post_saved"]?.remove(postId)
        }
    }

    fun togglePostCheer(postId: Long, isCheered: Boolean) {
        if (postId <= 0L) {
            return
        }

        if (isCheered) {
            getOrAdd(
                trackedIdSets,
                "post-cheer",
                LongArraySet()
            ).add(postId)
        } else {
            trackedIdSets["post-cheer"]?.remove(postId)
        }
    }

    /**
     * Always changes the local userData flag. Only with markAsDirty is an override queued for the
     * server, and that entry replaces any earlier override map.
     */
    fun togglePrivateChat(isEnabled: Boolean, markAsDirty: Boolean = false) {
        userData.enabledFeatures.privateChat = isEnabled

        if (markAsDirty) {
            pendingChanges["enabled_features_overrides"] =
                hashMapOf("private_chat" to isEnabled)
        }
    }

    fun toggleSolmeBexMember(solmeBexId: Long, isMember: Boolean) {
        if (solmeBexId <= 0L) {
            return
        }

        if (isMember) {
            val memberSpaceIds = getOrAdd(
                trackedIdSets,
                "flex-space-member",
                LongArraySet()
            )
            // Adding here raises joinedFlexSpacesCount and makes isMemberOf(id, "SolmeBex") true
            // at once.
            memberSpaceIds.add(solmeBexId)
        } else {
            trackedIdSets["flex-space-member"]?.remove(solmeBexId)
        }
    }

    fun toggleSolmeBexModerator(solmeBexId: Long, isModerator: Boolean) {
        if (solmeBexId <= 0L) {
            return
        }

        if (isModerator) {
            getOrAdd(
                trackedIdSets,
                "flex-space-moderator",
                LongArraySet()
            ).add(solmeBexId)
        } else {
            trackedIdSets["flex-space-moderator"]?.remove(solmeBexId)
        }
    }

    fun toggleSolmeBexHost(solmeBexId: Long, isHost: Boolean) {
        if (solmeBexId <= 0L) {
            return
        }

        if (isHost) {
            val hostSpaceIds = getOrAdd(
                trackedIdSets,
                "flex-space-host",
                LongArraySet()
            )
            hostSpaceIds.add(solmeBexId)
        } else {
            trackedIdSets["flex-space-host"]?.remove(solmeBexId)
        }
    }

    fun toggleMemberFollow(memberId: Long, didFollow: Boolean) {
        if (memberId <= 0L) {
            return
        }

        if (didFollow) {
            getOrAdd(
                trackedIdSets,
                "member-follow",
                LongArraySet()
            ).add(memberId)
        } else {
            trackedIdSets["member-follow"]?.remove(memberId)
        }
    }

    fun toggleMemberBlacklist(memberId: Long, didBlacklist: Boolean) {
        if (memberId <= 0L) {
            return
        }

        if (didBlacklist) {
            getOrAdd(
                trackedIdSets,
                "member-blacklist",
                LongArraySet()
            ).add(memberId)
        } else {
            trackedIdSets["member-blacklist"]?.remove(memberId)
        }
    }

    fun togglePostBlacklist(
        handler: SubscriptionHandler,
        postId: Long,
        reason: String,
        mute: Boolean,
        onComplete: MNAction,
        onError: MNConsumer<in CommandError>,
    ) {
        // Non-positive ids return without calling onComplete or onError.
        if (postId <= 0L) {
            return
        }

        // No request is made when the stored state already matches. Muting a post already stored
        // with this reason, or unmuting one not stored with this reason, just completes. Example:
        // post 7 stored with "unfollow", muted again with "unfollow", completes at once.
        val doesNeedToToggle = hasBlacklistedPost(postId, reason) != mute
        if (!doesNeedToToggle) {
            onComplete.run()
            return
        }

        if (mute) {
            NetworkPresenter.blacklistPost(
                handler,
                postId,
                reason,
                {
                    // The local map changes only after the server accepts, keyed by post id and
                    // holding the reason.
                    userData.blacklistedPostsMap[postId] = reason
                    onComplete.run()
                },
                { error -> MNCallback.safeInvoke(onError, error) }
            )
        } else {
            NetworkPresenter.unBlacklistPost(
                handler,
                postId,
                {
                    userData.blacklistedPostsMap.remove(postId)
                    onComplete.run()
                },
                { error -> MNCallback.safeInvoke(onError, error) }
            )
        }
    }

    fun hasEmail(): Boolean = getPendingString(
        "email",
        userData.email
    ).isNotEmpty()

    fun fetchPersonalLinks(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<ListData<EmbeddedLinkData>>,
        onError: MNConsumer<CommandError>
    ) {
        // Stores the server list as serverPersonalLinks, the baseline that setPersonalLinks
        // compares against.
        NetworkPresenter.getMemberPersonalLinks(
            handler,
            id,
            { links ->
                serverPersonalLinks = links.items
                MNCallback.safeInvoke(onSuccess, links)
            },
            onError
        )
    }

    fun fetchReferredMembers(
        handler: SubscriptionHandler,
        page: Int,
        perPage: Int,
        onSuccess: MNConsumer<ListData<MemberData>>,
        onError: MNConsumer<CommandError>
    ) {
        // A null result is stored as an empty memberList but is still passed on to onSuccess as it
        // came.
        NetworkPresenter.getReferredMembers(
            handler,
            id,
            Network.current().id,
            page,
            perPage,
            { members ->
                memberList = members?.items ?: listOf()
                MNCallback.safeInvoke(onSuccess, members)
            },
            onError
        )
    }

    fun fetchMobileUserAccessToken(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<String>,
        onError: MNConsumer<CommandError>,
    ) {
        // Null token data yields an empty string instead of null.
        NetworkPresenter.getMobileUserAccessToken(
            handler,
            { tokenData -> MNCallback.safeInvoke(onSuccess, tokenData?.tokenString.orEmpty()) },
            onError
        )
    }

    fun hasFollowedMember(member: MemberData?): Boolean {
        // A null member is looked up as -1, which the toggle methods never add because they reject
        // ids of zero or below.
        return hasFollowedMember(member?.id ?: -1L)
    }

    fun hasFollowedMember(memberId: Long): Boolean {
        // The user never counts as following themselves, even if their own id is in the set.
        return id != memberId && trackedIdSets["member-follow"]?.contains(memberId) == true
    }

    fun hasBlacklistedMember(memberId: Long): Boolean {
        return trackedIdSets["member-blacklist"]?.contains(memberId) == true
    }

    fun hasSavedPost(postId: Long): Boolean {
        return trackedIdSets["post_saved"]?.contains(postId) == true
    }

    fun hasCommentedOnPost(postId: Long): Boolean {
        return trackedIdSets["post-comment"]?.contains(postId) == true
    }

    fun hasRepliedToComment(commentId: Long): Boolean {
        return trackedIdSets["comment-reply"]?.contains(commentId) == true
    }

    fun hasCheeredPost(postId: Long): Boolean {
        return trackedIdSets["post-cheer"]?.contains(postId) == true
    }

    fun hasCheeredComment(commentId: Long): Boolean {
        return trackedIdSets["comment-cheer"]?.contains(commentId) == true
    }

    fun hasMutedPost(postId: Long): Boolean {
        return hasBlacklistedPost(postId, "unfollow")
    }

    fun isSolmeBexMember(solmeBexId: Long): Boolean {
        return trackedIdSets["flex-space-member"]?.contains(solmeBexId) == true
    }

    fun isSolmeBexModerator(solmeBexId: Long): Boolean {
        return trackedIdSets["flex-space-moderator"]?.contains(solmeBexId) == true
    }

    fun isSolmeBexHost(solmeBexId: Long): Boolean {
        return trackedIdSets["flex-space-host"]?.contains(solmeBexId) == true
    }

    fun isSolmeBexHostOrModerator(solmeBexId: Long): Boolean {
        return isSolmeBexHost(solmeBexId) || isSolmeBexModerator(solmeBexId)
    }

    val joinedFlexSpacesCount: Int
        get() {
            // Zero when no membership set exists yet.
            return trackedIdSets["flex-space-member"]?.size() ?: 0
        }

    /**
     * True only for the exact stored reason, so a post muted for another reason answers false.
     */
    fun hasBlacklistedPost(postId: Long, reason: String): Boolean {
        return userData.blacklistedPostsMap[postId] == reason
    }

    fun hasAnsweredPoll(postId: Long): Boolean {
        // indexOfKey returns a negative value for a missing key, so this is a plain presence
        // check.
        return pollAnswers.indexOfKey(postId) >= 0
    }

    /**
     * Kept only until the next refreshCachedData, which rebuilds the answers from userData.
     */
    fun addPollAnswer(postId: Long, answerData: UserPollData) {
        pollAnswers.put(postId, answerData)
    }

    fun getPollAnswer(postId: Long): UserPollData {
        // A missing answer returns a new UserPollData instead of null.
        return pollAnswers.get(postId, UserPollData())
    }

    fun hasOngoingSubscription(): Boolean {
        return userData.hasOngoingSubscription
    }

    fun needsPaymentAuthorization(): Boolean {
        return userData.needsPaymentAuthorization
    }

    val needsToPay: Boolean
        get() = userData.needsToPay

    fun hasPastDueSubscription(): Boolean {
        return userData.hasPastDueSubscription
    }

    val isPastDueSubscriptionApple: Boolean
        get() = "apple" == userData.nextPastDueSubscriptionPlatform

    val hasCancelingNetworkSubscription: Boolean
        get() = userData.hasCancelingNetworkSubscription

    val hasActiveAppleSubscription: Boolean
        get() = userData.hasActiveAppleSubscription

    /**
     * When nothing is stored, the getter returns the network's welcome-checklist flag.
     */
    var shouldShowWelcomeChecklistDetail: Boolean
        get() = SharedPrefUtil.getBoolean(
            SharedPrefsConfig.getShouldShowWelcomeChecklistDetailKey(), Network.current().shouldShowWelcomeChecklist
        )
        @JvmName("assignShouldShowWelcomeChecklistDetail") set(value) = setShouldShowWelcomeChecklistDetail(value)

    /**
     * Writes only when the network shows the welcome checklist. Otherwise the call is dropped and
     * the getter keeps returning the network default.
     */
    fun setShouldShowWelcomeChecklistDetail(value: Boolean) {
        if (Network.current().shouldShowWelcomeChecklist) {
            SharedPrefUtil.putBoolean(
                SharedPrefsConfig.getShouldShowWelcomeChecklistDetailKey(), value
            )
        }
    }

    /**
     * Hosts and moderators always count as complete.
     */
    val isWelcomeChecklistComplete: Boolean
        get() = isHostOrModerator() || userData.onboardingData.isWelcomeChecklistComplete

    fun getNotificationDeliverySetting(type: String): Boolean {
        // A pending edit for the type wins. Without one, the server setting is used, or false when
        // the server does not list the type.
        return if (!hasDirtyNotificationDeliverySetting(type))
            userData.notificationDeliverySettings.firstOrNull { it.id == type }?.value ?: false
        else
            getPendingMapList("notification_delivery").first { it["id"] == type }["value"] as Boolean
    }

    /**
     * Relies on getPendingMapList, so a pending value that is not a list counts as no edit.
     */
    fun hasDirtyNotificationDeliverySetting(type: String): Boolean {
        if (!pendingChanges.containsKey("notification_delivery")) {
            return false
        }

        val settings = getPendingMapList("notification_delivery")

        return settings.isNotEmpty() && settings.any { it["id"] == type }
    }

    /**
     * The first fetch removes any earlier entry for the type from the stored list, or from a
     * detached list when none is stored. The second fetch returns the same stored list or a new
     * empty one, and the result is stored back. Example: setting "email" true then false leaves
     * one entry with value false.
     */
    fun setNotificationDeliverySetting(type: String, value: Boolean) {
        getPendingMapList("notification_delivery").removeAll { it["id"] == type }
        val settings = getPendingMapList("notification_delivery")
        settings.add(hashMapOf<String, Any?>("id" to type, "value" to value))
        pendingChanges["notification_delivery"] = settings
    }

    /**
     * Built from server values only, so flags queued by setNotificationSettingFlag do not appear
     * until a commit or refresh replaces userData.
     */
    fun getNotificationSettings() = this.userData.notificationSettings.map {
        NotificationSetting(it.id, it.label, it.description, it.value)
    }

    fun setNotificationSettingFlag(id: String, value: Boolean) {
        getPendingMapList("notification_settings").removeAll { it["id"] == id }
        val settings = getPendingMapList("notification_settings")
        settings.add(hashMapOf<String, Any?>("id" to id, "value" to value))
        pendingChanges["notification_settings"] = settings
    }

    fun clearDataUpdatedEventListeners() {
        dataUpdateListeners.clear()
    }

    /** The member's job entries, as the last jobs fetch listed them. */
    var jobs: List<Any> = emptyList()

    /**
     * The follow set is updated only after the server accepts, and then an action built from
     * person and onDone runs. On failure an error dialog is shown and onDone is not called.
     */
    fun followMember(person: Person, onDone: MNConsumer<String>) =
        NetworkPresenter.followUser(FragmentNavigator.subscriptionHandler, person.id,
            { toggleMemberFollow(person.id, true); BoundDialogAction(person, onDone, 7).run() }, { error -> DialogUtil.showError(error) })

    fun unfollowMember(person: Person, onDone: MNConsumer<String>) =
        NetworkPresenter.unFollowUser(FragmentNavigator.subscriptionHandler, person.id,
            { toggleMemberFollow(person.id, false); DeferredAction(person, onDone, 2).run() }, { error -> DialogUtil.showError(error) })

    fun openPrivateChat(member: MemberData) = PairConversationDetailFragment.launchForMember(member)

    /** Asks to confirm, then blocks the member; onDone hears "BLOCK" (MemberActionRunnable, SpaceTaskAction). */
    fun blockMember(person: Person, onDone: MNConsumer<String>) = MemberActionRunnable(person, onDone, 3).run()

    /**
     * onDone receives "unblock" once the server accepts and the blacklist set has dropped the id.
     */
    fun unblockMember(person: Person, onDone: MNConsumer<String>) = unblockMember(person.id) { onDone.accept("unblock") }

    fun unblockMember(member: PersonThinData, onUnblock: MNAction?) = unblockMember(member.id) { MNCallback.safeInvoke(onUnblock) }

    /**
     * Failures show an error dialog and the local blacklist set stays unchanged.
     */
    private fun unblockMember(memberId: Long, onDone: MNAction) =
        NetworkPresenter.unBlacklistMember(FragmentNavigator.subscriptionHandler, memberId,
            { toggleMemberBlacklist(memberId, false); onDone.run() }, { error -> DialogUtil.showError(error) })

    /**
     * Success needs no local change; only failures surface, as an error dialog.
     */
    fun reportMember(person: Person, reason: String, postId: Long?, itemType: String?) =
        NetworkPresenter.reportMember(FragmentNavigator.subscriptionHandler, person.id, reason, postId, itemType,
            {}, { error -> DialogUtil.showError(error) })

    /**
     * Snooze and dismiss share one request and differ only in the boolean passed, false here and
     * true below.
     */
    fun snoozePrompt(handler: SubscriptionHandler, promptId: String, onDismissed: MNAction, onError: MNConsumer<CommandError>) =
        NetworkPresenter.dismissPrompt(handler, promptId, false, onDismissed, onError)

    fun dismissPrompt(handler: SubscriptionHandler, promptId: String, onDismissed: MNAction, onError: MNConsumer<CommandError>) =
        NetworkPresenter.dismissPrompt(handler, promptId, true, onDismissed, onError)

    /**
     * Records local membership only after the join succeeds. Failures show an error dialog and
     * onSuccess is not called.
     */
    fun joinSpace(handler: SubscriptionHandler, spaceType: String, spaceId: Long, onSuccess: MNAction) =
        NetworkPresenter.joinSolmeBex(handler, spaceId,
            { toggleSolmeBexMember(spaceId, true); onSuccess.run() }, { error -> DialogUtil.showError(error) })

    //endregion

    companion object {

        @JvmStatic
        fun current(): User {
            // Delegates to AppSession, which owns the single current instance.
            return AppSession.getCurrentUser()
        }

        @JvmStatic
        fun hasCurrent(): Boolean {
            return AppSession.hasCurrentUser()
        }

        @JvmStatic
        fun from(userData: UserData): User {
            // The only public way to wrap server data; construction runs refreshCachedData.
            return User(userData)
        }

        @JvmStatic fun empty() = User(UserData())

        /** Saves the current user's pending changes, then hands back the current user. */
        @JvmStatic
        fun updateCurrent(handler: SubscriptionHandler, onSuccess: MNConsumer<in User>, onError: MNConsumer<in CommandError>) {
            // onSuccess receives the same instance fetched before the commit, by then updated in
            // place.
            val user = current()
            user.commitChanges(handler, { onSuccess.accept(user) }, onError)
        }
    }
}
