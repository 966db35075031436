/*
 * Hosts the bottom-tab shell of the app: it builds a TabAdapter over the view pager and tab
 * layout, picks the first tab from the "target" argument, and re-renders the tabs whenever user
 * data, broadcasts or private-chat toggles signal a change. Each tab owns a container fragment,
 * and back presses and "pop to network" requests work on that container's child back stack. On
 * resume it registers itself with FragmentNavigator. It then takes one pending step: the static
 * reload flags, then cached UI actions, then the first-resume deep link and greeting. It also
 * shows or hides the global live gallery and the welcome checklist banners, based on network flags
 * and event-bus visibility events.
 */
package com.syrino.android.app.navigation.bottom

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.DisableToastContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.time.Duration
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.databinding.MainFragmentBinding
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.findFirstMatch
import com.syrino.android.extensions.navigationBus
import com.syrino.android.extensions.visible
import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.live.api.GlobalLiveSpacesEvent
import com.syrino.android.features.live.api.GlobalLiveSpacesRefreshedEvent
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistComposite
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.ImmersiveContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.KeyboardHandler
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

class MainFragment : MBFragment(), DisableSpaceContext
{
    // Marks the Int tab target passed to create; source retention means it only documents callers.
    // onCreateView maps 1 to 5 to tabs, and NONE or any other value falls back to the main tab.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Target
    {
        companion object
        {
            const val NONE = 0
            const val MAIN_FEED = 1
            const val CONVERSATIONS = 2
            const val SEARCH = 3
            const val NOTIFICATION = 4
            const val PROFILE = 5
        }
    }

