/*
 * Hosts the app's main screen: it sets up the fragment containers, the navigation drawer and
 * Google Play Services, then routes navigation commands and events from the application buses to
 * screens. Each Android lifecycle callback pushes a matching ActivityEvent into lifecycleSubject,
 * so Rx streams bound through collectOnLifecycle or the bind methods end with the activity.
 * onCreate, onStart, onResume, onPause and onStop each call an open *Implementation hook that
 * subclasses can replace. Drawer state lives in drawerLayout and drawerLocked, which the open,
 * close, lock and enable methods share. Runtime permission answers are matched to their callbacks
 * through permissionCallbacks, keyed by request code.
 */
package com.syrino.android.contexts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager

import com.facebook.CallbackManager
import com.google.ads.conversiontracking.AdWordsConversionReporter
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.security.ProviderInstaller
import com.syrino.android.R
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.app.navigation.commands.NavigateToCollectionSettings
import com.syrino.android.app.navigation.commands.NavigateToCreateCollection
import com.syrino.android.app.navigation.commands.NavigateToCreateSolmeBex
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.app.navigation.commands.NavigateToManageCustomLinks
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToManageSpaceSettings
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.features.debug.console.DebugConsole
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.flexspaces.api.OwnableSpaceFeaturesReorganizedEvent
import com.syrino.android.features.network.events.NetworkUpdatedEvent
import com.syrino.android.features.payments.StripeHandler
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.ShakeDetector
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.utils.HyperionHelper
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.ActivityEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import net.dornelin.irr.DefaultRuleEngine

import releases.ReleaseUpdater

import timber.log.Timber

/**
 * As a LifecycleProvider it feeds lifecycleSubject by hand from each lifecycle override, so an
 * override that skipped its onNext would leave streams bound to that event running.
 */
open class MainActivity : AppCompatActivity(), SubscriptionHandler, LifecycleProvider<ActivityEvent> {
    /**
     * Built by initializeGoogleApiClient from onCreateImplementation, connected in onStart and
     * disconnected in onStop; it stays null if a subclass replaces onCreateImplementation without
     * calling that method.
     */
    var googleApiClient: GoogleApiClient? = null
        private set
    /**
     * True from onResumeFragments until onSaveInstanceState; onPause and onStop do not clear it.
     */
    var isActive = false
        private set
    private var drawerLayout: DrawerLayout? = null
    /**
     * True once lockDrawer or disableDrawer has fixed the lock mode; openDrawer and closeDrawer
     * then act only when forced, and only enableDrawer sets it back to false.
     */
    private var drawerLocked = false
    private var containerView: FrameLayout? = null
    /**
     * Replaced with a fresh instance in onCreateImplementation; onActivityResult forwards results
     * to whichever instance is current at that time.
     */
    var callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Replays the latest lifecycle event to each new subscriber, which is what lets RxLifecycle
     * pick the matching end event for streams bound partway through the lifecycle.
     */
    private val lifecycleSubject: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()
    /**
     * Registered as an accelerometer listener only between onResume and onPause.
     */
    private var shakeDetector: ShakeDetector = ShakeDetector()
    /**
     * Notified in insertion order; a listener added twice is called twice, and each removal takes
     * out one occurrence.
     */
    private val drawerEventListeners: MutableList<DrawerEventListener> = ArrayList(2)
    /**
     * One instance per activity, placed into drawer_fragment_container in onCreateImplementation
     * and asked to redraw by refreshDrawer.
     */
    private val drawerHostFragment: DrawerHostFragment = DrawerHostFragment()

    /* Runtime Permissions */
    private val permissionCallbacks: HashMap<Int, MNConsumer<Boolean>> = HashMap()

