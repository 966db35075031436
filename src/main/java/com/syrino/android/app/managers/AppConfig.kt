/*
 * Holds the server-supplied application configuration as a process-wide singleton and serves its
 * values, falling back to built-in defaults whenever no valid configuration is loaded. fetch
 * empties the held data, reuses or creates an application token, and hands the response to
 * handleFetchSuccess or handleFetchFailure. Those two methods move currentState and report one
 * AppConfigResult to the caller's consumer. A rejected token triggers one retry with a fresh token
 * before the fetch gives up. The object also keeps the saved networks, whose first entry is the
 * primary network, reconciled against a network ID stored in shared preferences, and it persists
 * the token and maintenance URL across fetches.
 */
package com.syrino.android.app.managers

import android.util.Base64

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.realtime.RealtimeChannel
import com.syrino.android.app.realtime.events.InstallationEvent
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.AppConfigState
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.ImpressionData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

object AppConfig
{
    // Kept so unregisterInstallationChannel can unregister the channel that
    // registerInstallationChannel created; null when none is held.
    private var installationChannel: RealtimeChannel? = null

    // Starts at 0. This object sets 1 or 2 while a fetch runs, 3 during the token retry, 100 after
    // success and 200 after any aborted fetch.
    @JvmStatic
    var currentState: Int = 0
        private set

    // An empty instance marks the configuration as not loaded: isValid tests exactly this, and
    // most getters return their defaults while it is empty.
    private var appConfigData: AppConfigData = AppConfigData()
    // Order matters here: index 0 is the primary network, and setPrimaryNetwork keeps the chosen
    // network in front.
    private var savedNetworks: MutableList<Network> = mutableListOf()
    // Filled from the server's pending invite IDs on success and emptied at the start of each
    // fetch.
    private var pendingInviteNetworkIds: MutableList<Long> = mutableListOf()

    // Bearer credential for configuration requests; set by setupToken or loadPersistedToken and
    // emptied by clearAppToken.
    @JvmStatic
    var appToken: String = String.empty()
        private set

    // Emptying the held data first makes isValid false for the whole request, so readers get
    // defaults until handleFetchSuccess stores the new configuration; the saved networks and
    // pending invites are emptied for the same reason.
    @JvmStatic
    fun fetch(
        handler: SubscriptionHandler,
        onComplete: MNConsumer<AppConfigResult>
    ) {
        Timber.d("Fetching Application Configuration...")

        appConfigData = AppConfigData()

        savedNetworks.clear()
        pendingInviteNetworkIds.clear()

        // The state set here (2 with a stored token, 1 without, while a retry keeps 3) is what
        // handleFetchFailure compares against 3 to decide whether a retry has already happened.
        if (loadPersistedToken()) {
            Timber.d("Requesting configuration with token...")

            setState(2)

            NetworkPresenter.getConfiguration(
                handler,
                AuthUtil.formatBearer(appToken),
                { handleFetchSuccess(onComplete, it) },
                { handleFetchFailure(onComplete, it) }
            )
        }
        else {
            Timber.d("Requesting configuration after creating a new token...")

            // Leaving state 3 untouched lets the retry started by handleFetchFailure arrive here
            // with its token cleared and still be recognised as the second attempt.
            if (currentState != 3) setState(1)

            // Both branches route to the same two handlers, so success and failure handling do not
            // depend on whether the token was new.
            NetworkPresenter.createTokenAndGetConfiguration(
                handler,
                { handleFetchSuccess(onComplete, it) },
                { handleFetchFailure(onComplete, it) }
            )
        }
    }

    // Unlike most getters, this and the name lookup below skip the isValid check: the lookup runs
    // on whatever data is held, and a missing key yields an empty string.
    fun getIconUrlForExternalEventType(externalEventType: String): String {
        return appConfigData.externalEventTypeIcons[externalEventType] ?: String.empty()
    }

    fun getNameForExternalEventType(externalEventType: String): String {
        return appConfigData.externalEventTypeNames[externalEventType] ?: String.empty()
    }

    @JvmStatic
    fun getSavedNetwork(networkId: Long): Network {
        // Returns Network.EMPTY rather than null when the ID is not saved, so callers compare
        // against that or call hasSavedNetwork first.
        return savedNetworks.firstOrNull { it.id == networkId } ?: Network.EMPTY
    }