    companion object
    {
        // Holds five navigation annotation classes, exposed as a plain static field to Java
        // callers.
        @JvmField
        val SUPPORTED_NAVIGATION: Set<Class<out Annotation>> = setOf(
            FeedNavigation::class.java,
            ChatNavigation::class.java,
            SearchNavigation::class.java,
            NotificationNavigation::class.java,
            ProfileNavigation::class.java,
        )

        // These three static flags are shared by every instance and survive it. The next onResume
        // with a current network reads them in the order main, notifications, profile, clears the
        // first one that is set and switches to its tab. Any later flags wait for a following
        // resume.
        @JvmField
        var mainContainerNeedsToLoad: Boolean = false

        @JvmField
        var notificationsContainerNeedsToLoad: Boolean = false

        @JvmField
        var profileNeedsToLoad: Boolean = false

        // Stores the target under "target" in the arguments Bundle. The Int boxes to Integer,
        // which is Serializable, so the cast holds. Example: create(Target.SEARCH) stores
        // "target"=3, and onCreateView then calls switchToSearchTab.
        @JvmStatic
        fun create(@MainFragment.Target target: Int): MainFragment
        {
            val fragment = MainFragment()
            // A freshly constructed fragment has no arguments yet, so a new Bundle is normally
            // used here.
            val arguments = fragment.arguments ?: Bundle()
            val args = mutableMapOf<String, Any>()
            args["target"] = target
            for ((key, value) in args)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    lateinit var binding: MainFragmentBinding
    private lateinit var tabAdapter: TabAdapter

    // False until the first onResume that gets past the network check. While false, resume runs
    // the deferred deep link and the greeting directly; after that, resume refreshes the user
    // first and shows the greeting from the refresh callback.
    private var resumedOnce = false
    // Set from event-bus events in onViewCreated; if either flag is true, refreshGlobalLiveGallery
    // hides the gallery.
    private var solmeBexConversationVisible = false
    private var solmeBexCommentedPageVisible = false

    private val profileTab: BottomNavigationTab  get() = tabAdapter.profileTab
    val mainTab: BottomNavigationTab    get() = tabAdapter.mainTab

    /** The root tab of the tab row, the network's main tab. */
    fun rootComponent(): BottomNavigationTab = mainTab

    /** Runs the UI actions queued while the main fragment was not showing. */
    fun runPendingAction() = FragmentNavigator.resumeCachedMainFragmentUIActions()

    // One Slide instance, reused by every checklist refresh, which animates the checklist in and
    // out from the bottom edge over 100 ms.
    private val slideTransition = Slide().apply {
        duration = Duration.MILLI_100
        slideEdge = Gravity.BOTTOM
    }

    private val globalLiveGallery = GlobalLiveGalleryComponent(GlobalLiveGalleryModel()).apply {
        withTopPaddingRes(R.dimen.pixel_10dp)
    }

    // Created together with the fragment, before any view exists; its root view is attached in
    // onCreateView.
    private var welcomeChecklist: WelcomeChecklistComposite = WelcomeChecklistComposite.create().apply {
        model.onChecklistCompleteListener = app.callbacks5.NavigationAction(this, 0)
    }

    // Reads the tabAdapter, so it needs onCreateView to have run first. It returns null and leaves
    // a Crashlytics breadcrumb when no tab container is current.
    val currentChildFragment: MBFragment?
        get()
        {
            val containerFragment = tabAdapter.currentContainerFragment

            return if (containerFragment == null)
            {
                FirebaseCrashlytics.getInstance()
                    .log("MainFragment.getCurrentChildFragment() containerFragment is null")
                null
            }
            else containerFragment.currentChildFragment
        }

    // Pops only inside the current tab's container. With entries [feed, post] it pops to feed and
    // returns true; with only [feed] it returns false and leaves the back press to the caller.
    fun handleBackPressed(): Boolean
    {
        val containerFragment = tabAdapter.currentContainerFragment ?: return false

        val fragmentManager = containerFragment.childFragmentManager

        return if (fragmentManager.backStackEntryCount > 1)
        {
            fragmentManager.popBackStackImmediate()
            true
        }
        else false
    }

    fun handleShowChatToast(conversation: Conversation)
    {
        // Every condition must hold: toasts enabled, no immersive dialog open, and a conversation
        // that is not open, not a live-space or all-member chat, not muted, and whose last message
        // came from a non-blacklisted member other than the current user.
        val shouldShowChatToast = !DisableToastContext.isToastingDisabled() &&
            !ImmersiveContainerDialog.isShowing &&
            !conversation.isConversationActive &&
            !conversation.isLiveSpaceChat &&
            !conversation.isSolmeBexAllMemberChat &&
            !conversation.isMuted &&
            !conversation.lastMessage.isCurrentUser &&
            !User.current().hasBlacklistedMember(conversation.lastMessage.user.id)

        if (shouldShowChatToast) ToastUtil.showChatToast(conversation)
    }

    // A new user with a referrer gets WelcomeFragment and returns early, so no pending greeting is
    // scheduled on that pass. Otherwise a full-screen dialog, active onboarding, or a blocked or
    // cooling-down deep-link manager each cancel this attempt. Only after all these checks is the
    // pending greeting run, after the user's own delay.
    private fun showGreetingPopupIfNeeded()
    {
        if (!User.hasCurrent())
        {
            Timber.d("Can't open greeting popup without the current user.")
            return
        }

        val user = User.current()

        if (user.isNewUser() && user.referredBy.isNotEmpty())
        {
            WelcomeFragment.create().show()
            return
        }
        else if (FullScreenContainerDialog.isShowing())
        {
            Timber.d("Can't open greeting popup while the fullscreen dialog is showing.")
            return
        }
        else if (Onboarding.isActive())
        {
            Timber.d("Can't open greeting popup while onboarding is active.")
            return
        }
        else if (DeepLinkManager.isBlocked)
        {
            Timber.d("DeepLink manager is blocked. Cannot schedule another deeplink.")
            return
        }
        else if (DeepLinkManager.isCoolDownActive)
        {
            Timber.d("Can't open greeting popup because deeplink was executed very recently.")
            return
        }

        if (user.hasPendingGreeting())
        {
            AppUtil.runAfterDelay(user.greetingPopupDelay, app.callbacks5.ContextualAction(user, 0))
        }
    }

    private fun refreshGlobalLiveGallery()
    {
        val model: GlobalLiveGalleryModel = globalLiveGallery.model

        // The gallery shows only when a network is current, that network allows the gallery, and
        // neither SolmeBex screen is visible.
        val shouldShowGallery = Network.hasCurrent() &&
            Network.current().shouldShowGlobalLiveGallery &&
            !solmeBexConversationVisible &&
            !solmeBexCommentedPageVisible

        model.toggleVisible(shouldShowGallery)

        // Every gallery refresh also re-evaluates the checklist, so both banners react to the same
        // events.
        refreshWelcomeChecklist()
    }

    // A tab that is hidden but still selected is selected again rather than re-rendered; every
    // other tab just re-renders its view.
    fun rerenderTabs(updateFragmentView: Boolean)
    {
        tabAdapter.tabs.forEach { tab ->
            if (!tab.isVisible && tab.isSelected)
            {
                tab.select()
            }
            else
            {
                tab.rerenderView()
            }
        }

        // Only user data updates and feed updates pass true, so the visible child fragment is
        // refreshed only for those.
        if (updateFragmentView) currentChildFragment?.updateViewIfReady()
    }

    private fun refreshWelcomeChecklist()
    {
        val model: WelcomeChecklistModel = welcomeChecklist.model
        val shouldShowWelcomeChecklist = Network.hasCurrent() && Network.current().shouldShowWelcomeChecklist

        // addTarget runs on every refresh with the same view id, which keeps the slide scoped to
        // the checklist view.
        slideTransition.addTarget(welcomeChecklist.rootView.id)

        // The delayed transition must start before the visibility change below; a change made
        // before this call would not be animated.
        TransitionManager.beginDelayedTransition(binding.root, slideTransition)

        model.toggleVisible(shouldShowWelcomeChecklist)
        model.markDirty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.main_fragment, container, false)

        binding = MainFragmentBinding.bind(view)

        globalLiveGallery.attachRootView(binding.globalLivestreamBanner.root)
        welcomeChecklist.attachRootView(binding.welcomeChecklistProgress.root)

        val viewPager = binding.viewPager
        val tabLayout = binding.tabLayout

        // The adapter has to exist before the tab switch and the key listener below, which all
        // read it.
        tabAdapter = TabAdapter(this, viewPager, tabLayout)

        // Preload network images
        RemoteAsset.preloadImage(Network.current().lightAvatarUrl)
        // Network.current() and User.current() are called here without hasCurrent checks, so this
        // view relies on both being set when it is created.
        RemoteAsset.preloadImage(Network.current().darkAvatarUrl)
        RemoteAsset.preloadImage(Network.current().greyLightAvatarUrl)
        RemoteAsset.preloadImage(Network.current().greyDarkAvatarUrl)

        // Preload user images
        RemoteAsset.preloadImage(User.current().avatarUrl)
        RemoteAsset.preloadImage(User.current().greyscaleAvatarUrl)

        // The listener is removed by clearDataUpdatedEventListeners in onDestroyView and again in
        // onDestroy.
        User.current().addDataUpdatedEventListener {
            rerenderTabs(true)
        }

        // When the argument is missing it defaults to NONE, which opens the main tab.
        when (getArgumentSafe("target", Target.NONE))
        {
            Target.MAIN_FEED -> switchToMainTab()
            Target.CONVERSATIONS -> switchToConversationsTab()
            Target.SEARCH -> switchToSearchTab()
            Target.NOTIFICATION -> switchToNotificationTab()
            Target.PROFILE -> switchToProfileTab()
            else -> switchToMainTab()
        }

        // The root view must be focusable and focused to receive key events. The listener consumes
        // only the back key's ACTION_UP, and only when a child fragment was actually popped.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && handleBackPressed()
        }

        AppUtil.hideKeyboard()

        // The isShowingFragment check stops a second privacy popup from stacking on one that is
        // already open.
        if (!User.current().hasAcceptedPrivacyPolicy() && !FragmentNavigator.isShowingFragment(StrictPrivacyPopup::class.java))
        {
            FragmentNavigator.showFragment(StrictPrivacyPopup.create(2)) { }
        }

        // Hides the main tab while the soft keyboard is open and shows it again when the keyboard
        // closes.
        KeyboardHandler.bindKeyboardListener(view, this) { open -> mainTab.setVisible(!open) }

        addBroadcastObserver("event:data:network_refresh") {
            rerenderTabs(false)
        }

        addBroadcastObserver("event:data:feed_update") {
            rerenderTabs(true)
        }

        addBroadcastObserver("event:data:notification") {
            rerenderTabs(false)
        }

        TogglePrivateChatHandler().subscribeToEvent(this) {
            rerenderTabs(false)
        }

        return view
    }

