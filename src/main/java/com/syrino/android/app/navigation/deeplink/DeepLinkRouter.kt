/*
 * Maps deep-link paths to screens and network calls. Each @JvmStatic handler carries an
 * @MNDeepLink path pattern and receives a DeepLinkContext holding the values parsed from the link.
 * The handler either opens UI directly, sends a navigation command, or starts a fetch, and it
 * reports the outcome through context.signalSuccess or context.signalError, usually from inside
 * the callbacks it hands to that work. The constants at the top name the link fields and the
 * bracket tokens used in the patterns. The combined arrays list every field token in both its
 * required and optional spelling.
 */
package com.syrino.android.app.navigation.deeplink

import android.annotation.SuppressLint
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber

/**
 * Lint's WrongConstant check is suppressed for the whole object. The object holds no mutable
 * state, so every handler works only from its DeepLinkContext and the app-wide singletons it
 * calls.
 */
@SuppressLint("WrongConstant")
object DeepLinkRouter {

    //region Constants
    const val FIRST_PAGE_REFERRED_MEMBERS = 1
    /**
     * Passed to getReferredMembers as the page number and the page size, so the invite-accepted
     * link asks for the first page holding a single referred member.
     */
    const val REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED = 1

    const val BUNDLE_ID = "bundle_id"
    const val AMBASSADOR_LEVEL_ID = "level_id"
    const val SPACE_ID = "space_id"
    const val TAB_TYPE = "tab_type"
    const val COLLECTION_ID = "collection_id"
    const val NETWORK_ID = "network_id"
    const val POST_ID = "post_id"
    const val POST_TYPE = "post_type"
    const val PINNED_TYPE = "pinned_type"
    const val USER_ID = "user_id"
    const val COMMENT_ID = "comment_id"
    const val ANNOUNCEMENT_ID = "announcement_id"
    const val NOTIFICATION_ID = "notification_id"
    //endregion

    //region Special Fields
    const val WILDCARD = "*"
    //endregion

    //region Tokens
    const val PATH_SEPARATOR = "/"
    /**
     * String.format templates for a field token: FIELD_REQUIRED.format(SPACE_ID) yields
     * "{space_id}" and FIELD_OPTIONAL.format(SPACE_ID) yields "(space_id)", matching the spelling
     * used in the annotation paths.
     */
    const val FIELD_REQUIRED = "{%s}"
    const val FIELD_OPTIONAL = "(%s)"
    //endregion

    //region Field Definitions
    // Bracket characters that wrap required and optional field names
    val FIELD_TRIM: Array<Char> = arrayOf('{', '}', '(', ')')

    /**
     * Ten required-form tokens for the identifier fields, from "{network_id}" through
     * "{level_id}", built from the templates so they cannot drift from the constant names.
     */
    val ALL_REQUIRED_ID_FIELDS: Array<String> = arrayOf(
        FIELD_REQUIRED.format(NETWORK_ID),
        FIELD_REQUIRED.format(SPACE_ID),
        FIELD_REQUIRED.format(COLLECTION_ID),
        FIELD_REQUIRED.format(BUNDLE_ID),
        FIELD_REQUIRED.format(USER_ID),
        FIELD_REQUIRED.format(POST_ID),
        FIELD_REQUIRED.format(COMMENT_ID),
        FIELD_REQUIRED.format(ANNOUNCEMENT_ID),
        FIELD_REQUIRED.format(NOTIFICATION_ID),
        FIELD_REQUIRED.format(AMBASSADOR_LEVEL_ID)
    )

    /**
     * The same ten identifier fields in optional form, kept in the same order as the required
     * array, for example "(bundle_id)".
     */
    val ALL_OPTIONAL_ID_FIELDS: Array<String> = arrayOf(
        FIELD_OPTIONAL.format(NETWORK_ID),
        FIELD_OPTIONAL.format(SPACE_ID),
        FIELD_OPTIONAL.format(COLLECTION_ID),
        FIELD_OPTIONAL.format(BUNDLE_ID),
        FIELD_OPTIONAL.format(USER_ID),
        FIELD_OPTIONAL.format(POST_ID),
        FIELD_OPTIONAL.format(COMMENT_ID),
        FIELD_OPTIONAL.format(ANNOUNCEMENT_ID),
        FIELD_OPTIONAL.format(NOTIFICATION_ID),
        FIELD_OPTIONAL.format(AMBASSADOR_LEVEL_ID)
    )