    @JvmStatic
    fun getMaintenanceMessageUrl(): String {
        if (isValid()) {
            return appConfigData.maintenanceMessageUrl
        }

        // The preference holds the URL that handleFetchSuccess stored after an earlier successful
        // fetch, so a maintenance URL can still be returned while a fetch is running or after one
        // failed.
        return if (SharedPrefUtil.contains("pref_maintenance_url")) {
            Timber.w("Maintenance Message URL was not available yet. Falling back to saved URL...")
            SharedPrefUtil.getString("pref_maintenance_url")
        }
        else {
            Timber.w("Maintenance Message URL was not available!")
            String.empty()
        }
    }

    @JvmStatic
    fun getMaximumQuestionPostLength(): Int {
        // 190 is the built-in limit used until a configuration is loaded.
        return if (isValid()) appConfigData.maximumQuestionPostLength else 190
    }

    // @JvmName keeps this property's JVM getter from clashing with getMaximumQuestionPostLength,
    // which would otherwise have the same JVM name and signature.
    val maximumQuestionPostLength: Int
        @JvmName("maximumQuestionPostLengthValue") get() = getMaximumQuestionPostLength()

    @JvmStatic
    fun getPackageName(): String {
        // The server value is used only when a configuration is loaded and the value is non-blank;
        // otherwise the installed app's own package name is returned.
        if (isValid() && appConfigData.androidPackageName.isNotBlank()) {
            Timber.d("Server-provided package name was available")
            return appConfigData.androidPackageName
        }

        val packageName: String = MBApplication.getContext().packageName
        if (!packageName.isBlank()) {
            Timber.w("Fallback: Application-defined package name was available")
            return MBApplication.getContext().packageName
        }

        Timber.e("No package name was available (?!)")

        return String.empty()
    }

    @JvmStatic
    fun hasSavedNetwork(networkId: Long): Boolean {
        return savedNetworks.any { it.id == networkId }
    }

    @JvmStatic
    fun hasStrictPrivacy(): Boolean {
        // The feature flag check runs even without a loaded configuration, so FORCE_STRICT_PRIVACY
        // turns strict privacy on regardless of the server setting.
        return (isValid() && appConfigData.useStrictPrivacy) || Network.intermediate(true).isFeatureFlagEnabled(FeatureFlag.FORCE_STRICT_PRIVACY)
    }

    @JvmStatic
    fun registerInstallationChannel(callback: MNAction) {
        // The channel name comes from the loaded configuration and is empty before one is loaded,
        // so this should follow a successful fetch.
        val channel = RealtimeChannel.createPrivate(installationChannelName, false)
        channel.registerEventListener(InstallationEvent(callback))
        Realtime.register(channel)
        installationChannel = channel
    }

    @JvmStatic
    fun requestNetworkList(
        handler: SubscriptionHandler,
        email: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        Timber.d(
            "Requesting Email of Joined Networks for %s",
            email
        )
        // Results reach the caller only through these callbacks, each wrapped in
        // MNCallback.safeInvoke.
        NetworkPresenter.requestNetworkListEmail(
            handler,
            email,
            { MNCallback.safeInvoke(onSuccess) },
            { MNCallback.safeInvoke(onError, it) }
        )
    }

    @JvmStatic
    fun setDeviceToken(token: String) {
        // Stores the token only in the in-memory installation data, which the next fetch replaces;
        // without a loaded configuration the value is dropped with a warning.
        if (isValid()) {
            Timber.d("Setting the device token: %s", token)
            appConfigData.installation.deviceToken = token
        } else {
            Timber.w("Attempting to set the device token on an invalid application config instance.")
        }
    }

    @JvmStatic
    fun setPrimaryNetwork(network: Network) {
        // Moves the network to the front, adding it if it was not saved. Example: saved IDs [1, 2,
        // 3] with network 2 gives [2, 1, 3]; network 1 leaves the list as is. The preference is
        // written in every case.
        if (primaryNetwork.id != network.id) {
            savedNetworks.removeAll { it.id == network.id }
            savedNetworks.add(0, network)
        }

        Timber.d("Setting the primary network: ${network.name} (${network.id})")
        SharedPrefUtil.putLong("pref_current_community_id", network.id)
    }

    @JvmStatic
    fun setupToken(token: String) {
        // An empty token is ignored, leaving the current token and the stored preference
        // untouched.
        if (token.isEmpty()) {
            Timber.w("An empty application token was provided!")
            return
        }

        Timber.d("Saving Application Token")
        appToken = token
        SharedPrefUtil.putString("pref_app_token", appToken)
    }

