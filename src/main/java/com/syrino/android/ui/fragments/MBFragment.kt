/*
 * Base fragment that pushes each lifecycle callback into a BehaviorSubject, so RxLifecycle
 * bindings can end streams at a chosen event. It keeps its own attached context, which can be
 * reconfigured with a forced uiMode from a LocalContrastMode annotation, and it queues view
 * updates until a view exists. A static registry shared by all instances links result requests to
 * results: prepareForFragmentResult records an ID both for this fragment and globally, postResult
 * moves it from pending into the result map, and deliverPendingResults hands it to
 * onFragmentResult on resume or on a view update. Class-level annotations decide single-instance
 * navigation, the drawer button and whether the fragment shows in the main fragment.
 */
package com.syrino.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.CheckResult
import androidx.databinding.BaseObservable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import butterknife.Unbinder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.app.observable.ObservableObserver
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.hasAnnotation
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.FragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.LifecycleTransformer
import com.trello.rxlifecycle3.RxLifecycle
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import kotlin.Lazy
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import timber.log.Timber

abstract class MBFragment : Fragment(),
    SubscriptionHandler,
    LifecycleProvider<FragmentEvent>,
    SpaceContext {
    /*************************************************************************************
     *   Fragment Arguments
     ************************************************************************************/

    companion object {
        /**
         * Argument key read by requestID; when the key is absent, requestID is the empty string.
         */
        const val ARGUMENT_RESULT_REQUEST_ID = "result_request_id"

        /**
         * Static state shared by every MBFragment: IDs registered through prepareForFragmentResult
         * that have not yet received a result.
         */
        private val allPendingRequests: ArrayList<String> = ArrayList()
        /**
         * Results that have been posted but not yet delivered, keyed by request ID. A null value
         * is a valid result, so presence is tested with containsKey.
         */
        private val allResultMap: HashMap<String, Serializable?> = HashMap()

        /**
         * Removes the ID from the global pending list so later posts for it are ignored. Blank IDs
         * are skipped, and a result already in allResultMap is left in place.
         */
        fun cancelPendingRequest(requestId: String) {
            if (!requestId.isBlank() && hasPendingRequest(requestId)) {
                Timber.w("Canceling Pending Request: $requestId")
                allPendingRequests.remove(requestId)
            }
        }

        /**
         * A still-pending ID is posted normally; an ID whose result is posted but not yet
         * delivered gets its value overwritten. For example, posting a->1 and then calling this
         * with a->2 before resume delivers 2. Once the result has been delivered, the update is
         * only logged.
         */
        fun postOrUpdateResult(requestId: String, result: Serializable?) {
            if (hasPendingRequest(requestId)) {
                postResult(requestId, result)
            } else if (hasPendingResult(requestId)) {
                Timber.d("Posting Updated Result for ID: $requestId -> $result")
                allResultMap[requestId] = result
            } else {
                Timber.d(
                    "Attempted to post or update a result for a non-pending, non-posted request ID: $requestId -> $result"
                )
            }
        }

        @JvmStatic
        @JvmOverloads
        fun postResult(requestId: String, result: Serializable?, forceTrigger: Boolean = false) {
            if (!hasPendingRequest(requestId)) {
                Timber.d("Result posted for a non-pending request ID: $requestId -> $result")
                return
            }

            Timber.d("Posting Result for ID: $requestId -> $result")

            allPendingRequests.remove(requestId)
            allResultMap[requestId] = result

            // Asks the navigator's current fragment to update now, or once its view is available.
            // Delivery still happens only for IDs in that fragment's own pendingRequestIds.
            if (forceTrigger) {
                val current = FragmentNavigator.getCurrentFragment()
                current?.updateViewWhenReady()
            }
        }

        fun hasPendingRequest(requestId: String): Boolean = allPendingRequests.contains(requestId)

        fun hasPendingResult(requestId: String): Boolean = allResultMap.containsKey(requestId)
    }

    /**
     * When non-null, this alone makes isViewAvailable true. It is unbound and cleared in
     * onDestroyView.
     */
    @JvmField
    var unbinder: Unbinder? = null

    val fragmentTag: String
        get() = FragmentNavigator.getFragmentTag(this)

    /**
     * Set in onCreate, so the first loadHeavyUI call after creation is delayed and every later
     * call runs at once.
     */
    private var heavyUiPending = false
    /**
     * Called from onActivityResult with the request code, the result code and the data.
     */
    private var activityResultHandler: MNTriConsumer<Int, Int, Intent?>? = null

    // Context returned here is guaranteed to be non-null on the result of
    // an onAttach call. Otherwise probably a good idea to check and handle
    private var attachedContext: Context? = null
    var parentTag: String? = null
    open fun isPopupNavigation(): Boolean = false
    private var skipOnBack = false
    private var dirty = false
    var dirtyListener: MNAction? = null

    /**
     * Fetched lazily from the activity-scoped ViewModelProvider, so fragments of one activity
     * share a single instance. It is null while no current Network exists, and in that case
     * nothing is cached.
     */
    var navigationDrawerViewModel: NavigationDrawerViewModel? = null
        get() {
            if (!Network.hasCurrent()) {
                return null
            }
            if (field == null) {
                val factory = NavigationDrawerViewModel.Factory(
                    CurrentUserProvider,
                    CurrentNetworkProvider,
                    SolmeBex,
                    IndicatorsRepository,
                    MBApplication.getNavigationBus()
                )
                // requireActivity throws if the fragment is not attached to an activity.
                field = ViewModelProvider(requireActivity(), factory).get(NavigationDrawerViewModel::class.java)
            }
            return field
        }
        private set

    private var resumed = false
    /**
     * Built on the first read of fragmentData, through the overridable onCreateFragmentModel.
     */
    private val fragmentDataLazy: Lazy<FragmentModel> = lazy { onCreateFragmentModel() }

    private var navigationAllowed = true

    val requestID: String
        get() = getArgumentSafe(ARGUMENT_RESULT_REQUEST_ID, "")

    open val statusBarColor: MNColor
        get() = MNColor.grey_2

    val fragmentData: FragmentModel
        get() = fragmentDataLazy.value

    /**
     * Actions queued by updateViewWhenReady while no view exists; onResume runs them and then
     * clears the list.
     */
    private var pendingViewActions: ArrayList<MNAction> = arrayListOf()

    /**
     * IDs registered by this instance only. deliverPendingResults checks just these, so a result
     * reaches the fragment that asked for it.
     */
    private val pendingRequestIds: ArrayList<String> = ArrayList()
    private var swipeToDismissEnabled = true

    /**
     * Replays the latest event to new subscribers. Start-side events are emitted after super and
     * end-side events before super, so bound streams end before teardown.
     */
    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()
    open var canSwipeToDismiss: Boolean
        get() = swipeToDismissEnabled
        set(value) {
            swipeToDismissEnabled = value
        }

    open fun canScrollUp(): Boolean = false

    open fun canScrollDown(): Boolean = false

    /**
     * Prefers the attached context. When it is missing, debug builds throw and other builds fall
     * back to the application context.
     */
    override val viewContext: Context
        get() = context ?: if (Config.isDebug) {
            throw NullPointerException(
                "No context available for ${this.simpleName()}".format()
            )
        } else MBApplication.getContext()

    open var isDirty: Boolean
        get() = dirty
        set(value) { this.dirty = value }
    open var isSkipOnBack: Boolean
        get() = skipOnBack
        set(value) { this.skipOnBack = value }

    /**
     * Returns the possibly reconfigured context from onAttach instead of the host's. It is null
     * before attach and after detach.
     */
    override fun getContext(): Context? = attachedContext

    fun setActivityResultHandler(handler: MNTriConsumer<Int, Int, Intent?>?) {
        activityResultHandler = handler
    }

    fun <T : Annotation> hasAnnotation(annotationClass: Class<T>): Boolean {
        return javaClass.hasAnnotation(annotationClass)
    }

    fun isSingleBackstackInstance(): Boolean {
        return this.hasAnnotation(SingleInstanceNavigation::class.java)
    }

    fun hasDrawerButton(): Boolean {
        return this.hasAnnotation(ShowDrawerButton::class.java)
    }

    fun hasDirtyListener(): Boolean {
        return this.dirtyListener != null
    }

    open fun shouldUnselectDrawerOnPause(): Boolean {
        // True unless the fragment is a popup or its primary space context is SolmeBex; onPause
        // uses it to decide whether to notify the drawer view model.
        return this.isPopupNavigation().not() && primarySpaceContext !is SolmeBex
    }

    open fun onCreateFragmentModel(): FragmentModel {
        return FragmentModel(this)
    }

    open fun onFragmentResult(requestId: String, result: Serializable?) {
        // Override
    }

    open fun onMainFragmentResume() {
        // Override
    }

    /**
     * True while a binding or an inflated view exists.
     */
    override fun isViewAvailable(): Boolean {
        return unbinder != null || view != null
    }

    @CheckResult
    override fun lifecycle(): Observable<FragmentEvent> {
        // hide() exposes the events without letting callers push into the subject.
        return this.lifecycleSubject.hide()
    }

    @CheckResult
    override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> {
        // Completes a bound stream as soon as the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    }

    @CheckResult
    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> {
        // The end event follows the latest event; for example, a stream subscribed after RESUME
        // ends on PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject)
    }

    /**
     * Please Use Event Bus. Not This crap.
     */
    @Deprecated(
        "Please use Event Bus. Beep Beep"
    )
    fun addBroadcastObserver(broadcastName: String, callback: MNConsumer<Bundle?>) {
        val observer = BroadcastObserver(this, broadcastName, callback = callback)
        addBroadcastObserver(observer)
    }

    /**
     * Please Use Event Bus. Not This crap.
     */
    @Deprecated(
        "Please use Event Bus. Beep Beep"
    )
    fun addBroadcastObserver(observer: BroadcastObserver) {
        // Ties the observer to the androidx Lifecycle, not to the Rx subject.
        this.lifecycle.addObserver(observer)
        Timber.d("Added Broadcast Observer ${observer.getDebugString()} to $fragmentTag")
    }

    fun addObservable(observer: ObservableObserver) {
        this.lifecycle.addObserver(observer)
    }

    fun addObservable(observable: BaseObservable, observer: ObservableCallback) {
        this.addObservable(ObservableObserver(observable, observer))
    }

    /**
     * Walks only this fragment's registered IDs. Each ID with a posted result is delivered, then
     * removed from the map and, through the iterator, from the list. IDs still waiting for a
     * result stay for a later call.
     */
    fun deliverPendingResults() {
        val results = pendingRequestIds.iterator()
        while (results.hasNext()) {
            val requestId = results.next()

            if (!hasPendingResult(requestId)) {
                continue
            }

            Timber.d("Delivering Result for ID: $requestId -> ${allResultMap[requestId]}")
            // Delivery happens before removal, so if onFragmentResult throws, the result stays in
            // both lists.
            onFragmentResult(requestId, allResultMap[requestId])

            allResultMap.remove(requestId)
            results.remove()
        }
    }

    fun canNavigate(): Boolean {
        return this.navigationAllowed
    }

    fun setCanNavigate(allowed: Boolean) {
        this.navigationAllowed = allowed
    }

    /**
     * Returns the stored value when the key exists and the value is non-null; otherwise it returns
     * defaultValue. For example, requestID without the argument yields "".
     */
    fun <T : Serializable?> getArgumentSafe(key: String, defaultValue: T): T {
        var defaultValue = defaultValue
        arguments?.let {
            it.takeIf { it.containsKey(key) }?.let { bundle ->
                try {
                    @Suppress("UNCHECKED_CAST")
                    (bundle.getSerializable(key) as? T)?.let { value -> defaultValue = value }
                } catch (e: ClassCastException) {
                    return defaultValue
                }
            }
        }

        return defaultValue
    }

    fun hasArgumentSafe(key: String?): Boolean {
        return arguments != null && arguments!!.containsKey(key)
    }

    /**
     * The first call after onCreate posts loadUI 250 ms later and skips it if the view is gone by
     * then. Every other call runs loadUI synchronously.
     */
    fun loadHeavyUI(loadUI: Runnable) {
        if (heavyUiPending) {
            heavyUiPending = false
            this.runWithDelay(loadUI, 250L)
        } else {
            loadUI.run()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the handler registered with setActivityResultHandler.
        MNCallback.safeInvoke(activityResultHandler, requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // A LocalContrastMode annotation on the concrete class forces its uiMode on a
        // configuration context, which then backs getContext and the layout inflater.
        val contrastModeAnnotation = this::class.java.getAnnotation(LocalContrastMode::class.java)
        val contrastMode = contrastModeAnnotation?.value
        if (contrastMode != null) {
            val newConfig = Configuration().apply {
                uiMode = contrastMode.uiMode
            }
            attachedContext = context.createConfigurationContext(newConfig)
        } else {
            attachedContext = context
        }

        // attachedContext is already set when super.onAttach runs, so getContext returns it from
        // this point on.
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
        heavyUiPending = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun onDestroy() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)

        // Remove the view if it exists from any possible parent
        view?.parent
            ?.let { it as? ViewGroup }
            ?.let { it.removeView(view) }

        // Clearing the unbinder after DESTROY_VIEW means isViewAvailable now depends only on the
        // view.
        unbinder?.let {
            it.unbind()
            unbinder = null
        }

        super.onDestroyView()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
        // Cleared after super, so getContext returns null once the fragment is detached and
        // viewContext falls back.
        attachedContext = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Inflating from attachedContext applies the contrast-mode configuration to the fragment's
        // views.
        return attachedContext?.let { LayoutInflater.from(it) }
            ?: super.onGetLayoutInflater(savedInstanceState)
    }

    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()

        if (shouldUnselectDrawerOnPause()) {
            navigationDrawerViewModel?.onPaused()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("$fragmentTag onResume")
        FirebaseCrashlytics.getInstance().log("$fragmentTag onResume")
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        resumed = true
        paintStatusBarIfNeeded()
        BroadcastUtil.toggleBroadcasts(this, true)
        // Results are delivered before the queued view actions run, so those actions see any state
        // changed by onFragmentResult.
        deliverPendingResults()
        // Queued actions run without a view check; clearing the list afterwards runs each action
        // once.
        for (action in pendingViewActions) {
            action.run()
        }
        pendingViewActions.clear()

        // Only fragments carrying one of the MainFragment.SUPPORTED_NAVIGATION annotations refresh
        // the main activity's drawer.
        if (this.shouldDisplayInMainFragment()) {
            MBApplication.getMainActivity().refreshDrawer()
        }
        // Fragments implementing DisableSpaceContext leave the current space unchanged.
        if (this !is DisableSpaceContext) {
            Spaces.setCurrentSpace(primarySpaceContext.id)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onStop() {
        Timber.d("$fragmentTag onStop")
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
        resumed = false
        // Broadcasts are switched off on stop and switched back on in onResume.
        BroadcastUtil.toggleBroadcasts(this, false)
    }

    fun paintStatusBarIfNeeded() {
        val color = statusBarColor
        // An empty color skips painting. Otherwise the activity's status bar is written only when
        // the resolved color differs.
        if (!color.isNotEmpty()) return
        if (MBApplication.getMainActivity().statusBarColor != color.get(this)) {
            MBApplication.getMainActivity().statusBarColor = color.get(this)
        }
    }

    @CallSuper
    open fun onUpdateFragmentView(intent: Intent) {
        // Subclasses must call super so that results triggered with forceTrigger reach
        // onFragmentResult.
        deliverPendingResults()
    }

    @JvmOverloads
    fun updateViewIfReady(intent: Intent = Intent()) {
        if (isViewAvailable()) {
            onUpdateFragmentView(intent)
        }
    }

    @JvmOverloads
    fun updateViewWhenReady(intent: Intent = Intent()) {
        if (isViewAvailable()) {
            onUpdateFragmentView(intent)
        } else {
            pendingViewActions.add(
                MNAction { onUpdateFragmentView(intent) }
            )
        }
    }

    fun updateViewWhenReady(action: MNAction) {
        if (isViewAvailable()) {
            action.run()
        } else {
            pendingViewActions.add(action)
        }
    }

    fun post(runnable: Runnable?) {
        // The wrapper turns a null runnable into a no-op.
        val pr = Runnable { runnable?.run() }
        // A zero delay still defers to a later pass of the looper, and the view check in
        // runWithDelay still applies.
        this.runWithDelay(pr, 0)
    }

    fun runWithDelay(runnable: Runnable?, delay: Long) {
        // Posts to the calling thread's looper when it has one, otherwise to the main looper.
        Handler(
            Looper.myLooper() ?: Looper.getMainLooper()
        ).postDelayed(
            // Only runs while the fragment still has a usable view
            Runnable {
                if (isViewAvailable()) {
                    runnable?.run()
                } else {
                    Timber.d("Skipped delayed action after $delay ms, view is not available")
                }
            },
            delay
        )
    }

    open fun show() {
        FragmentNavigator.showFragment(this)
    }

    fun popToFragment(fragmentClass: Class<*>): Boolean {
        // Searches the added child fragments first, then back stack entries whose names match a
        // fragment tag; the first instance of fragmentClass found wins.
        val activeFragments = childFragmentManager.fragments
        for (activeFragment in activeFragments) {
            if (fragmentClass.isInstance(activeFragment)) {
                popToFragment(activeFragment)
                return true
            }
        }

        for (i in 0 until childFragmentManager.backStackEntryCount) {
            val entry = childFragmentManager.getBackStackEntryAt(i)
            val oldFragment = childFragmentManager.findFragmentByTag(entry.name)
            if (oldFragment != null && fragmentClass.isInstance(oldFragment)) {
                popToFragment(oldFragment)
                return true
            }
        }

        return false
    }

    fun popToFragment(fragment: Fragment) {
        // Flag 0 pops the entries above the one named by the tag and keeps that entry itself.
        childFragmentManager.popBackStack(fragment.tag, 0)
    }

    fun prepareForFragmentResult(requestId: String) {
        Timber.d("Registering Fragment Request: $requestId")

        // Registration is idempotent. An ID already pending globally, even one registered by
        // another fragment, is not added for this one.
        if (pendingRequestIds.contains(requestId) || allPendingRequests.contains(requestId)) {
            return
        }

        pendingRequestIds.add(requestId)
        allPendingRequests.add(requestId)
    }

    fun shouldDisplayInMainFragment(): Boolean {
        // Membership is decided by the class annotations listed in
        // MainFragment.SUPPORTED_NAVIGATION.
        for (supportedNavigation in MainFragment.SUPPORTED_NAVIGATION) {
            if (hasAnnotation(supportedNavigation)) {
                return true
            }
        }

        return false
    }
}
