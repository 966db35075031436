/*
 * Builds a feed screen in a fixed order: onSetupComponents parses arguments, creates the feed from
 * the subclass's query, then configures and refreshes the title bar. The feed instance comes from
 * Feed.getOrCreateFeedInstance, and its fetch, add and remove events are forwarded to overridable
 * hooks, so subclasses react to feed changes without touching the listeners themselves. Fragment
 * results are routed by request id to handlers registered through the host interface, and each
 * handler is used once. Lifecycle callbacks tell the feed it stopped, rerender visible cards, and
 * attach a drawer listener for the coachmark only while the screen is resumed.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent

import androidx.annotation.CallSuper

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

import timber.log.Timber

import views.BaseInjectableView

import java.io.Serializable

abstract class BaseFeedFragment : FullComponentFragment(), FeedScreenHost
{
    val titleComponent = TitleComponent(TitleModel())
    val feedComponent = FeedComposite(FeedModel())

    lateinit var feedModel: FeedInstance
    lateinit var feedQuery: FeedQuery

    // Keyed by request id; registering the same id again replaces the earlier handler.
    private var resultHandlers: MutableMap<String, MNBiConsumer<String, Serializable?>> = LinkedHashMap()

    open fun onCreateEmptyFeedComponent(): BaseComponent<*, *> = ContainerComponent(ContainerModel())
    // Passed unchanged to the feed model's emptyStateAlignment in onSetupFeedComponent.
    open fun getEmptySpaceAlignment(): Int { return 1 }
    open fun shouldHaveTitleComponent() = true
    abstract fun onCreateFeedQuery(): FeedQuery
    open fun onParseArguments() {}

    @CallSuper
    open fun onRegisterRefreshTask(executor: ParallelExecutor)
    {
        // The task is completed only from refreshBranding's callback; the base refreshBranding
        // calls it at once, so overrides must still invoke onComplete on every path.
        executor.addTask(ParallelExecutor.ParallelTask("Refresh Branding", true) { task -> refreshBranding { task.complete() } })
    }

    open fun onAfterFetch(firstPage: Boolean, count: Int) {}
    open fun onAfterDynamicAdd() {}
    open fun onAfterDynamicRemove() {}

    // feedModel is assigned only in onSetupFeedComponent, and reading it earlier throws
    // UninitializedPropertyAccessException, so callers that may run first check this.
    fun isFeedModelInitialized() = this::feedModel.isInitialized

    override fun refreshHostTitle()
    {
        onRefreshTitleComponent()
    }

    override fun onFragmentResult(requestId: String, result: Serializable?)
    {
        // A result with no registered handler is ignored.
        if (!resultHandlers.containsKey(requestId)) return

        Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
        resultHandlers[requestId]?.accept(requestId, result)
        // The handler is removed after one call, so a second result with the same id is dropped
        // unless the handler is registered again.
        resultHandlers.remove(requestId)
    }

    @CallSuper
    override fun onSetupComponents()
    {
        // Runs first so that any state it sets is in place when onCreateFeedQuery is called from
        // onSetupFeedComponent.
        onParseArguments()
        onSetupFeedComponent()
        onSetupTitleComponent()
        onRefreshTitleComponent()
    }

    @CallSuper
    open fun onSetupFeedComponent()
    {
        // feedQuery is read back from the returned instance rather than from the query just built.
        val feedInstance = Feed.getOrCreateFeedInstance(onCreateFeedQuery())

        feedQuery = feedInstance.query
        feedInstance.setOnAfterFetchListener {
            firstPage, count -> onAfterFetch(firstPage, count)
        }
        feedInstance.setOnAfterDynamicAddListener { onAfterDynamicAdd() }
        feedInstance.setOnAfterDynamicRemoveListener { onAfterDynamicRemove() }

        // Assigned before the feed component's model is configured, because setFeedModel below
        // reads this property.
        feedModel = feedInstance

        feedComponent.model.apply {
            setFeedHost(this@BaseFeedFragment)
            setFeedModel(this@BaseFeedFragment.feedModel)
            setEmptyStateComponent(onCreateEmptyFeedComponent())
            emptyStateAlignment = getEmptySpaceAlignment()
            onHardRefreshListener = { app.feed.actions2.MultiActionConsumer(this@BaseFeedFragment, 0).accept(null, it) }
            // The scroll percentage drives the title shadow: any value above 0 turns it on.
            onScrollListener = this@BaseFeedFragment::toggleAppBarElevation
        }
        addBodyComponent(feedComponent)
    }

    @CallSuper
    open fun onSetupTitleComponent()
    {
        // When false, no title component is configured, and onRefreshTitleComponent and the drawer
        // listener skip their work under the same check.
        if (!shouldHaveTitleComponent()) return

        titleComponent.apply {
            model.configureFor(this@BaseFeedFragment)
            attachToFragment(this@BaseFeedFragment)
        }
    }

    open fun onRefreshTitleComponent()
    {
        if (!shouldHaveTitleComponent()) return

        titleComponent.model.markDirty()
    }

    override fun onStop()
    {
        // The feed is notified before the superclass handles onStop.
        feedComponent.notifyFeedStopped()
        super.onStop()
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        feedComponent.rerenderVisibleCards()
    }

    override val hostTitle: TitleModel get() = titleComponent.model as TitleModel

    override fun registerHostFragmentResultHandler(
        requestId: String,
        callback: MNBiConsumer<String, Serializable?>)
    {
        Timber.d("Registering Request Callback Handler: $requestId")
        resultHandlers[requestId] = callback
    }

    override fun setHostBackgroundImage(url: String)
    {
        // Background images are not supported here; the call is only logged.
        Timber.w("Unsupported operation: Invoked setHostBackgroundImage for ${this::class.java}")
    }

    override fun setHostBackgroundColor(color: Int) {
        this.setBackgroundColor(color)
    }

    override fun refreshBranding(onComplete: MNAction) { onComplete.run() }
    // Following Android's canScrollVertically convention, 1 checks downward and -1 checks upward.
    override fun canScrollDown() = feedComponent.canScrollVertically(1)
    override fun canScrollUp() = feedComponent.canScrollVertically(-1)
    override fun canBodyScroll() = false
    // Final so that every feed screen takes detail mode from BaseInjectableView.Impl.
    final override val isHostDetailMode: Boolean get() = BaseInjectableView.Impl.isDetailMode(this)
    /** The title bar gets its shadow once the feed has scrolled away from the top. */
    fun toggleAppBarElevation(scrolledPercent: Int) = toggleShadow(scrolledPercent > 0)
    override fun toggleHostScrollIntercept(enable: Boolean) {
        feedComponent.toggleScrollIntercept(enable)
    }

    override fun onResume()
    {
        super.onResume()

        // The listener is added only while the coachmark should show, but onPause removes it
        // unconditionally.
        if (CoachmarksModel.getInstance().shouldShowCoachmark("pref_network_drawer_icon_pulse"))
        {
            MBApplication.getMainActivity().addDrawerEventListener(drawerEventListener)
        }
    }

    override fun onPause()
    {
        super.onPause()

        MBApplication.getMainActivity().removeDrawerEventListener(drawerEventListener)
    }

    @CallSuper
    open fun onRefreshComplete()
    {
        // After a refresh, the title is refreshed and two network fetches start with this fragment
        // as the owner.
        refreshHostTitle()
        Network.current().onlineLiveSpaces.fetch(this)
        Network.current().welcomeChecklist.fetchProgress(this)
    }

    // Updates the pulse coachmark on the title's left drawer item once the drawer closes
    private val drawerEventListener = object: MainActivity.DrawerEventListener
    {
        override fun onDrawerOpened(){}

        override fun onDrawerClosed()
        {
            if (!shouldHaveTitleComponent()) return

            // The coachmark toggle and redraw happen only when the title has a primary left drawer
            // item, and the toggle uses the current coachmark preference, so it turns off once
            // that preference stops asking for it.
            if (titleComponent.model.hasPrimaryLeftDrawer())
            {
                titleComponent.model
                    .toggleLeftItemCoachmark("ID:Primary_Left_Action", CoachmarksModel.getInstance()
                        .shouldShowCoachmark("pref_network_drawer_icon_pulse"))
                    .markDirty()
            }
        }
    }
}