    @JvmStatic
    fun unregisterInstallationChannel() {
        // Does nothing when no channel is held; clearing the field afterwards lets a later
        // registration start fresh.
        installationChannel?.unregisterChannel()
        installationChannel = null
    }

    @JvmStatic
    fun updateDeviceToken(
        token: String,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        // The in-memory token is checked first; loadPersistedToken runs only when that is empty,
        // and it also fills appToken as a side effect.
        if (!hasAppToken() && !loadPersistedToken()) {
            Timber.w("Application token had not been set up yet. Skipping device token update.")
            MNCallback.safeInvoke(onError, CommandError.badApplicationState())
            return
        }

        Timber.d("Updating Device Token %s", token)
        NetworkPresenter.updateDeviceToken(
            null,
            token,
            {
                // The local copy changes only after the server accepted the token, and then only
                // if a configuration is loaded, per setDeviceToken.
                setDeviceToken(token)
                MNCallback.safeInvoke(onSuccess)
            },
            { MNCallback.safeInvoke(onError, it) }
        )
    }

    @JvmStatic
    fun enableBugReporter(): Boolean {
        return isValid() && appConfigData.enableBugReporter
    }

    @JvmStatic
    fun getBasicToken(): String {
        // Encodes the configured basic-auth value in Base64 with NO_WRAP, so the result has no
        // line breaks; Kotlin's toByteArray uses UTF-8.
        val valueToEncode: String = Config.basicAuth
        val encodedValue: ByteArray = valueToEncode.toByteArray()
        return Base64.encodeToString(encodedValue, Base64.NO_WRAP)
    }

    // From here most properties follow one pattern: the loaded value when isValid is true, else a
    // fixed default.
    @JvmStatic
    val adWordsCreateNetworkConversionId: String
        get() = if (isValid()) appConfigData.adWordsCreateNetworkConversionId else String.empty()

    @JvmStatic
    val adWordsCreateNetworkConversionLabel: String
        get() = if (isValid()) appConfigData.adWordsCreateNetworkConversionLabel else String.empty()

    @JvmStatic
    val analyticsKey: String
        get() = if (isValid()) appConfigData.analyticsKey else String.empty()

    @JvmStatic
    val appDownloadLink: String
        get() = if (isValid()) appConfigData.appDownloadLink else String.empty()

    @JvmStatic
    val bootMessage: String
        get() = if (isValid()) appConfigData.bootMessage else String.empty()

    @JvmStatic
    val chatPageSize: Int
        get() = if (isValid()) appConfigData.chatPageSize else 25

    // 86400 seconds is one day.
    @JvmStatic
    val chatSeparatorSeconds: Int
        get() = if (isValid()) appConfigData.chatSeparatorSeconds else 86400

    @JvmStatic
    val chatSetGapSeconds: Int
        get() = if (isValid()) appConfigData.chatSetGapSeconds else 120

    @JvmStatic
    val commentPageSize: Int
        get() = if (isValid()) appConfigData.commentPageSize else 5

    @JvmStatic
    val conversationPageSize: Int
        get() = if (isValid()) appConfigData.conversationPageSize else 25

    // Read without an isValid check, so it returns whatever the held data carries, including the
    // empty instance during a fetch.
    @JvmStatic
    val countdownInternalSeconds: Int
        get() = appConfigData.countdownInternalSeconds

    @JvmStatic
    val deviceToken: String
        get() = if (isValid()) appConfigData.installation.deviceToken else String.empty()

    val eventIndicatorFetchThrottleMinutes: Int
        get() = if (isValid()) appConfigData.eventIndicatorFetchThrottleMinutes else 30

    val eventIndicatorFetchTimeToLiveMinutes: Int
        get() = if (isValid()) appConfigData.eventIndicatorFetchTimeToLiveMinutes else 40

    @JvmStatic
    val externalPolicyName: String
        get() = if (isValid()) appConfigData.externalPolicyName else String.empty()

    @JvmStatic
    val externalPolicyUrl: String
        get() = if (isValid()) appConfigData.externalPolicyUrl else String.empty()

    // 1440 minutes is one day.
    @JvmStatic
    val feedStaleIntervalMinutes: Int
        get() = if (isValid()) appConfigData.feedStaleIntervalMinutes else 1440