    override fun onDestroyView()
    {
        User.current().clearDataUpdatedEventListeners()

        super.onDestroyView()
    }

    override fun onDestroy()
    {
        User.current().clearDataUpdatedEventListeners()

        super.onDestroy()
    }

    // Unregisters first so FragmentNavigator stops routing to a paused fragment, and disables the
    // tab layout so taps made while paused are ignored.
    override fun onPause()
    {
        FragmentNavigator.unregisterMainFragment()

        binding.tabLayout.isEnabled = false

        super.onPause()
    }

    override fun onResume()
    {
        // The fragment registers with FragmentNavigator and re-enables the tabs even when no
        // network is current; the steps below need a current network.
        super.onResume()

        FragmentNavigator.registerMainFragment(this)

        binding.tabLayout.isEnabled = true

        if (!Network.hasCurrent()) return

        Onboarding.clear()

        rerenderTabs(false)

        MBApplication.getMainActivity().enableDrawer()

        // Only one branch runs per resume, so a reload flag takes priority over cached UI actions,
        // the deferred link and the greeting.
        if (mainContainerNeedsToLoad)
        {
            mainContainerNeedsToLoad = false

            switchToMainTab()
        }
        else if (notificationsContainerNeedsToLoad)
        {
            notificationsContainerNeedsToLoad = false

            switchToNotificationTab()
        }
        else if (profileNeedsToLoad)
        {
            profileNeedsToLoad = false

            switchToProfileTab()
        }
        else if (FragmentNavigator.hasMainFragmentUIActions())
        {
            FragmentNavigator.resumeCachedMainFragmentUIActions()
        }
        else if (!resumedOnce)
        {
            // A link opened before sign-in waited as deferred while onboarding ran; it opens now,
            // ahead of the greeting (which holds back while a link has just run).
            if (DeepLinkManager.hasDeferredLink) DeepLinkManager.handleDeferredLink({})
            showGreetingPopupIfNeeded()
        }
        else
        {
            User.current().refresh(this, {
                showGreetingPopupIfNeeded()
            }, { })
        }

        // Lets the fragment FragmentNavigator reports as current react to the main fragment
        // resuming.
        FragmentNavigator.getCurrentFragment()?.onMainFragmentResume()

        resumedOnce = true

        // Hides the keyboard again 300 ms later, after the earlier hideKeyboard call in
        // onCreateView.
        runWithDelay({ AppUtil.hideKeyboard() }, Duration.MILLI_300)
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)