    /**
     * Required tokens for the three fields whose values are free text rather than identifiers:
     * tab, post type and pinned type.
     */
    val ALL_REQUIRED_STRING_FIELDS: Array<String> = arrayOf(
        FIELD_REQUIRED.format(TAB_TYPE),
        FIELD_REQUIRED.format(POST_TYPE),
        FIELD_REQUIRED.format(PINNED_TYPE)
    )

    /**
     * Optional-form counterparts of the three text fields, in the same order.
     */
    val ALL_OPTIONAL_STRING_FIELDS: Array<String> = arrayOf(
        FIELD_OPTIONAL.format(TAB_TYPE),
        FIELD_OPTIONAL.format(POST_TYPE),
        FIELD_OPTIONAL.format(PINNED_TYPE)
    )

    /**
     * Array plus array builds a new array with the required entries first, giving 20 identifier
     * tokens: ten braced, then ten parenthesised.
     */
    val ALL_ID_FIELDS: Array<String> = ALL_REQUIRED_ID_FIELDS + ALL_OPTIONAL_ID_FIELDS

    /**
     * Six text-field tokens: three required, then three optional.
     */
    val ALL_STRING_FIELDS: Array<String> = ALL_REQUIRED_STRING_FIELDS + ALL_OPTIONAL_STRING_FIELDS

    /**
     * Every known token, 20 identifier ones followed by 6 text ones, for 26 entries.
     */
    val ALL_FIELDS: Array<String> = ALL_ID_FIELDS + ALL_STRING_FIELDS

    /**
     * The 13 parenthesised tokens, ten identifier fields then three text fields. The required
     * forms are left out.
     */
    val ALL_OPTIONAL_FIELDS: Array<String> = ALL_OPTIONAL_ID_FIELDS + ALL_OPTIONAL_STRING_FIELDS
    //endregion