    @JvmStatic
    val gifPageSize: Int
        get() = if (isValid()) appConfigData.gifPageSize else 25

    @JvmStatic
    val gifProviderName: String
        get() = if (isValid()) appConfigData.gifProviderName else String.empty()

    // Also true when only the stored fallback URL from an earlier fetch exists.
    @JvmStatic
    val hasMaintenanceMessageUrl: Boolean
        get() = getMaintenanceMessageUrl().isNotBlank()

    // The literal is the fallback hashtag pattern used until a configuration is loaded.
    @JvmStatic
    val hashtagRegex: String
        get() = if (isValid()) appConfigData.hashtagRegex else "(?<=^|[\\s>])#(?!\\d+\\b)[a-zA-Z\\d\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df][\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df]{0,29}(?![\\w\u00c5\u00c1\u00c9\u00cd\u00d3\u00da\u00dd\u00c0\u00c8\u00cc\u00d2\u00d9\u00c2\u00ca\u00ce\u00d4\u00db\u00c4\u00cb\u00cf\u00d6\u00dc\u0178\u00e5\u00e1\u00e9\u00ed\u00f3\u00fa\u00fd\u00e0\u00e8\u00ec\u00f2\u00f9\u00e2\u00ea\u00ee\u00f4\u00fb\u00e4\u00eb\u00ef\u00f6\u00fc\u00ff\u00c7\u015e\u00c3\u00d5\u00d1\u0104\u0118\u012e\u0172\u00c6\u0152\u00d8\u1e9e\u00e7\u015f\u00e3\u00f5\u00f1\u0105\u0119\u012f\u0173\u00e6\u0153\u00f8\u00df#])"

    @JvmStatic
    val helpPageLink: String
        get() = if (isValid()) appConfigData.helpPageLink else String.empty()

    @JvmStatic
    val highlightedHashtagPageSize: Int
        get() = if (isValid()) appConfigData.highlightedHashtagPageSize else 25

    @JvmStatic
    val impressionData: ImpressionData
        get() = if (isValid()) appConfigData.impressionData else ImpressionData()

    @JvmStatic
    val installationChannelName: String
        get() = if (isValid()) appConfigData.installation.channelName else String.empty()

    @JvmStatic
    val jiraAuthEmail: String
        get() = if (isValid()) appConfigData.jiraAuthEmail else String.empty()

    @JvmStatic
    val jiraAuthKey: String
        get() = if (isValid()) appConfigData.jiraAuthKey else String.empty()

    @JvmStatic
    val lastSeenFeedIdsCap: Int
        get() = if (isValid()) appConfigData.lastSeenFeedIdsCap else 2

    @JvmStatic
    val linkToastTimeoutSeconds: Int
        get() = if (isValid()) appConfigData.linkToastTimeoutSeconds else 7

    @JvmStatic
    val linkedInCallbackLink: String
        get() = if (isValid()) appConfigData.linkedInCallbackLink else String.empty()

    @JvmStatic
    val liveEventCheckThrottle: Int
        get() = if (isValid()) appConfigData.liveEventCheckThrottleSeconds else 30

    @JvmStatic
    val maxGroupConversationMembers: Int
        get() = if (isValid()) appConfigData.maxGroupConversationMembers else 8

    @JvmStatic
    val maxMessageLength: Int
        get() = if (isValid()) appConfigData.maxMessageLength else 2000

    @JvmStatic
    val maxPersonalLinks: Int
        get() = if (isValid()) appConfigData.maxPersonalLinks else 10

    @JvmStatic
    val maximumAnnouncementLength: Int
        get() = if (isValid()) appConfigData.maximumAnnouncementLength else 1000

    @JvmStatic
    val maximumChoiceTextLength: Int
        get() = if (isValid()) appConfigData.maximumChoiceTextLength else 208

    // 26214400 bytes is 25 × 1024 × 1024, matching the "25MB" fallback below.
    @JvmStatic
    val maximumFileSize: Long
        get() = if (isValid()) appConfigData.maximumFileSize else 26214400L

    @JvmStatic
    val maximumFileSizeHuman: String
        get() = if (isValid()) appConfigData.maximumFileSizeHuman else "25MB"

    // Like the minimum ratio below, read without an isValid check.
    @JvmStatic
    val maximumImageCroppingAspectRatio: Float
        get() = appConfigData.maximumImageCroppingAspectRatio