        // Shows the tab layout again only while the fragment itself is visible.
        if (isViewAvailable()) binding.tabLayout.visible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to this fragment through ContextResolver. Each event updates its flag
        // before the refresh, so refreshGlobalLiveGallery reads the new value.
        ContextResolver.launchCollect(this, eventBus.subscribe()) { event ->
            when (event)
            {
                is SolmeBexConversationVisibilityChangedEvent -> {
                    solmeBexConversationVisible = event.isVisible
                    refreshGlobalLiveGallery()
                }
                is SolmeBexCommentedPageVisibilityChangedEvent -> {
                    solmeBexCommentedPageVisible = event.isVisible
                    refreshGlobalLiveGallery()
                }
                is GlobalLiveSpacesRefreshedEvent -> {
                    refreshGlobalLiveGallery()

                    // After a refresh of the live spaces, the model is marked dirty even when its
                    // visibility did not change, so it redraws with the new data.
                    globalLiveGallery.model.markDirty()
                }
                is GlobalLiveSpacesEvent -> {
                    refreshGlobalLiveGallery()
                }
                is WelcomeChecklistProgressUpdatedEvent -> {
                    refreshWelcomeChecklist()
                }
                is WelcomeChecklistVisibilityChangedEvent -> {
                    val model: WelcomeChecklistModel = welcomeChecklist.model
                    // While the checklist is reported visible, its model is told to block
                    // navigation.
                    model.shouldBlockNavigation = event.isVisible
                    model.markDirty()
                }
            }
        }

