/*
 * Shows the network's welcome checklist as a refreshable list and opens a completion dialog once
 * the checklist becomes complete. From attach to detach, an observer on the checklist posts a
 * CompletionCheck to the UI thread for each property change, and that check may set
 * completionPending. The dialog opens only from showCompletionDialogIfComplete, which runs on
 * resume and on view updates and needs both the flag and a complete checklist. Pause and resume
 * send visibility events on the application scope. The list adapter uses four binders, each of
 * which picks its card type by inspecting the item's data.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import android.content.Context
import android.content.Intent

import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.MiniEventCardModel
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistVisibilityChangedEvent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment

import app.handlers.ResultConsumer
import app.layout.setHeightMatchParent
import course.CourseAction
import settings.SettingsActions

import kotlinx.coroutines.launch

@FeedNavigation
class WelcomeChecklistFragment : FullComponentFragment(), DisableSpaceContext
{
    // Read once when the fragment is constructed, so every bind uses this value even if the
    // network's setting changes later.
    private val shouldShowChecklist = Network.current().shouldShowWelcomeChecklist
    // Public because CompletionCheck reads isComplete from it; the adapter is also built from this
    // same object.
    val checklist = Network.current().welcomeChecklist
    // Stays null until onSetupComponents has built the adapter.
    var legacyAdapter: LegacyComponentAdapter<*>? = null
    // Set by CompletionCheck and cleared just before the dialog opens, so one completion opens the
    // dialog at most once.
    var completionPending = false

    // The change callback can arrive on any thread, so it posts a new CompletionCheck to the UI
    // thread instead of touching fragment state directly.
    private val observer = object : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int)
        {
            AppUtil.runOnUiThread(CompletionCheck(propertyId, this@WelcomeChecklistFragment))
        }
    }

    private fun showCompletionDialogIfComplete()
    {
        // isComplete is checked again because the checklist may have changed after the flag was
        // set.
        if (checklist.isComplete && completionPending)
        {
            // Resetting before show means a second call, such as onResume followed by
            // onUpdateFragmentView, finds the flag false and opens no second dialog.
            completionPending = false
            WelcomeChecklistCompleteDialog.create(CourseAction.CHECKLIST).show()
        }
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // Called before the observer is added, so any notifications that clear() raises do not
        // reach this fragment's observer.
        checklist.clear()
        // Paired with the removal in onDetach, so each attach/detach cycle adds and removes
        // exactly one registration.
        checklist.addOnPropertyChangedCallback(observer)
    }

    override fun onDetach()
    {
        // Without this, the checklist would keep calling back into a detached fragment and post
        // checks against it.
        checklist.removeOnPropertyChangedCallback(observer)
        super.onDetach()
    }

    override fun onPause()
    {
        // Launched on the application scope rather than a fragment scope, so the false event can
        // still be sent after the fragment stops.
        MBApplication.getScope().launch {
            getEventBus().send(WelcomeChecklistVisibilityChangedEvent(false))
        }
        super.onPause()
    }

    override fun onResume()
    {
        super.onResume()

        // Shows a completion that was flagged while the fragment was not in front, for example
        // while another screen was open.
        showCompletionDialogIfComplete()

        MBApplication.getScope().launch {
            getEventBus().send(WelcomeChecklistVisibilityChangedEvent(true))
        }
    }

    override fun onSetupComponents()
    {
        val titleModel = TitleModel().apply {
            setPrimaryLeftAsBack()

            // Only hosts and moderators get the settings shortcut in the title bar.
            if (User.current().isHostOrModerator())
                setPrimaryRightIcon(R.drawable.settings_24, SettingsActions.welcomeChecklist)

            // With the WELCOME_CHECKLIST flag off, the same screen is titled with the plain
            // welcome string.
            val titleRes =
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST))
                    R.string.welcome_checklist
                else
                    R.string.welcome

            setTitle(titleRes)
        }
        val titleComponent = TitleComponent(titleModel)
        titleComponent.attachToFragment(this)

        val context = requireContext()

        // Each binder claims items through canBind. The post binders check disjoint types, so a
        // tip, article or poll is never matched by the event binder.
        val checklistAdapter = LegacyComponentAdapter.create(this, checklist, context).apply {
            registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem>
            {
                override fun toString(): String = "Welcome Checklist: SolmeBex"

                override fun canBind(data: WelcomeChecklistItem): Boolean = data.data.isSolmeBex()

                override fun createComponent(): BaseComponent<*, *> {
                    return ItemPreviewCardComponent(ItemPreviewCardModel())
                }

                override fun populateComponent(
                    component: BaseComponent<*, *>,
                    data: WelcomeChecklistItem
                ) {
                    val typedComponent = component as ItemPreviewCardComponent
                    typedComponent.model.setChecklistItem(data, shouldShowChecklist)
                    // Falls back to SolmeBex.EMPTY when the item's space is not a SolmeBex, so
                    // the card is still populated instead of failing the cast.
                    val solmeBex = data.data.toSpace() as? SolmeBex ?: SolmeBex.EMPTY
                    typedComponent.populateFromSpace(solmeBex)
                }
            })

            registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem>
            {
                override fun toString(): String = "Welcome Checklist: Post/Article/Polls"

                override fun canBind(data: WelcomeChecklistItem): Boolean {
                    // Only these three post types use PostChecklistComponent; a post with any
                    // other type fails this binder.
                    return data.data.isPost() && data.data.post.type.isEqualAny("tip", "article", "poll")
                }

                override fun createComponent(): BaseComponent<*, *> {
                    return PostChecklistComponent.create()
                }

                override fun populateComponent(
                    component: BaseComponent<*, *>,
                    data: WelcomeChecklistItem
                ) {
                    val typedComponent = component as PostChecklistComponent
                    val typedModel = typedComponent.model
                    typedModel.setChecklistItem(data, shouldShowChecklist)
                    // A new Post is built from the raw data on each bind. markDirty then makes the
                    // reused component redraw with the new item.
                    typedModel.post = Post(data.data.post)
                    typedModel.markDirty()
                }
            })

            registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem>
            {
                override fun toString(): String = "Welcome Checklist: Events"

                override fun canBind(data: WelcomeChecklistItem): Boolean {
                    return data.data.isPost() && data.data.post.type.isEqualAny("event")
                }

                override fun createComponent(): BaseComponent<*, *> {
                    return MiniEventCardComponent(MiniEventCardModel())
                }

                override fun populateComponent(
                    component: BaseComponent<*, *>,
                    data: WelcomeChecklistItem
                ) {
                    val typedComponent = component as MiniEventCardComponent
                    val typedModel = typedComponent.model
                    typedModel.setChecklistItem(data, shouldShowChecklist)
                    // The handler is set again on every bind, so a recycled card navigates to the
                    // space of the item it currently shows.
                    typedModel.setOnClickHandler {
                        sendNavigationCommand(NavigateToSpace(data.data.anyId))
                    }
                    // The cast depends on canBind having limited this binder to posts of type
                    // "event".
                    typedModel.setEvent(Event(data.data.post as EventData))
                    typedModel.markDirty()
                }
            })

            registerComponentBinder(object : ComponentBinder<WelcomeChecklistItem>
            {
                override fun toString(): String = "Welcome Checklist: Suggestions"

                override fun canBind(data: WelcomeChecklistItem): Boolean {
                    return data.data.isSuggestion()
                }

                override fun createComponent(): BaseComponent<*, *> {
                    return SuggestionChecklistComponent.create()
                }

                override fun populateComponent(
                    component: BaseComponent<*, *>,
                    data: WelcomeChecklistItem
                ) {
                    val typedComponent = component as SuggestionChecklistComponent
                    val typedModel = typedComponent.model
                    typedModel.setChecklistItem(data, shouldShowChecklist)
                    // The suggestion is set on every bind, so a reused component never shows the
                    // previous item's suggestion.
                    typedModel.setSuggestion(data.data.suggestion)
                    typedModel.markDirty()
                }
            })
        }

        legacyAdapter = checklistAdapter

        // The recycler@ label lets the refresh lambda below refer to the RecyclerComponent instead
        // of the model receiver from the inner apply.
        val recyclerComponent = RecyclerComponent(RecyclerModel()).apply recycler@{
            model.apply {
                layoutManager = LinearLayoutManager(context)
                itemDecorator = SpaceDecoration(R.dimen.pixel_2dp, false)
                adapter = checklistAdapter
                // Nested scrolling lets the list scroll together with its parent layout.
                enableNestedScrolling = true
                setHeightMatchParent()
                // The list is fetched again; the spinner stops when the fetch finishes.
                setOnRefreshListener {
                    checklistAdapter.forceRefresh(
                        app.dispatch6.DispatchActionWithArg(this@recycler, 8),
                        MNConsumer { this@recycler.toggleRecyclerRefreshing(false) })
                }
            }
        }
        // The title was attached directly to the fragment; the list becomes the body beneath it.
        addBodyComponent(recyclerComponent)
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        // A view update can arrive while the fragment stays resumed, so the pending dialog is also
        // checked here.
        showCompletionDialogIfComplete()
    }

    companion object
    {
        // Factory that returns a new instance with no arguments; all of its state comes from
        // Network.current() when it is constructed.
        @JvmStatic fun create(): WelcomeChecklistFragment
        {
            return WelcomeChecklistFragment()
        }
    }
}