    @JvmStatic
    val maximumLiveTitleLength: Int
        get() = if (isValid()) appConfigData.maximumLiveTitleLength else 50

    @JvmStatic
    val maximumNetworks: Int
        get() = if (isValid()) appConfigData.maximumNetworks else 20

    @JvmStatic
    val maximumPostTextLength: Int
        get() = if (isValid()) appConfigData.maximumPostTextLength else 20_000

    // Fixed rather than read from the configuration: 2147483648 bytes is 2 × 1024³, shown as "2GB"
    // below.
    @JvmStatic
    val maximumVideoSize: Long
        get() = 2147483648L

    @JvmStatic
    val maximumVideoSizeHuman: String
        get() = "2GB"

    @JvmStatic
    val minimumImageCroppingAspectRatio: Float
        get() = appConfigData.minimumImageCroppingAspectRatio

    @JvmStatic
    val minimumPasswordLength: Int
        get() = if (isValid()) appConfigData.minimumPasswordLength else 6

    @JvmStatic
    val nativeVideoFaqLink: String
        get() = if (isValid()) appConfigData.nativeVideoFaqLink else String.empty()

    @JvmStatic
    val newActivityThrottleSeconds: Int
        get() = if (isValid()) appConfigData.newActivityThrottleSeconds else 60

    // 2 * 60 * 60 is 7200 seconds, two hours.
    @JvmStatic
    val pastDueReminderSeconds: Int
        get() = if (isValid()) appConfigData.pastDueReminderSeconds else 2 * 60 * 60

    @JvmStatic
    val pastDueReminderThrottle: Int
        get() = if (isValid()) appConfigData.pastDueReminderSeconds else 2 * 60 * 60

    @JvmStatic
    val postDetailCss: String
        get() = if (isValid()) appConfigData.postDetailCss else String.empty()

    @JvmStatic
    val postDetailCssOverride: String
        get() = if (isValid()) appConfigData.postDetailCssOverride else String.empty()

    @JvmStatic
    val privacyPolicyLink: String
        get() = if (isValid()) appConfigData.privacyPolicyLink else String.empty()

    @JvmStatic
    val replyPageSize: Int
        get() = if (isValid()) appConfigData.replyPageSize else 5

    @JvmStatic
    val reportProblemLink: String
        get() = if (isValid()) appConfigData.reportProblemLink else String.empty()

    // Does not depend on isValid, but fetch empties the list, so it reads 0 until a fetch
    // succeeds.
    @JvmStatic
    val savedNetworksCount: Int
        get() = savedNetworks.size

    // Returns the backing list itself, so the caller sees setPrimaryNetwork's reordering but not
    // the new list that handleFetchSuccess later assigns.
    @JvmStatic
    val savedNetworksList: List<Network>
        get() = savedNetworks

    @JvmStatic
    val searchPageSize: Int
        get() = if (isValid()) appConfigData.searchPageSize else 25

    @JvmStatic
    val subscriptionAppleManageLink: String
        get() = if (isValid()) appConfigData.subscriptionAppleManageLink else String.empty()

    @JvmStatic
    val subscriptionHelpPageLink: String
        get() = if (isValid()) appConfigData.subscriptionHelpPageLink else String.empty()

    @JvmStatic
    val supportedImageTypes: Array<String>
        get() = if (isValid()) appConfigData.supportedImageTypes else AppConfigData.DEFAULT_SUPPORTED_IMAGE_TYPES

    @JvmStatic
    val supportedVideoTypes: Array<String>
        get() = if (isValid()) appConfigData.supportedVideoTypes else AppConfigData.DEFAULT_SUPPORTED_VIDEO_TYPES

    // Replaces each literal $link$ in the template with the current user's calendar link, the
    // RSVP-only one when onlyRSVP is true. There is no isValid check, so during a fetch the
    // template comes from the empty instance.
    fun getSyncCalendarLinkForUser(onlyRSVP: Boolean): String {
        return appConfigData.syncCalendarLinkTemplate.replace(
            "\$link\$",
            if (onlyRSVP) User.current().syncMyCalendarLink else User.current().syncCalendarLink
        )
    }

    @JvmStatic
    val termsOfUseLink: String
        get() = if (isValid()) appConfigData.termsOfUseLink else String.empty()

