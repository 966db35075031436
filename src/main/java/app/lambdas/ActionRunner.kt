/*
 * Runs one deferred UI step, chosen by kind, against the stored target, so that a single
 * serializable class can stand in for many different callbacks. Each kind casts target to a fixed
 * type, so a mismatched pair fails with ClassCastException when it runs, not when it is built.
 * Kinds 0 to 12 each have their own branch. Every other value, negative ones included, is treated
 * as an Event to add to the calendar. Kind 4 does the most work: it builds the filter and sort
 * choosers of a feed query screen and closes the loading dialog on both its error path and its
 * success path.
 */
package app.lambdas


import com.syrino.android.R
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks.ProfileEditCallback
import app.consumers4.ActionConsumer
import app.consumers4.SwitchConsumer
import app.coroutines.PostDetailJob
import app.dispatch5.FeatureAction
import app.dispatch5.ConsumerDispatcher
import app.pusher.NetworkPusherJob
import app.tasks.TaskBody
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Java serialization of this object also writes target, so serializing it only succeeds when
 * target is itself serializable.
 */
class ActionRunner(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                val runnable = target as MNAction
                // The drawer refresh is started before the wrapped action runs.
                MBApplication.getMainActivity().refreshDrawer()
                runnable.run()
            }
            1 -> {
                val context = target as DeepLinkContext
                context.signalSuccess()
            }
            2 -> {
                val model = target as NavigationDrawerViewModel
                model.refresh()
            }
            3 -> {
                // The component's model must be a ProfilePromptSetContainerModel, and its feed
                // host then gets scroll intercepting turned on.
                val component = target as ProfilePromptSetContainerComponent
                (component.model as ProfilePromptSetContainerModel).feedHost.toggleHostScrollIntercept(true)
            }
            4 -> {
                val fragment = target as FeedQueryFragment
                // Both lists are required: if the space lacks either filters or sorts, the loading
                // dialog is closed, a retry error is shown and nothing is added to either
                // container.
                if (!fragment.primarySpace.feedFeature.hasFeedFilters() || !fragment.primarySpace.feedFeature.hasFeedSorts()) {
                    LoadingDialog.close()
                    DialogUtil.showError(R.string.error_try_again)
                    return
                }

                // This runs before the hasFilter and isSort checks below, which read the filter's
                // state.
                fragment.filter.synchronize(fragment.primarySpace)

                // Only Network spaces get the description text and divider at the top of the
                // filter list.
                if (fragment.primarySpace is Network) {
                    fragment.filterContainer.addChild(TextComponent.create(R.string.filters_description, 3212288, 1))
                    fragment.filterContainer.addChild(DividerComponent.spaceDivider20dp())
                }

                // One checkbox per available filter
                val filterComponents = mutableListOf<CheckBoxComponent>()
                fragment.filterContainer.addChild(TextComponent.create(R.string.filter_by_ellipsis, 22))
                fragment.filterContainer.addChild(DividerComponent.spaceDivider10dp())

                // Each checkbox starts checked when the fragment's filter already holds that
                // filter id, and it keeps the filter object as its data tag.
                for (filter in fragment.primarySpace.feedFeature.feedFilters) {
                    val filterComponent = CheckBoxComponent(CheckBoxModel())
                    (filterComponent.model as CheckBoxModel)
                            .setText(filter.name)
                            .toggleChecked(fragment.filter.hasFilter(filter.id))
                            .setDataTag(filter)
                    filterComponent.setStyle(0)

                    // Network spaces use color style 1, and any other space uses style 3 and also
                    // passes itself as the checkbox theme context; the sort loop below repeats
                    // this rule.
                    if (fragment.primarySpace is Network) {
                        filterComponent.setColorStyle(1)
                    } else {
                        filterComponent.setColorStyle(3)
                        (filterComponent.model as CheckBoxModel).setThemeContext(fragment.primarySpace)
                    }

                    filterComponents.add(filterComponent)
                    fragment.filterContainer.addChild(filterComponent)
                }

                // The group holds the same checkbox objects that were added to the container, in
                // the same order, with selection mode 1 and ConsumerDispatcher kind 8 as its
                // toggle handler.
                fragment.filterGroup = CheckboxGroup(filterComponents)
                        .setSelectionMode(1)
                        .setToggleHandler((ConsumerDispatcher(fragment, 8) as MNConsumer<CheckboxGroup>))

                fragment.sortContainer.addChild(TextComponent.create(R.string.sort_by_ellipsis, 22))
                fragment.sortContainer.addChild(DividerComponent.spaceDivider10dp())

                // One option per available sort; the current sort starts selected
                var selectedIndex = 0
                val sortComponents = mutableListOf<CheckBoxComponent>()

                val feedSorts = fragment.primarySpace.feedFeature.feedSorts
                for (i in feedSorts.indices) {
                    val sort = feedSorts[i]

                    val sortComponent = CheckBoxComponent(CheckBoxModel())
                    (sortComponent.model as CheckBoxModel).setText(sort.name)
                            .setDataTag(sort)

                    sortComponent.setStyle(1)

                    if (fragment.primarySpace is Network) {
                        sortComponent.setColorStyle(1)
                    } else {
                        sortComponent.setColorStyle(3)
                        (sortComponent.model as CheckBoxModel).setThemeContext(fragment.primarySpace)
                    }

                    fragment.sortContainer.addChild(sortComponent)
                    sortComponents.add(sortComponent)
                    // If no sort matches, index 0 stays selected, and if several match, the last
                    // one wins; for example, with sorts A, B and C where isSort is true only for
                    // B, selectedIndex ends as 1.
                    if (fragment.filter.isSort(sort.id)) {
                        selectedIndex = i
                    }
                }

                // Sorts use selection mode 0 where filters use 1, and the computed index is
                // toggled on before the handler is set.
                fragment.sortGroup = CheckboxGroup(sortComponents)
                        .setSelectionMode(0)
                        .toggleIndex(selectedIndex)
                        .setToggleHandler((SwitchConsumer(fragment, 8) as MNConsumer<CheckboxGroup>))

                // The badge is updated only after both groups have been assigned to the fragment.
                fragment.updateFloatingBadge()
                LoadingDialog.close()
            }
            5 -> {
                val fragment = target as PostDetailFragment
                // The job runs in the fragment's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = PostDetailJob(fragment, null))
            }
            6 -> {
                val fragment = target as PostFragment
                fragment.composerComponent.removeAttachment()
            }
            7 -> {
                val fragment = target as SolmeBexCollectionFragment
                fragment.recyclerComponent.toggleRecyclerRefreshing(false)
            }
            8 -> {
                val dialog = target as VideoDialog
                dialog.dismiss()
            }
            9 -> {
                val listener = target as NetworkPusherEventListener
                // Unlike kind 5, this job runs in the listener's own scope rather than in a
                // lifecycle scope.
                listener.scope.launch(block = NetworkPusherJob(listener, null))
            }
            10 -> {
                val fragment = target as ProfileEditFragment
                Timber.d("Refreshed Current User. Populating UI...")
                // A fresh executor replaces any earlier one, so this run starts with no queued
                // tasks.
                fragment.executor = ParallelExecutor()
                // When applyNewBackground returns true, the profile is filled at once from
                // User.current(); otherwise a background image fetch is queued instead. Either way
                // the supplemental data task is queued after it, so the executor runs one or two
                // tasks.
                if (fragment.applyNewBackground()) {
                    fragment.populateProfile(User.current())
                } else {
                    fragment.executor.addTask(
                        ParallelExecutor.ParallelTask("Fetching user background image", true, TaskBody(fragment, 2))
                    )
                }
                fragment.executor.addTask(
                    ParallelExecutor.ParallelTask("Fetching user supplemental data", true, ProfileEditCallback(fragment, 0))
                )
                // execute receives FeatureAction kind 13 and, for CommandError results,
                // ActionConsumer kind 15.
                fragment.executor.execute(FeatureAction(fragment, 13), (ActionConsumer(fragment, 15) as MNConsumer<CommandError>))
            }
            11 -> {
                val component = target as BaseComponent<*, *>
                component.onFocusRequested()
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = target as MNConsumer<Boolean>
                // The consumer is handed true through MNCallback.safeInvoke rather than being
                // called directly.
                MNCallback.safeInvoke(consumer, true)
            }
            else -> {
                // This branch is reached by every kind not matched above, including negative
                // values.
                val event = target as Event
                event.addToCalendar(FragmentNavigator.getSubscriptionHandler())
            }
        }
    }
}