    private val localChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Registered only while the activity is resumed, so locale changes that happen while
            // it is paused do not trigger this refresh.
            App.refresh(this@MainActivity, {}, true, true, true, true)
        }
    }

    /**************************************************************************************************
     * Overrides
     */

    /* Lifecycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("Main Activity Creating...")
        super.onCreate(savedInstanceState)
        // CREATE is emitted after super.onCreate and before the hook, so streams bound during
        // onCreateImplementation already see CREATE and bindToLifecycle ends them on DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE)

        this.onCreateImplementation(savedInstanceState)
    }

    /**
     * With true, onBackPressed routes the press through the current fragment and
     * FragmentNavigator; a subclass returning false gets the platform back behaviour.
     */
    open fun isOverriddenBackPress(): Boolean {
        return true
    }

    open fun onCreateImplementation(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_main)

        //Initialize Play Services provider installation.
        try {
            Timber.d("Initializing Google Play Services Provider Installer...")
            // installIfNeeded runs synchronously on this thread; both Play Services failures are
            // only logged and startup continues without the updated provider.
            ProviderInstaller.installIfNeeded(MBApplication.getContext())
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.w("Google Play Services Provider Installer Failure: %s", e.message)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.w("Google Play Services Provider Installer Failure: %s", e.message)
        }

        // Initialization that must always happen before boot or resume.
        App.initialize()
        val fragmentManager = supportFragmentManager
        FragmentNavigator.initialize(fragmentManager)

        // Make sure we clear out any previous back stack entries.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        // Initialize Drawer
        fragmentManager.beginTransaction().replace(R.id.drawer_fragment_container, drawerHostFragment)
                .commit()

        // Start our splash screen
        fragmentManager.beginTransaction().replace(R.id.activity_fragment_container, BlankFragment.createAsSplash())
                .commit()
        // Only builds the client here; onStart connects it.
        initializeGoogleApiClient()
        MBApplication.setMainActivity(this)
        // Any callback registered on the instance created at field initialization is lost once
        // this replacement happens.
        callbackManager = CallbackManager.Factory.create()
        containerView = findViewById(R.id.activity_fragment_container)
        // The debug view is attached only once the container has been found in the layout.
        containerView?.let { DebugHelper.initDebugView(it) }
        drawerLocked = false
        drawerLayout = findViewById(R.id.drawer_layout)
        // Only open and close are acted on; slide and state changes are ignored.
        drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerOpened(drawerView: View) {
                if (drawerEventListeners.isNotEmpty()) {
                    for (listener in drawerEventListeners) {
                        listener.onDrawerOpened()
                    }
                }
            }

            // Closing notifies listeners, then restores the container position, scrim and
            // elevation through slideInContainer, and asks the current fragment, if there is one,
            // to repaint the status bar.
            override fun onDrawerClosed(drawerView: View) {
                if (drawerEventListeners.isNotEmpty()) {
                    for (listener in drawerEventListeners) {
                        listener.onDrawerClosed()
                    }
                }
                slideInContainer()

                FragmentNavigator.currentFragment?.paintStatusBarIfNeeded()
            }
        })
        shakeDetector.setOnShakeListener(app.listeners2.ListenerAdapter(this))
        // Hyperion and the debug console are set up only in debug builds, while
        // DebugConsole.shutdown runs on every onStop.
        if (Config.isDebug()) {
            HyperionHelper.setup()
            DebugConsole.setup()
        }
        DefaultRuleEngine.newInstance(this, 10, 3, 7, 3)

        // Boot starts only after the layout, navigator, drawer, splash fragment and Google API
        // client are in place.
        App.beginBoot()

        // SolmeBex commands that belong on the main tab are only forwarded here by switching to
        // that tab; the main fragment is expected to run them itself. With no main fragment the
        // command fails at once through its onError, so a caller is never left waiting.
        collectOnLifecycle(MBApplication.getNavigationBus().subscribe()) { command: NavigationCommand ->
            if (command is SolmeBexNavigationCommand && command.shouldBeHandledByMainTab()) {
                val main = FragmentNavigator.mainFragment
                if (main != null) {
                    if (!main.isMainTabSelected()) {
                        Timber.d("Main tab not selected, switching to it to handle: $command!")
                        main.switchToMainTab()
                    }
                } else {
                    Timber.d("No MainFragment available, cannot execute navigation command!")
                    command.onError.accept(CommandError.genericError())
                }
            } else {
                // Every other command, including SolmeBex commands that are not meant for the main
                // tab, goes to handleCommand.
                handleCommand(command)
            }
        }

        // Only OwnableSpaceFeaturesReorganizedEvent leads to work here; NetworkUpdatedEvent and
        // every other event pass through without effect.
        collectOnLifecycle(MBApplication.getEventBus().subscribe()
        ) { event: Event ->
            if (event is NetworkUpdatedEvent) {
                // Do Nothing
            } else if (event is OwnableSpaceFeaturesReorganizedEvent) {
                // Redraws the drawer so it reflects the reorganized space features.
                refreshDrawer()
            }
        }
    }

    /**
     * Opens screens that appear over the current content, such as settings, web UI pages and
     * non-tab chats; tab commands match the first branch and do nothing here. Because && binds
     * tighter than ||, a NavigateToChat matches that first branch only when
     * shouldBeHandledByMainTab() is true, so a non-tab chat falls through to the next branch.
     */
    private fun handleCommand(command: NavigationCommand) {
        if (command is NavigateToSolmeBexCollection
                || command is NavigateToSpace
                || command is NavigateToTableOfContents
                || command is NavigateToDiscovery
                || command is NavigateToEvents
                || command is NavigateToChat && command.shouldBeHandledByMainTab()
                || command is NavigateToFeed
                || command is NavigateToMembersDirectory
                || command is NavigateToSpaceManagementSettings
                || command is PopToGlobalFeed
                || command is PopToNetworkRoot
        ) {
            // Nothing to do for these commands
        } else if (command is NavigateToChat) { //non-tab
            val chatCommand = command
            val conversation = chatCommand.conversation
            val onSuccess = command.onSuccess
            val onError = command.onError
            when (conversation.type) {
                // A private chat is opened through PairConversationDetailFragment.beginCreate,
                // with onSuccess wrapped in the consumer passed to it.
                ConversationType.PRIVATE -> {
                    PairConversationDetailFragment.beginCreate(conversation, app.consumers3.PairConversationConsumer(onSuccess, 1) as MNConsumer<PairConversationDetailFragment>)
                }
                ConversationType.FLEX_SPACE -> {
                }
                else -> {
                    // Chats of any type besides PRIVATE and FLEX_SPACE are logged and reported to
                    // the caller as a generic CommandError.
                    Timber.d("'" + conversation.type + "' conversation (ID: " + conversation.id + ") is not a valid Chat!")
                    onError.accept(CommandError.genericError())
                }
            }
        } else if (command is NavigateToNetworkSettings) {
            // Each WebUiNavigator branch passes onSuccess straight to show and turns the case
            // where there is no URL into a generic CommandError on onError.
            WebUiNavigator.inNetwork().settings()
                    .show(command.onSuccess
                    ) { // no URL to show
                        command.onError.accept(CommandError.genericError())
                    }
        } else if (command is NavigateToManageSpaceSettings) {
            // onSuccess runs as soon as show returns, without waiting for the fragment to actually
            // appear.
            SpaceManagementFragment.create(command.space).show()
            command.onSuccess.run()
        } else if (command is NavigateToPersonalSettings) {
            // A new settings root is built for each command, and onSuccess runs right after show
            // returns.
            val settings = SettingsRootFragment()
            settings.show()
            command.onSuccess.run()
        } else if (command is NavigateToCollectionSettings) {
            WebUiNavigator.inNetwork().manageCollection(command.collection)
                    .show(command.onSuccess
                    ) { // no URL to show
                        command.onError.accept(CommandError.genericError())
                    }
        } else if (command is NavigateToManageCustomLinks) {
            WebUiNavigator.inNetwork().manageCustomLinks()
                    .show(command.onSuccess
                    ) { // no URL to show
                        command.onError.accept(CommandError.genericError())
                    }
        } else if (command is NavigateToCreateSolmeBex) {
            WebUiNavigator.inNetwork().createSolmeBex(command.collection)
                    .show(command.onSuccess) { // no URL to show
                        command.onError.accept(CommandError.genericError())
                    }
        } else if (command is NavigateToCreateCollection) {
            WebUiNavigator.inNetwork().createSolmeBexCollection()
                    .show(command.onSuccess
                    ) { // no URL to show
                        command.onError.accept(CommandError.genericError())
                    }
        }
    }

    /**
     * Replacing the stored intent lets the next onStart and onResume hand the new intent's link to
     * DeepLinkManager, because both hooks read intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onStart() {
        Timber.d("Main Activity Starting...")
        // Connects before super.onStart and disconnects in onStop, so the client is connected only
        // while the activity is started.
        googleApiClient?.connect()
        super.onStart()
        // START is emitted before the hook, so streams bound in onStartImplementation end on STOP.
        lifecycleSubject.onNext(ActivityEvent.START)

        this.onStartImplementation()
    }

    open fun onStartImplementation() {
        // The same intent is offered again in onResumeImplementation, so DeepLinkManager sees each
        // link on both start and resume.
        DeepLinkManager.tryHandlingLink(this, intent)
        AppUtil.hideKeyboard()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Marked active only after the fragments have resumed, and only then are the cached UI
        // actions run, so actions queued while inactive execute against resumed fragments.
        isActive = true

        //fire any actions that need to be done with Fragment UI
        FragmentNavigator.resumeCachedActivityUIActions()
    }

    override fun onResume() {
        Timber.d("Main Activity Resuming...")
        super.onResume()
        // RESUME is emitted before the hook, so streams bound during onResumeImplementation end on
        // PAUSE.
        lifecycleSubject.onNext(ActivityEvent.RESUME)

        onResumeImplementation()

        // Registered on each resume and unregistered on each pause, which keeps the receiver
        // registration paired across the activity's life.
        registerReceiver(localChangeReceiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED))
        // On devices with no accelerometer this returns null, and shake detection is then skipped
        // rather than registered with a null sensor.
        val defaultSensor = AppUtil.getSensorService().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (defaultSensor != null) {
            AppUtil.getSensorService().registerListener(shakeDetector, defaultSensor, SensorManager.SENSOR_DELAY_UI)
        }
        // sIsForeground is true only between onResume and onPause.
        MBApplication.sIsForeground = true
        Realtime.resume()
        ImpressionsTracker.getInstance().resume()
        // Realtime, impression tracking and the release check all restart on every resume, not
        // only the first one.
        ReleaseUpdater.getInstance().updateIfNewReleaseAvailable()
    }

    open fun onResumeImplementation() {
        MBApplication.setMainActivity(this)
        AdWordsConversionReporter.registerReferrer(applicationContext, intent.data)
        DeepLinkManager.tryHandlingLink(this, intent)
        // Refetches the current network's collections on each resume, with empty callbacks for
        // both the result and the error.
        Network.current().fetchSolmeBexCollections(this, {}, {})
    }

    override fun onPause() {

        Timber.d("Main Activity Pausing...")

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is only logged here.
        try {
            unregisterReceiver(localChangeReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("Could not unregister Locale Change Receiver")
        }

        AppUtil.getSensorService().unregisterListener(shakeDetector)
        MBApplication.sIsForeground = false
        onPauseImplementation()
        // PAUSE is emitted before super.onPause, so streams bound in onResume are disposed before
        // the platform finishes pausing.
        lifecycleSubject.onNext(ActivityEvent.PAUSE)
        super.onPause()
    }

    open fun onPauseImplementation() {
        ImpressionsTracker.getInstance().pause()
    }

    override fun onStop() {
        Timber.d("Main Activity Stopping...")

        // The hook runs before the keyboard is hidden and the client disconnected; STOP is emitted
        // just before super.onStop.
        this.onStopImplementation()
        AppUtil.hideKeyboard()
        googleApiClient?.disconnect()
        DebugConsole.shutdown()
        lifecycleSubject.onNext(ActivityEvent.STOP)
        super.onStop()
    }

    open fun onStopImplementation() {
        // A deferred deep link is kept while either Stripe payment or setup request is still
        // pending; otherwise it is cleared on every stop.
        if (!MBFragment.hasPendingRequest("stripe_payment_request_id") && !MBFragment.hasPendingRequest("stripe_setup_request_id")) {
            DeepLinkManager.clearDeferredLink()
        }
    }

    override fun onDestroy() {
        // Realtime is suspended only on destroy, while onResume resumes it each time.
        Realtime.suspend()
        // The flag is cleared only when a current user exists; User.current() is not called
        // otherwise.
        if (User.hasCurrent()) User.current().shouldShowWelcomeChecklistDetail = false
        lifecycleSubject.onNext(ActivityEvent.DESTROY)
        super.onDestroy()
    }

    /**
     * When routing is on, a current fragment that implements OnBackInterceptListener and returns
     * true consumes the press. If it returns false, or no such fragment exists,
     * FragmentNavigator.handleBackPressed handles it instead.
     */
    override fun onBackPressed() {
        if (isOverriddenBackPress()) {
            val currentFragment = FragmentNavigator.currentFragment

            val handler = currentFragment as? OnBackInterceptListener
            if (handler == null || !handler.onBackPressed()) {
                FragmentNavigator.handleBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Gives callers the platform back behaviour, bypassing the FragmentNavigator routing in
     * onBackPressed.
     */
    fun superOnBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both StripeHandler and the Facebook callback manager, each of which
        // receives the request code.
        StripeHandler.handleStripeResult(requestCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // A NullPointerException thrown while starting the activity is logged and swallowed, so
        // the caller gets neither a crash nor a result.
        try {
            super.startActivityForResult(intent, requestCode)
        } catch (e: NullPointerException) {
            Timber.w(e)
        }
    }

    /**
     * Only request codes stored by requestPermission are handled. A single denial reports false,
     * and true needs every permission to be granted: with results [GRANTED, DENIED], index 1
     * fails, false is sent and the callback is removed. When either array is empty, no answer is
     * sent and the callback stays registered.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        //Check if this was an expected response for a Permissions Request
        if (!permissionCallbacks.containsKey(requestCode)) return

        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            for (i in permissions.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionCallbacks[requestCode]!!.accept(false)
                    permissionCallbacks.remove(requestCode)
                    return
                }
            }
            permissionCallbacks[requestCode]!!.accept(true)
            permissionCallbacks.remove(requestCode)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        @Suppress("NAME_SHADOWING") val outState = Bundle()
        super.onSaveInstanceState(outState)
        // After state is saved, isActive reads false until the next onResumeFragments.
        isActive = false
    }

    override fun checkSelfPermission(permission: String): Int {
        return ContextCompat.checkSelfPermission(this, permission)
    }

    /* SubscriptionHandler */
    override val viewContext: Context
        get() = this

    /**
     * Always returns true, so SubscriptionHandler treats this activity as available at any point
     * in its life.
     */
    override fun isViewAvailable(): Boolean {
        return true
    }

    /** Life Cycle Management  */
    override fun lifecycle(): Observable<ActivityEvent> {
        // hide() hands out the events without letting callers cast the result back to the subject
        // and emit their own events.
        return lifecycleSubject.hide()
    }

    override fun <T> bindUntilEvent(event: ActivityEvent): LifecycleTransformer<T> {
        // Completes the bound stream the first time lifecycleSubject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    override fun <T> bindToLifecycle(): LifecycleTransformer<T> {
        // Ends the stream at the event paired with the latest one: CREATE with DESTROY, START with
        // STOP, RESUME with PAUSE, PAUSE with STOP, STOP with DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject)
    }

    /**************************************************************************************************
     * Methods
     */
    fun initializeFCM() {
        // The registration service starts only when Play Services report SUCCESS. A recoverable
        // problem shows the Play Services error dialog instead, and an unrecoverable one finishes
        // this activity.
        var isSupported = true
        val resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000)!!.show()
            } else {
                Timber.i("This device is not supported.")
                finish()
            }
            isSupported = false
        }
        if (isSupported) {
            startService(Intent(this, RegistrationIntentService::class.java))
        }
    }

    fun initializeFCM(onNext: MNAction,
                      onError: MNConsumer<CommandError>) {
        // Unlike the no-argument form, this skips the Play Services check and calls
        // RegistrationIntentService directly.
        RegistrationIntentService.updateFCMInstallation(onNext, onError)
    }

    fun requestPermission(requestCode: Int, onNext: MNConsumer<Boolean>, vararg permissions: String) {
        // Below Marshmallow, permissions are granted at install time, so onNext gets true at once.
        // A repeat request under a code that is still pending is dropped, and that new onNext is
        // never called.
        if (OsUtil.isMarshmallowOrAbove()) {

            //Only request once per request code so a pending callback is not replaced
            if (!permissionCallbacks.containsKey(requestCode)) {
                permissionCallbacks[requestCode] = onNext
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            }
        } else {
            onNext.accept(true)
        }
    }

    /* Status Bar */
    fun setStatusBarColor(@ColorInt color: Int) {
        // Returns quietly when there is no window. Translucent status has to be cleared and system
        // bar backgrounds enabled for statusBarColor to take effect; the colour given is darkened
        // by STATUS_BAR_DARKEN_FACTOR first.
        val window = window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ViewHelper.darkerColor(color, STATUS_BAR_DARKEN_FACTOR)
    }

    fun initializeGoogleApiClient() {
        // Create an instance of GoogleAPIClient.
        googleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                        Timber.d("Google Play Service: Connected!")
                        // Each successful connection, including reconnects after onStart, asks
                        // LocationTracker for a raw location.
                        LocationTracker.requestRawLocation()
                    }

                    override fun onConnectionSuspended(i: Int) {
                        Timber.d("Google Play Service: Connection Suspended!")
                    }
                })
                .addOnConnectionFailedListener { }
                .addApi(LocationServices.API)
                .build()
    }

    /* Drawers */
    fun refreshDrawer() {
        // Called from the event bus subscription in onCreateImplementation when space features are
        // reorganized, and available to other callers.
        drawerHostFragment.updateViewWhenReady()
    }

    /**
     * Reverses slideOutContainer: it animates the container back, restores the drawer_scrim colour
     * and drops the elevation to 0dp. Like the other drawer methods, it returns early before
     * onCreateImplementation has found the drawer layout.
     */
    fun slideInContainer() {
        if (drawerLayout == null) return
        Timber.d("Sliding In Container")
        AnimationHelper.slideInFromRightEdge(containerView)
        drawerLayout?.setScrimColor(resolveColor(R.color.drawer_scrim))
        ViewHelper.setElevation(containerView, R.dimen.pixel_0dp)
    }

    fun slideOutContainer() {
        if (drawerLayout == null) return
        Timber.d("Sliding Out Container")
        // The scrim is made transparent and the elevation raised to 3dp before the container
        // animates out to the right edge.
        drawerLayout?.setScrimColor(resolveColor(R.color.transparent))
        ViewHelper.setElevation(containerView, R.dimen.pixel_3dp)
        AnimationHelper.slideOutToRightEdge(containerView)
    }

    /**
     * Acts when the drawer is unlocked or force is true. After disableDrawer (LOCKED_CLOSED,
     * drawerLocked true), openDrawer(true) opens the drawer and re-locks it open, while
     * openDrawer(false) does nothing. DrawerLayout throws IllegalArgumentException when no drawer
     * view has left gravity, and that is only logged here.
     */
    fun openDrawer(force: Boolean) {
        if (drawerLayout == null) return
        if (!drawerLocked || force) {
            try {
                drawerLayout?.openDrawer(Gravity.LEFT)
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
            }
            if (drawerLocked) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            }
        }
    }

    /**
     * Mirror of openDrawer: when forced on a locked drawer it closes the drawer and then locks it
     * closed.
     */
    fun closeDrawer(force: Boolean) {
        if (drawerLayout == null) return
        if (!drawerLocked || force) {
            try {
                drawerLayout?.closeDrawer(Gravity.LEFT)
            } catch (e: IllegalArgumentException) {
                Timber.w(e)
            }
            if (drawerLocked) {
                drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            }
        }
    }

    /**
     * False while the drawer layout has not been found yet.
     */
    fun isDrawerOpen() : Boolean {
        return drawerLayout?.isDrawerOpen(GravityCompat.START) ?: false
    }

    /**
     * An open, unlocked drawer is locked open; every other case goes to disableDrawer. For
     * example, a closed drawer becomes LOCKED_CLOSED, while an open drawer that is already locked
     * stays as it is, because disableDrawer returns at once.
     */
    fun lockDrawer() {
        if (drawerLayout == null) return
        if (isDrawerOpen() && !drawerLocked) {
            Timber.d("Locking Drawer")
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            drawerLocked = true
        } else {
            disableDrawer()
        }
    }

    /**
     * Alias for enableDrawer.
     */
    fun unlockDrawer() {
        enableDrawer()
    }

    fun disableDrawer() {
        // Does nothing when already locked, so it cannot turn LOCKED_OPEN into LOCKED_CLOSED.
        if (drawerLocked || drawerLayout == null) return
        Timber.d("Disabling Drawer")
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerLocked = true
    }

    fun enableDrawer() {
        // Unlocks only when drawerLocked records a lock.
        if (!drawerLocked || drawerLayout == null) return
        Timber.d("Enabling/Unlocking Drawer")
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        drawerLocked = false
    }

    fun addDrawerEventListener(listener: DrawerEventListener) {
        Timber.d("Added drawer event listener: $listener")
        drawerEventListeners.add(listener)
    }

    fun removeDrawerEventListener(listener: DrawerEventListener) {
        // remove takes out the first equal listener, and the log line shows whether one was found.
        if (drawerEventListeners.isNotEmpty() && drawerEventListeners.remove(listener)) {
            Timber.d("Removed drawer event listener: $listener")
        } else {
            Timber.d("Tried to remove non-existent drawer event listener: $listener")
        }
    }

    /**
     * Implementations registered with addDrawerEventListener are called from the DrawerLayout
     * listener installed in onCreateImplementation.
     */
    interface DrawerEventListener {
        fun onDrawerOpened()
        fun onDrawerClosed()
    }

    /* Fragment */
    fun startActivityForFragmentResult(intent: Intent, resultHandler: MNTriConsumer<Int, Int, Intent?>) {
        // A fresh request code lets the handler ignore results that belong to other requests. With
        // no current fragment, nothing is started and resultHandler is never called.
        val activityResultRequestCode = IdFactory.generateActivityResultRequestCode()
        val currentFragment = FragmentNavigator.currentFragment
        if (currentFragment != null) {
            currentFragment.setActivityResultHandler { requestCode, resultCode, data ->
                if (requestCode == activityResultRequestCode) {
                    resultHandler.accept(requestCode, resultCode, data)
                }
            }
            currentFragment.startActivityForResult(intent, activityResultRequestCode)
        }
    }

    fun startActivityForFragmentResult(intent: Intent): String {
        // The id is returned right away. The started activity carries it as the result_request_id
        // extra, and the current fragment, if any, is prepared for a result under the same id; the
        // activity starts even when no fragment is current.
        val requestId = IdFactory.generate(this)
        val currentFragment = FragmentNavigator.currentFragment
        if (currentFragment != null) {
            currentFragment.prepareForFragmentResult(requestId)
        }
        intent.putExtra("result_request_id", requestId)
        startActivity(intent)
        return requestId
    }

    @ColorInt
    fun getStatusBarColor(): Int {
        // Returns the colour after darkening, not the value passed to setStatusBarColor, so
        // reading it and setting it back darkens the colour once more.
        return window.statusBarColor
    }

    // Property form of the two status bar functions above, for Kotlin callers.
    var statusBarColor: Int
        /**
         * JvmName keeps these accessors from clashing on the JVM with the getStatusBarColor and
         * setStatusBarColor functions above.
         */
        @JvmName("currentStatusBarColor") get() = getStatusBarColor()
        @JvmName("applyStatusBarColor") set(value) = setStatusBarColor(value)

    companion object {
        // Passed to ViewHelper.darkerColor for every colour set through setStatusBarColor.
        const val STATUS_BAR_DARKEN_FACTOR = 0.8f
    }
}