    @JvmStatic
    val videoProcessingProgressCap: Float
        get() = if (isValid()) appConfigData.videoProcessingProgressCap else 0.95f

    @JvmStatic
    val videoProgressFrequency: Int
        get() = if (isValid()) appConfigData.videoProgressFrequency else 0

    @JvmStatic
    val youtubeApiKey: String
        get() = if (isValid()) appConfigData.youtubeApiKey else String.empty()

    @JvmStatic
    val zoomSdkKey: String
        get() = if (isValid()) appConfigData.zoomSdkKey else String.empty()

    @JvmStatic
    val zoomSdkSecret: String
        get() = if (isValid()) appConfigData.zoomSdkSecret else String.empty()

    // Derived from list order, so setPrimaryNetwork changes it by reordering.
    @JvmStatic
    val primaryNetwork: Network
        get() = if (savedNetworks.isNotEmpty()) savedNetworks.first() else Network.EMPTY

    @JvmStatic
    fun hasAdWordsCreateNetworkConversionId(): Boolean {
        return isValid() && appConfigData.adWordsCreateNetworkConversionId.isNotBlank()
    }

    @JvmStatic
    fun hasAdWordsCreateNetworkConversionLabel(): Boolean {
        return isValid() && appConfigData.adWordsCreateNetworkConversionLabel.isNotBlank()
    }

    @JvmStatic
    fun hasAppToken(): Boolean {
        return appToken.isNotEmpty()
    }

    @JvmStatic
    fun hasDeviceToken(): Boolean {
        return isValid() && StringUtils.isNotEmpty(appConfigData.installation.deviceToken)
    }

    @JvmStatic
    fun hasImpressionData(): Boolean {
        return isValid() && !appConfigData.impressionData.isEmpty()
    }

    @JvmStatic
    fun hasSavedNetworks(): Boolean {
        return savedNetworks.isNotEmpty()
    }

    // Only logs. Together with removeSavedNetwork and isSavedNetworkLimitReached, this means the
    // saved list changes only through fetch, handleFetchSuccess and setPrimaryNetwork.
    @JvmStatic
    fun injectSavedNetwork(network: Network) {
        Timber.d("Ignoring Inject Saved Network (Single-Tenant Build)")
    }

    @JvmStatic
    fun isCreateNetworkDisabled(): Boolean {
        return isValid() && appConfigData.disableCreateNetwork
    }

    @JvmStatic
    fun isSavedNetworkLimitReached(): Boolean {
        return true
    }

    @JvmStatic
    fun isValid(): Boolean {
        return !appConfigData.isEmpty()
    }

    @JvmStatic
    fun removeSavedNetwork(networkId: Long) {
        Timber.d("Ignoring Remove Saved Network (Single-Tenant Build)")
    }

    // Public and accepts any value, but the fetch path relies on 3 meaning a retry is under way.
    fun setState(state: Int) {
        val stateStr: String = AppConfigState.getDisplayString(state)
        val currentStateStr: String = AppConfigState.getDisplayString(currentState)
        Timber.d("State Change: [$currentStateStr] --> [$stateStr]")
        currentState = state
    }

    // Clears both the memory copy and the preference, so the next fetch finds no persisted token
    // and takes the create-token branch.
    private fun clearAppToken() {
        Timber.d("Clearing App Token")

        appToken = String.empty()
        SharedPrefUtil.removeValue("pref_app_token")
    }

    // Example: a stored token gets 401, so state is 2; the token is cleared, state becomes 3 and
    // fetch runs again with a new token. If that request also ends in 401, 403 or 498, state is
    // still 3, and the fetch is aborted with an authentication failure.
    fun handleFetchFailure(consumer: MNConsumer<AppConfigResult>, error: CommandError) {
        Timber.d("Fetch Failed (HTTP ${error.status}: ${error.message}")

        // These statuses mean the application token was rejected
        if (arrayOf(401, 403, 498).any { it == error.status }) {
            if (currentState == 3) {
                Timber.e("Re-fetch failed. Aborting fetch.")

                clearAppToken()
                setState(200)
                MNCallback.safeInvoke(consumer, AppConfigResult.authenticationFailure(error))
            } else {
                Timber.w("Application token rejected. Requesting new token and retrying...")

                clearAppToken()
                setState(3)
                // The retry uses the navigator's handler, not the one passed to the first fetch.
                // It passes the same consumer, so the caller still receives a single result.
                fetch(FragmentNavigator.getSubscriptionHandler(), consumer)
            }
        } else if (error.isCode(5)) {
            Timber.e("Connection Failure. Aborting fetch.")

            setState(200)
            MNCallback.safeInvoke(consumer, AppConfigResult.connectionFailure(error))
        } else {
            Timber.e("General Failure. Aborting fetch.")

            setState(200)
            MNCallback.safeInvoke(consumer, AppConfigResult.generalFailure(error))
        }
    }