    //region Deep Links
    //region Invites and Referrals
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/invite/(tab_type)")
    fun launchInvite(context: DeepLinkContext) {
        // The optional (tab_type) segment in the pattern is not read here. Only the network and
        // space IDs go to the invite call.
        Timber.d("Launching Invite to space %s...", context.spaceId)

        // The success and error lambdas only relay the outcome, so the link counts as finished
        // when the invite helper reports back.
        ExternalServiceHelper.invite(context.networkId, context.spaceId,
                { context.signalSuccess() },
                { context.signalError(it) })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/invite-accepted")
    fun launchInviteAccepted(context: DeepLinkContext) {
        Timber.d("Launching Invite Accepted UI...")
        // The fetch is tied to the navigator's subscription handler. The result goes to a consumer
        // built with this context, and an error is relayed through the lambda.
        NetworkPresenter.getReferredMembers(FragmentNavigator.subscriptionHandler, User.current().id,
                context.spaceId, FIRST_PAGE_REFERRED_MEMBERS, REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED,
                app.dispatch5.DeepLinkLookupConsumer(context, 1), { context.signalError(it) })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/invite/levels/{level_id}")
    fun launchLevelRewardDetails(context: DeepLinkContext) {
        Timber.d("Launching Level Reward UI...")

        // Both conditions must hold: the network flag and a level ID in the link. If either is
        // missing the link fails with an argument-less signalError and no fragment is shown.
        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) && context.hasAmbassadorLevelId) {
            LevelDetailFragment.create(context.ambassadorLevelId, context.networkId).show()
            context.signalSuccess()
        } else {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/share")
    fun launchSharePrompt(context: DeepLinkContext) {
        Timber.d("Launching Share Card for space %s...", context.spaceId)

        // Read once so the same handler owns both the referral-link request and the dialog opened
        // with its result.
        val subscriptionHandler = FragmentNavigator.subscriptionHandler

        NetworkPresenter.getReferralLink(subscriptionHandler, context.spaceId,
                {
                    DialogUtil.showReferralPromptDialog(it, subscriptionHandler)
                    context.signalSuccess()
                },
                { context.signalError(it) })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/ambassador")
    fun launchAmbassador(context: DeepLinkContext) {
        Timber.d("Launching Ambassador UI...")

        if (Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR)) {
            // ambassadorLevelIdParam comes from the link's parameters, not a path segment. Any
            // value above -1, including 0, opens that level's detail; -1 or lower falls back to
            // the general InviteFragment.
            val levelId = context.ambassadorLevelIdParam
            if (levelId > -1L){
                LevelDetailFragment.create(levelId, context.networkId).show()
            } else {
                InviteFragment().show()
            }
            // Success is signalled as soon as either fragment is shown, without waiting for it to
            // load.
            context.signalSuccess()
        } else {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
        }
    }
    //endregion

    //region Members
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/members/(tab_type)")
    fun launchMemberList(context: DeepLinkContext) {
        // Maps the optional tab text to the directory's tab index. For example "newest" gives 3,
        // and any other value, such as a missing tab or "oldest", gives the default 1.
        val tab = when (context.tabType) {
            "nearby" -> 2
            "newest" -> 3
            "all" -> 4
            else -> 1
        }

        // Navigation is delegated to a command, and its callbacks settle the link once the
        // directory is shown or fails.
        sendNavigationCommand(NavigateToMembersDirectory(context.spaceId, tab,
                { context.signalSuccess() }, { context.signalError(it) }))
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/members/{user_id}")
    fun launchMember(context: DeepLinkContext) {
        Timber.d("Launching Member Profile UI for user %s...", context.userId)
        // Looks up the member by userId. Both the result and the failure go to consumers
        // constructed with this context, so the outcome is signalled from there rather than in
        // this method.
        NetworkPresenter.getMember(FragmentNavigator.currentFragment, context.userId,
            app.dispatch5.SwitchConsumer(context, 0), app.dispatch5.MemberFetchCallback(context, 1))
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/members/{user_id}/events")
    fun launchMemberEventList(context: DeepLinkContext) {
        Timber.d("Launching Member Event List for space %s and user %s...", context.spaceId, context.userId)
        // Same member lookup as the profile route, but with the space ID also in the pattern. The
        // success and error paths both use the same consumer type, differing only by index.
        NetworkPresenter.getMember(FragmentNavigator.currentFragment, context.userId,
            app.dispatch5.DeepLinkNavigationConsumer(context, 0), app.dispatch5.DeepLinkNavigationConsumer(context, 1))
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/members/{user_id}/chat")
    @Deprecated("This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    fun launchChatMessage(context: DeepLinkContext) {
        Timber.d("Launching Chat UI with user %s...", context.userId)
        // The deprecated chat route also resolves the member first and leaves signalling to the
        // context-bound consumers.
        NetworkPresenter.getMember(FragmentNavigator.currentFragment, context.userId,
            app.dispatch5.DeepLinkConsumer(context, 0), app.dispatch5.DeepLinkConsumer(context, 1))
    }
    //endregion

    //region Conversations
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/conversations")
    fun launchConversations(context: DeepLinkContext) {
        Timber.d("Launching Conversations List UI")
        // Popping back to an existing screen needs no fetch, so success is reported right away.
        FragmentNavigator.popToConversationListFragment()
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/conversations/{space_id}")
    fun launchConversation(context: DeepLinkContext) {
        Timber.d("Launching Conversation %s...", context.spaceId)
        // The conversation is looked up by the link's space_id. The casts give the two
        // context-bound consumers the MNConsumer types that getOrFetch's parameters require.
        Conversations.getOrFetch(FragmentNavigator.subscriptionHandler,
            context.spaceId, app.dispatch5.ConversationLinkCallback(context, 0) as MNConsumer<Conversation>,
            app.dispatch5.DeepLinkFetchConsumer(context, 0) as MNConsumer<CommandError>
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/chat")
    fun launchSpaceChat(context: DeepLinkContext) {
        Timber.d("Launching Space Chat for %s...", context.spaceId)
        // Shares the conversation route, so the space ID in this pattern is used as the
        // conversation ID.
        launchConversation(context)
    }
    //endregion

    //region Spaces
    @JvmStatic
    @MNDeepLink(requiresUserSession = false, value = "spaces/{network_id}")
    fun launchNetwork(context: DeepLinkContext) {
        // The deferred link is cleared before anything else, including when onboarding is not
        // active.
        DeepLinkManager.clearDeferredLink()
        if (Onboarding.isActive()) {
            val credentials = Onboarding.userCredentials

            // If in the middle of onboarding and inviteData is available
            // assume we always want to override what's in UserCredentials
            if (!context.inviteData.isEmpty()) {
                credentials.inviteToken = context.inviteData.token
                credentials.skipNetworkPayment = context.inviteData.skipNetworkPayment
            } else {
                // When the link has no invite data, the token and payment skip are reset so values
                // left by an earlier link do not carry into the credentials.
                credentials.inviteToken = ""
                credentials.skipNetworkPayment = false
            }
        }
        // Success is reported in every case. This route only adjusts onboarding state and opens no
        // screen of its own.
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink(requiresUserSession = false, value = "spaces/new")
    fun launchNewNetwork(context: DeepLinkContext) {
        Timber.d("Launching New Network Flow...")
        // Starts the onboarding navigator's create flow and reports success immediately, without
        // waiting for the flow to finish.
        Onboarding.navigator.beginNetworkCreate()
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}")
    fun launchSpace(context: DeepLinkContext) {
        // The referral and invite tokens come from the link's query parameters and stay null when
        // absent, so the command receives them only when present.
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/content")
    fun launchCourseContent(context: DeepLinkContext) {
        // Positional arguments in NavigateToTableOfContents order: space, referral token, invite
        // token, success callback, error callback.
        sendNavigationCommand(
            NavigateToTableOfContents(
                context.spaceId,
                context.referralTokenParamOrNull,
                context.inviteTokenParamOrNull,
                { context.signalSuccess() },
                { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/about")
    fun launchSpaceAbout(context: DeepLinkContext) {
        Timber.d("Launching Space About for Space %s...", context.spaceId)

        // The builder gets both handlers before go() is called, so its result is relayed back to
        // this context.
        ContentController.selectSpaceIdForAboutPopup(context.spaceId)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/page")
    fun launchSpacePage(context: DeepLinkContext) {
        // Same command as the plain space route. Only selectedFeature = "space_page" differs,
        // which picks the feature to select within the space.
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                selectedFeature = "space_page",
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/feed")
    fun launchSpaceFeed(context: DeepLinkContext) {
        // The feed is opened for the space, with the same optional referral and invite tokens as
        // the space routes.
        sendNavigationCommand(NavigateToFeed(spaceId = context.spaceId,
            referralToken = context.referralTokenParamOrNull,
            inviteToken = context.inviteTokenParamOrNull,
            onSuccess = { context.signalSuccess() },
            onError = { context.signalError(it) }))
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/discovery")
    fun launchSpaceDiscovery(context: DeepLinkContext) {
        // Identical to the space route apart from selectedFeature = "discovery".
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                selectedFeature = "discovery",
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/hashtags")
    fun launchSpaceHashtab(context: DeepLinkContext) {
        // Identical to the space route apart from selectedFeature "hashtab", passed exactly as
        // written.
        sendNavigationCommand(
            NavigateToSpace(
                spaceId = context.spaceId,
                referralToken = context.referralTokenParamOrNull,
                inviteToken = context.inviteTokenParamOrNull,
                selectedFeature = "hashtab",
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/posts/{post_id}/edit")
    fun launchEditArticle(context: DeepLinkContext) {
        Timber.d("Launching Edit Article UI for post ${context.postId}...")

        // The current network is used as the owning space whatever network_id the link carries.
        // The editor opens only when that space allows creating an "article", and the link is
        // reported as succeeded in both branches.
        val space: OwnableSpace = Network.current()
        if (space.canCreate("article")) {
            WebUiNavigator.inSpace(space)
                .editArticle(context.postId)
                .show()
            context.signalSuccess()
        } else {
            context.signalSuccess()
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/articles/new")
    fun launchNewArticle(context: DeepLinkContext) {
        Timber.d("Launching New Article UI for space %s...", context.spaceId)

        // openCreationPopup takes the resolved space and reports success. When space_id equals the
        // network ID the current network is passed straight in; otherwise the space is refreshed
        // first and a failure is relayed as an error.
        val openCreationPopup: (OwnableSpace) -> Unit = { context.signalSuccess() }
        if (context.spaceIdSameAsNetworkId()) {
            openCreationPopup(Network.current())
        } else {
            OwnableSpace.refreshSpace(
                MBApplication.getMainActivity(), context.spaceId,
                { openCreationPopup(it) },
                { context.signalError(it) }
            )
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/posts/new")
    fun launchNewPost(context: DeepLinkContext) {
        Timber.d("Launching New Post UI for space %s...", context.spaceId)

        // Same shape as the new-article route: the network-level space is used directly, and any
        // other space is refreshed before the success lambda runs.
        val openCreationPopup: (OwnableSpace) -> Unit = { context.signalSuccess() }
        if (context.spaceIdSameAsNetworkId()) {
            openCreationPopup(Network.current())
        } else {
            OwnableSpace.refreshSpace(
                MBApplication.getMainActivity(), context.spaceId,
                { openCreationPopup(it) },
                { context.signalError(it) }
            )
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/simple_posts")
    fun launchSimplePostsList(context: DeepLinkContext) {
        Timber.d("Launching Simple Posts List for space %s...", context.spaceId)

        // The post list is a feed filtered by the contentType string "Content:Posts". This route
        // passes no referral or invite tokens.
        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceId,
                contentType = "Content:Posts",
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/questions/new")
    fun launchNewQuestion(context: DeepLinkContext) {
        Timber.d("Launching New Question UI for space %s...", context.spaceId)

        // Same resolve-then-succeed pattern as the other creation routes, for questions.
        val openCreationPopup: (OwnableSpace) -> Unit = { context.signalSuccess() }
        if (context.spaceIdSameAsNetworkId()) {
            openCreationPopup(Network.current())
        } else {
            OwnableSpace.refreshSpace(
                MBApplication.getMainActivity(), context.spaceId,
                { openCreationPopup(it) },
                { context.signalError(it) }
            )
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/events/new")
    fun launchNewEvent(context: DeepLinkContext) {
        Timber.d("Launching New Event UI for space %s...", context.spaceId)

        // Unlike the other creation routes, the resolved space is handed to a consumer built with
        // this context, which then takes over signalling.
        val openCreationPopup: (OwnableSpace) -> Unit = { app.dispatch5.DeepLinkSpaceConsumer(context, 0).accept(it) }
        if (context.spaceIdSameAsNetworkId()) {
            openCreationPopup(Network.current())
        } else {
            OwnableSpace.refreshSpace(
                MBApplication.getMainActivity(), context.spaceId,
                { openCreationPopup(it) },
                { context.signalError(it) }
            )
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/search")
    fun launchSearch(context: DeepLinkContext) {
        // Inside apply, spaceIdSameAsNetworkId, searchParam and spaceId resolve on the context
        // itself.
        context.apply {
            if (spaceIdSameAsNetworkId()) {
                val searchTerm = searchParam
                // Network-level search opens directly with the optional term. For example, a link
                // whose search parameter reads "yoga" opens SearchFragment prefilled with it.
                SearchFragment.create(context.spaceId, searchTerm).show()
                context.signalSuccess()
                Timber.d("Launching Search with an optional search term: " + context.searchParam)
            } else {
                // For any other space, only a refresh is run and its result settles the link. No
                // search screen is opened in this branch.
                OwnableSpace.refreshSpace(
                    FragmentNavigator.currentFragment, spaceId,
                    { context.signalSuccess() },
                    { context.signalError(it) }
                )
            }
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/search/gallery")
    fun launchSearchGallery(context: DeepLinkContext) {
        sendNavigationCommand(
            NavigateToDiscovery(
                spaceId = context.spaceId,
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/settings/*")
    fun launchSettingsSpace(context: DeepLinkContext) {
        // An empty wildcardPath, the part matched by the trailing *, only changes which message is
        // logged. The refresh below runs the same way in both cases.
        if (context.wildcardPath.isNotEmpty()) {
            Timber.d("Launching Space (%s) Settings Path: %s", context.spaceId, context.wildcardPath)
        } else {
            Timber.d("Launching Space Settings for space %s", context.spaceId)
        }

        // The refresh is tied to the current fragment, and its success or error settles the link.
        OwnableSpace.refreshSpace(
            FragmentNavigator.currentFragment, context.spaceId,
            { context.signalSuccess() },
            { context.signalError(it) }
        )
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/app-settings")
    fun launchSettingsApp(context: DeepLinkContext) {
        Timber.d("Launching Application Settings UI")
        // Showing a fragment needs no network call, so success is signalled right after.
        FragmentNavigator.showFragment(SettingsRootFragment())
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/app-settings/notifications")
    fun launchSettingsNotifications(context: DeepLinkContext) {
        Timber.d("Launching Notification Settings UI")
        FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/app-settings/profile")
    fun launchAppSettingsProfileEdit(context: DeepLinkContext) {
        Timber.d("Launching Profile Edit from App Settings URI")
        // The edit screen is shown and success reported at once. No user data is fetched here.
        ProfileEditFragment.create().show()
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/settings/*")
    fun launchSettingsNetwork(context: DeepLinkContext) {
        if (context.wildcardPath.isNotEmpty()) {
            Timber.d("Launching Network Settings Path: %s", context.wildcardPath)
        } else {
            Timber.d("Launching Network Settings")
        }
        // The wildcard text is handed to the web UI as the settings path. A failure is reported as
        // CommandError.genericError() instead of carrying a specific error.
        WebUiNavigator.inNetwork()
            .settingsPath(context.wildcardPath)
            .show({ context.signalSuccess() }, { context.signalError(CommandError.genericError()) })
    }

    //endregion

    //region Featured Collections
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/collections/{collection_id}")
    fun launchSolmeBexCollection(context: DeepLinkContext) {
        // The collection ID goes to a navigation command whose two callbacks settle the link.
        sendNavigationCommand(NavigateToSolmeBexCollection(
                context.collectionId,
                { context.signalSuccess() },
                { context.signalError(it) }
        ))
    }
    //endregion

    //region Payments
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/bundles/{bundle_id}")
    fun launchPlanAbout(context: DeepLinkContext) {
        Timber.d("Launching Plan About UI for bundle %s...", context.bundleId)

        // Handlers are attached before go(), so the plan launcher's result is relayed to this
        // context.
        PlanAboutLauncher.forBundle(context.bundleId)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    @JvmStatic
    @MNDeepLink(requiresUserSession = false, value = "spaces/{network_id}/external_bundles/{bundle_id}")
    fun launchPlanAboutExternal(context: DeepLinkContext) {
        Timber.d("Launching Plan About UI for external bundle %s...", context.bundleId)

        // A stored user token for the link's network means the user already has an account there,
        // so the link fails with the localized "already member" message. The return stops the
        // bundle fetch from starting.
        if (AppSession.hasUserToken(context.networkId)) {
            context.signalError(CommandError.genericClientError(
                TechDebt.resolveString(R.string.error_external_bundle_already_member))
            )
            return
        }

        // The full bundle is fetched and passed to a context-bound consumer, cast to the
        // MNConsumer<BundleData> type that fetchFullBundle expects. Fetch errors are relayed
        // directly.
        PaymentUtils.fetchFullBundle(context.bundleId, app.dispatch5.DeepLinkConsumer3(context, 0) as MNConsumer<BundleData>,
            { context.signalError(it) })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/bundles/{bundle_id}/products")
    fun launchPlanProductList(context: DeepLinkContext) {
        Timber.d("Launching Plan Product List for bundle %s...", context.bundleId)

        // The bundle is fetched by network and bundle ID, and both outcomes go to consumers built
        // with this context.
        NetworkPresenter.getBundle(FragmentNavigator.currentFragment, context.networkId, context.bundleId,
            app.dispatch5.DeepLinkResultConsumer(context, 0), app.dispatch5.DeepLinkErrorConsumer(context, 0))
    }
    //endregion

    //region Dialogs
    @JvmStatic
    @MNDeepLink("app-already-downloaded")
    fun launchAppAlreadyDownloadedPopup(context: DeepLinkContext) {
        Timber.d("Launching 'App Already Downloaded' dialog...")
        // A plain dialog with no input, so success follows immediately.
        DialogUtil.showAppAlreadyDownloadedDialog()
        context.signalSuccess()
    }
    //endregion

    //region Articles
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/articles")
    fun launchArticlesList(context: DeepLinkContext) {
        Timber.d("Launching Articles List for space %s...", context.spaceId)

        // The article list is the space feed filtered by the contentType string
        // "Content::Articles".
        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceId,
                contentType = "Content::Articles",
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }
    //endregion

    //region Events
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/events/(tab_type)")
    fun launchEventsList(context: DeepLinkContext) {
        // The three known tabs pass through unchanged, and any other or missing value becomes
        // "upcoming". For example "archive" maps to "upcoming".
        val tabTag = when (context.tabType) {
            "past" -> "past"
            "yours" -> "yours"
            "nearby" -> "nearby"
            else -> "upcoming"
        }

        sendNavigationCommand(
            NavigateToEvents(
                spaceId = context.spaceId,
                listType = tabTag,
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }
    //endregion

    //region Feed
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/current_user/saved_posts")
    fun launchSavedPostsList(context: DeepLinkContext) {
        Timber.d("Launching Saved Posts List...")
        // Saved posts belong to the current user, so no space lookup is needed and success is
        // reported after showing the screen.
        SavedPostsFragment.create().show()
        context.signalSuccess()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/sections/{pinned_type}")
    fun launchPinnedItemsList(context: DeepLinkContext) {
        Timber.d("Launching Pinned Items List (%s) for space %s...", context.pinnedType, context.spaceId)

        // Only network-level sections are built here. A welcome pinned type gets the checklist
        // screen, and any other type gets a pinned feed for the current network filtered by
        // pinnedType.
        if (context.spaceIdSameAsNetworkId()) {
            val fragment = when {
                context.pinnedTypeAsWelcome() -> WelcomeChecklistFragment.create()
                else -> PinnedFeedFragment.create(Network.current(), context.pinnedType)
            }
            fragment.show()
            context.signalSuccess()
        } else {
            // For another space the refresh result goes to a context-bound consumer, so that
            // consumer, not this method, decides what opens.
            OwnableSpace.refreshSpace(
                FragmentNavigator.currentFragment, context.spaceId,
                { app.dispatch5.DeepLinkFetchConsumer(context, 1).accept(it) },
                { context.signalError(it) }
            )
        }
    }
    //endregion

    //region Feed Posts
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/posts/{post_id}")
    fun launchPost(context: DeepLinkContext) {
        Timber.d("Launching Post Detail UI for post %s...", context.postId)

        // The course is force-refreshed. iff chooses the instance index parameter when the link
        // has one and an empty string otherwise, so a missing index never reaches the builder as a
        // bad value.
        ContentController.selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withInstanceIndex(iff(context.hasInstanceIndexParam(), context.instanceIndexParam, String.empty()))
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/posts/{post_id}/comments/{comment_id}")
    fun launchPostComment(context: DeepLinkContext) {
        Timber.d("Launching Post Detail UI for post %s and comment %s...", context.postId, context.commentId)

        // Same post-detail builder as the post route, plus a request to scroll to the linked
        // comment. No instance index is passed here.
        ContentController.selectPostId(context.postId)
            .withForceRefreshCourse(true)
            .withScrollToCommentId(context.commentId)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/posts/{post_id}/children")
    fun launchPostChildren(context: DeepLinkContext) {
        Timber.d("Launching Post Children UI for post %s...", context.postId)

        // Same post-detail builder, asked to scroll to the course material. Handlers are set
        // before go() starts it.
        ContentController.selectPostId(context.postId)
            .withScrollToCourseMaterial()
            .withForceRefreshCourse(true)
            .withSuccessHandler { context.signalSuccess() }
            .withErrorHandler { context.signalError(it) }
            .go()
    }
    //endregion

    //region Notifications
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/notifications/{notification_id}/members")
    fun launchMembersNotification(context: DeepLinkContext) {
        Timber.d("Launching Members Notification with notification %s...", context.notificationId)

        // The notification's members are fetched, and the result goes to a consumer built with
        // this context. Errors are relayed directly.
        NetworkPresenter.getNotificationMembers(FragmentNavigator.currentFragment, context.notificationId,
            app.dispatch5.SpaceMembersCallback(context, 0), { context.signalError(it) })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/notifications")
    fun launchNotifications(context: DeepLinkContext) {
        Timber.d("Launching Notifications UI")
        // Pops to the existing notifications screen and reports success without any fetch.
        FragmentNavigator.popToNotificationsFragment()
        context.signalSuccess()
    }
    //endregion

    //region Payment Settings
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/app-settings/purchase-summary/bundles/{bundle_id}")
    fun launchSettingsPlanDetail(context: DeepLinkContext) {
        Timber.d("Launching Plan Detail Settings UI for bundle %s", context.bundleId)
        // Only a success callback is passed to the payment controller. This method itself sets up
        // no error relay.
        PaymentController.launchPlanInfo(context.bundleId, { context.signalSuccess() })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/app-settings/purchase-summary")
    fun launchSettingsPurchases(context: DeepLinkContext) {
        Timber.d("Launching Purchase Summary Settings UI")
        // As with the plan detail route, only a success callback is supplied.
        PaymentController.launchPurchases({ context.signalSuccess() })
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/app-settings/subscription")
    fun launchSettingsPurchasesLegacy(context: DeepLinkContext) {
        Timber.d("Redirecting legacy link to non-legacy route...")
        // The legacy "subscription" path reuses the purchase-summary handler with the same
        // context, so both links behave identically.
        launchSettingsPurchases(context)
    }
    //endregion

    //region Live Broadcasting
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/live_spaces/{space_id}")
    fun launchLiveBroadcast(context: DeepLinkContext) {
        Timber.d("Launching Live Broadcast for space ${context.spaceId}")

        // Without a space ID the link fails with an argument-less signalError. With one, the live
        // space is force-fetched and its result settles the link.
        if (context.hasSpaceId) {
            LiveSpace.forceFetch(FragmentNavigator.currentFragment, context.spaceId,
                { context.signalSuccess() }, { context.signalError(it) })
        } else {
            context.signalError()
        }
    }

    @JvmStatic
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/live_spaces/new")
    fun createAndLaunchLiveBroadcast(context: DeepLinkContext) {
        // A space ID equal to the network ID pops to the global feed with its flag set to true.
        // Another space ID is fetched, and a missing one signals an error. Either way the
        // broadcast dialog then opens for the space.
        if (context.spaceIdSameAsNetworkId()) {
            Timber.d("Space ID is the same as Network ID. Popping to Global Feed if possible (otherwise, popping to Network Root) and creating Broadcast...")
            // The action given to PopToGlobalFeed is built with this context and index 2, the same
            // action the fetch branch below runs.
            sendNavigationCommand(PopToGlobalFeed(true, app.callbacks3.CaseAction(context, 2), { context.signalError(it) }))
        } else if (context.hasSpaceId) {
            Timber.d("Fetching Space ${context.spaceId}...")
            // The two null arguments leave getSpace's optional inputs unset. The success lambda
            // ignores the fetched space and only runs the context-bound action.
            NetworkPresenter.getSpace(FragmentNavigator.currentFragment, context.spaceId, null, null,
                { app.callbacks3.CaseAction(context, 2).run() }, { context.signalError(it) })
        } else {
            context.signalError()
        }
    }
    //endregion

    //region Announcements
    @JvmStatic
    @MNDeepLink("spaces/{network_id}/announcements/{announcement_id}")
    fun launchAnnouncement(context: DeepLinkContext) {
        Timber.d("Launching Announcement UI for announcement %s...", context.announcementId)

        // The announcement is fetched and handed to a context-bound consumer. Errors are relayed
        // directly.
        NetworkPresenter.getAnnouncement(FragmentNavigator.currentFragment, context.announcementId,
            app.dispatch5.SwitchConsumer2(context, 0), { context.signalError(it) })
    }
    //endregion

    //region Polls

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/questions")
    @JvmStatic
    fun launchQuestionsList(context: DeepLinkContext) {
        Timber.d("Redirecting to Polls List...")
        // The questions path forwards to the polls handler with the same context, so both links
        // open the same list.
        launchPollsList(context)
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/polls")
    @JvmStatic
    fun launchPollsList(context: DeepLinkContext) {
        Timber.d("Launching Questions List for space %s...", context.spaceId)

        // Polls are shown as the space feed filtered by the contentType string
        // "Content::Questions".
        sendNavigationCommand(
            NavigateToFeed(
                spaceId = context.spaceId,
                contentType = "Content::Questions",
                onSuccess = { context.signalSuccess() },
                onError = { context.signalError(it) }
            )
        )
    }
    //endregion
    //endregion
}