        // Changing the current space re-evaluates whether the checklist should show.
        ContextResolver.launchCollect(this, Spaces.currentSpace) {
            refreshWelcomeChecklist()
        }

        if (Network.hasCurrent())
        {
            val network = Network.current()
            // Starts fetching online live spaces right away; the checklist step follows two
            // seconds later.
            network.onlineLiveSpaces.fetch(this)

            // The welcome checklist's progress is fetched 2000 ms after the live spaces.
            AppUtil.runAfterDelay(Duration.SECOND_2, app.callbacks3.CaseRunnable(network, this, 1))
        }
    }

    fun handleShowChildFragment(fragment: MBFragment)
    {
        tabAdapter.showFragmentInTabs(fragment)
    }

    // Looks in the current tab's back stack for an entry whose fragment matches NetworkRootFilter.
    // Popping to its tag with flags 0 keeps that entry on top. If none matches, it logs the stack
    // and sends PopToNetworkRoot on the navigation bus from lifecycleScope.
    fun popToLastNetworkContext()
    {
        val containerFragment = tabAdapter.currentContainerFragment ?: return

        val fragmentManager = containerFragment.childFragmentManager

        val lastNetworkRootContext = fragmentManager.findFirstMatch(NetworkRootFilter)

        if (lastNetworkRootContext != null)
        {
            Timber.d("Popping to last network context: %s", lastNetworkRootContext.fragmentTag)

            fragmentManager.popBackStack(lastNetworkRootContext.fragmentTag, 0)
        }
        else
        {
            Timber.d("Couldn't find last network context, popping to Network Root")
            FragmentNavigator.printFragmentStack()

            lifecycleScope.launch {
                navigationBus.send(PopToNetworkRoot())
            }
        }
    }

    val previousFragmentClass: Class<*>?
        get() = tabAdapter.currentContainerFragment?.previousFragmentClass

    // The isSelected guard keeps an already selected tab from being selected again.
    fun switchToNotificationTab()
    {
        if (!tabAdapter.notificationTab.isSelected)
        {
            tabAdapter.notificationTab.select()
        }
    }

    fun switchToConversationsTab()
    {
        if (!tabAdapter.conversationsTab.isSelected)
        {
            tabAdapter.conversationsTab.select()
        }
    }

    fun switchToProfileTab()
    {
        if (!tabAdapter.profileTab.isSelected)
        {
            tabAdapter.profileTab.select()
        }
    }

    fun switchToMainTab()
    {
        if (!tabAdapter.mainTab.isSelected)
        {
            tabAdapter.mainTab.select()
        }
    }

    fun switchToSearchTab()
    {
        if (!tabAdapter.searchTab.isSelected)
        {
            tabAdapter.searchTab.select()
        }
    }

    val isMainTabSelected: Boolean get() = mainTab.isSelected

    // A JVM name is needed because the property getter already compiles to isMainTabSelected(),
    // which would clash with this function.
    @JvmName("isMainTabSelectedNow")
    fun isMainTabSelected(): Boolean = isMainTabSelected

    // Tied to the fragment's own visibility; onUpdateFragmentView uses it to gate the tab layout.
    override fun isViewAvailable(): Boolean = isVisible

    fun showProfileTabTip(@StringRes tipResourceId: Int)
    {
        profileTab.showTipForTab(tipResourceId)
    }

    // Matches a fragment whose primary space is a network and which has no valid secondary space
    private object NetworkRootFilter : (MBFragment) -> Boolean
    {
        // Example: a fragment whose primary space is a Network and whose secondary space is not
        // valid matches. One whose secondary space is a valid group inside that network does not.
        override fun invoke(fragment: MBFragment): Boolean
        {
            val primarySpace = SpaceContext.getPrimarySpace(fragment)
            val secondarySpace = SpaceContext.getSecondarySpace(fragment)

            return primarySpace is Network && secondarySpace.isNotValid
        }
    }

    // Renamed on the JVM because the currentChildFragment property getter already takes the name
    // getCurrentChildFragment.
    @JvmName("currentChildFragmentOf")
    fun getCurrentChildFragment(): MBFragment? = currentChildFragment
}