    fun handleFetchSuccess(consumer: MNConsumer<AppConfigResult>, config: AppConfigData?) {
        Timber.d("Fetch Request Successful...")

        // Null and empty responses are handled alike: the held data stays empty from fetch, so
        // isValid remains false.
        if (config == null || config.isEmpty()) {
            Timber.e("Server returned a malformed app configuration object!")
            Analytics.sendServerLog("empty_app_config", "App Config Empty. Stack: " + DebugHelper.getStackTrace())

            setState(200)
            MNCallback.safeInvoke(consumer, AppConfigResult.emptyConfiguration())
            return
        }

        // The configuration is stored before the network and upgrade checks below, so isValid is
        // true even when those checks end the fetch with a failure result.
        appConfigData = config
        TimeKeeper.getInstance().setServerTimeAsLocal()

        Timber.d("Setting Server Time millis as local: ${TimeKeeper.getInstance().serverTimeMillis}")

        Timber.d("Saving Maintenance URL: ${appConfigData.maintenanceMessageUrl}")
        // Persisted for getMaintenanceMessageUrl's fallback during later fetches or failures.
        SharedPrefUtil.putString("pref_maintenance_url", appConfigData.maintenanceMessageUrl)

        Timber.d("Setting %s Pending Invites", appConfigData.pendingInviteRequestNetworkIds.size)
        pendingInviteNetworkIds = appConfigData.pendingInviteRequestNetworkIds
            .map { it.toLong() }
            .toMutableList()

        Timber.d("Setting %s Saved Networks", appConfigData.networkDataList.size)
        savedNetworks = appConfigData.networkDataList
            .map { Network.from(it) }
            .toMutableList()

        // Reconciles the stored primary ID with the new list, with -1 treated as no stored ID.
        // Example: stored 7 with saved [4, 9] drops 7 and makes 4 primary; stored 9 moves 9 to the
        // front; stored 4 only logs.
        var savedNetworkId = SharedPrefUtil.getId("pref_current_community_id")
        if (savedNetworkId != -1L && !hasSavedNetwork(savedNetworkId)) {
            Timber.w("Saved current network ID was stale. Removing ID: $savedNetworkId")
            SharedPrefUtil.removeValue("pref_current_community_id")
            savedNetworkId = -1L
        }

        if (savedNetworks.isNotEmpty()) {
            if (savedNetworkId == -1L) {
                Timber.d("Setting the first saved network ${primaryNetwork.id} as the primary network")
                // The first network is already primary, so this only writes its ID to preferences.
                setPrimaryNetwork(savedNetworks.first())
            } else if (savedNetworkId != primaryNetwork.id) {
                Timber.d("Saved network not the primary network. Setting saved network as primary network...")
                setPrimaryNetwork(getSavedNetwork(savedNetworkId))
            } else {
                Timber.d("Primary Network Identified: ${primaryNetwork.name} (${primaryNetwork.id})")
            }
        } else {
            Timber.d("No saved networks available to mark as primary network.")
        }

        // Checked after primary selection: with no networks the list is empty, nothing is marked
        // primary, and the fetch fails with missingNetwork.
        if (appConfigData.networkDataList.isEmpty()) {
            Timber.e("Server did not return any networks for the single-tenant app configuration object!")
            Analytics.sendServerLog("empty_app_config", "App Config Empty. Stack: " + DebugHelper.getStackTrace())

            setState(200)
            MNCallback.safeInvoke(consumer, AppConfigResult.missingNetwork())
            return
        }

        // Checked last, so the networks and primary ID are already in place when this fails the
        // fetch.
        if (appConfigData.forceUpgrade) {
            Timber.w("Server has set the force upgrade flag. Client must be upgraded to a newer version.")

            setState(200)
            MNCallback.safeInvoke(consumer, AppConfigResult.upgradeRequired())
            return
        }

        // State 100 is reached only when every check above passes.
        setState(100)
        MNCallback.safeInvoke(consumer, AppConfigResult.success())
    }

    private fun loadPersistedToken(): Boolean {
        // A stored key wins even over a token already in memory, which it replaces.
        if (SharedPrefUtil.contains("pref_app_token")) {
            appToken = SharedPrefUtil.getString("pref_app_token")
            Timber.d("Read application token from preferences")
            return true
        } else {
            Timber.d("No persisted application token found.")
            return false
        }
    }

    // Call forms of the properties above, for the callers that use them as functions.
    @JvmName("bootMessageNow")
    fun getBootMessage(): String = bootMessage

    // As with the function above, each @JvmName gives these functions a JVM name that does not
    // clash with the getter that the property of the same name already produces.
    @JvmName("countdownInternalSecondsNow")
    fun getCountdownInternalSeconds(): Int = countdownInternalSeconds

    @JvmName("gifPageSizeNow")
    fun getGifPageSize(): Int = gifPageSize

    @JvmName("gifProviderNameNow")
    fun getGifProviderName(): String = gifProviderName

    @JvmName("helpPageLinkNow")
    fun getHelpPageLink(): String = helpPageLink

    @JvmName("highlightedHashtagPageSizeNow")
    fun getHighlightedHashtagPageSize(): Int = highlightedHashtagPageSize

    @JvmName("jiraAuthEmailNow")
    fun getJiraAuthEmail(): String = jiraAuthEmail

    @JvmName("lastSeenFeedIdsCapNow")
    fun getLastSeenFeedIdsCap(): Int = lastSeenFeedIdsCap

    @JvmName("linkToastTimeoutSecondsNow")
    fun getLinkToastTimeoutSeconds(): Int = linkToastTimeoutSeconds

    @JvmName("maxPersonalLinksNow")
    fun getMaxPersonalLinks(): Int = maxPersonalLinks

    @JvmName("maximumAnnouncementLengthNow")
    fun getMaximumAnnouncementLength(): Int = maximumAnnouncementLength

    @JvmName("maximumImageCroppingAspectRatioNow")
    fun getMaximumImageCroppingAspectRatio(): Float = maximumImageCroppingAspectRatio

    @JvmName("maximumPostTextLengthNow")
    fun getMaximumPostTextLength(): Int = maximumPostTextLength

    @JvmName("minimumImageCroppingAspectRatioNow")
    fun getMinimumImageCroppingAspectRatio(): Float = minimumImageCroppingAspectRatio

    @JvmName("minimumPasswordLengthNow")
    fun getMinimumPasswordLength(): Int = minimumPasswordLength

    @JvmName("nativeVideoFaqLinkNow")
    fun getNativeVideoFaqLink(): String = nativeVideoFaqLink

    @JvmName("primaryNetworkNow")
    fun getPrimaryNetwork(): Network = primaryNetwork

    @JvmName("privacyPolicyLinkNow")
    fun getPrivacyPolicyLink(): String = privacyPolicyLink

    @JvmName("reportProblemLinkNow")
    fun getReportProblemLink(): String = reportProblemLink

    @JvmName("savedNetworksCountNow")
    fun getSavedNetworksCount(): Int = savedNetworksCount

    @JvmName("savedNetworksListNow")
    fun getSavedNetworksList(): List<Network> = savedNetworksList

    @JvmName("searchPageSizeNow")
    fun getSearchPageSize(): Int = searchPageSize

    @JvmName("subscriptionAppleManageLinkNow")
    fun getSubscriptionAppleManageLink(): String = subscriptionAppleManageLink

    @JvmName("supportedImageTypesNow")
    fun getSupportedImageTypes(): Array<String> = supportedImageTypes

    @JvmName("supportedVideoTypesNow")
    fun getSupportedVideoTypes(): Array<String> = supportedVideoTypes

    @JvmName("termsOfUseLinkNow")
    fun getTermsOfUseLink(): String = termsOfUseLink

    @JvmName("videoProcessingProgressCapNow")
    fun getVideoProcessingProgressCap(): Float = videoProcessingProgressCap

    @JvmName("youtubeApiKeyNow")
    fun getYoutubeApiKey(): String = youtubeApiKey

    @JvmName("zoomSdkKeyNow")
    fun getZoomSdkKey(): String = zoomSdkKey

    @JvmName("zoomSdkSecretNow")
    fun getZoomSdkSecret(): String = zoomSdkSecret
}
