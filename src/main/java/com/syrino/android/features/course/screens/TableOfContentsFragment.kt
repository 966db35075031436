/*
 * Shows a space's course table of contents as a single body component backed by a driver.
 * createForSpace stores the space in the arguments, and onCreate reads it back before anything
 * touches driver or course. Setup either attaches the composite at once or shows a spinner until a
 * space refresh ends, then repopulates. populateContent sets the driver's mode and progress flag
 * from membership, may collapse completed sections, and re-renders. While resumed, new-coursework
 * events for this space trigger the same repopulation.
 */
package com.syrino.android.features.course.screens

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.handlers.DispatchConsumer
import androidx.lifecycle.Lifecycle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.flexspaces.api.NewCourseworkAvailableEvent
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

@FeedNavigation
@ShowDrawerButton
@SuppressLint("WrongConstant")
class TableOfContentsFragment : FullComponentFragment() {

    companion object {

        /**
         * Each value is cast to Serializable, so a space that is not Serializable throws
         * ClassCastException here.
         */
        @JvmStatic
        fun createForSpace(space: SolmeBex): TableOfContentsFragment {
            val fragment = TableOfContentsFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>("space" to space).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    val composite by lazy { TableOfContentsComposite(TableOfContentsModel()) }
    /**
     * The lazy block reads space.id on first use, so touching driver before onCreate throws
     * UninitializedPropertyAccessException.
     */
    val driver by lazy { TableOfContentsDriver(space.id, composite) }

    val course: Course<*>
        get() = space.courseFeature

    lateinit var space: SolmeBex
    /**
     * When true, setup adds the composite directly instead of waiting on a refresh behind a
     * spinner.
     */
    var compositeAttached = false

    override fun canBodyScroll() = false

    /**
     * The composite's own scroll range is checked first; the base fragment's answer is the
     * fallback.
     */
    override fun canScrollDown() = composite.canScroll(1) ||
        super.canScrollDown()

    override fun canScrollUp() = composite.canScroll(-1) ||
        super.canScrollUp()

    /**
     * Non-members get the current network as their context.
     */
    override val primarySpaceContext: OwnableSpace get() = if (space.isMember) space else Network.current()
    override val statusBarColor get() = MNColor.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, the screen uses SolmeBex.EMPTY rather than crashing.
        space = getArgumentSafe("space", SolmeBex.EMPTY)
    }

    override fun onMainFragmentResume() {
        // Both callbacks are empty, so this refresh does not repopulate the list here.
        space.refresh(this, { }, { })
    }


    override fun onSetupComponents() {
        // Clearing first keeps repeated setups from stacking components.
        clearHeaderComponent()
        clearBodyComponents()

        // Pull to refresh refreshes the space, then repopulates and clears the spinner; a failure
        // shows the error and clears the spinner too.
        composite.setOnRefreshListener(DispatchConsumer(this, 4) as MNConsumer<TableOfContentsComposite>)
        // Fills the driver from data already held, before any refresh completes.
        populateContent(true)

        if (compositeAttached) {
            addBodyComponent(composite)
            resetPlaceholder(null)
        } else {
            // Both the success and failure callbacks swap the spinner for the composite, so it is
            // always removed once the refresh ends.
            val spinner = PlaceholderComponent.whiteSpinnerPlaceholder()
            addBodyComponent(spinner)

            space.refresh(
                this,
                { resetPlaceholder(spinner) },
                { resetPlaceholder(spinner) }
            )
        }

        // Collection runs only while the screen is resumed, so events sent in the background are
        // missed. onMainFragmentResume refreshes the space instead.
        // The collector belongs to the view, so a view rebuilt from the back stack does not add a
        // second one.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                getEventBus().subscribe().collect {
                    // Events for other spaces or of other types are ignored.
                    if (it is NewCourseworkAvailableEvent && it.spaceId == space.id) {
                        populateContent(true)
                        // The new-coursework indicator is cleared because the content was just
                        // refreshed.
                        IndicatorsRepository.updateNewCourseworkIndicator(space.id, false)
                    }
                }
            }
        }
    }

    /**
     * A null component means the composite is already attached, so only repopulation happens.
     */
    fun resetPlaceholder(component: PlaceholderComponent?) {
        if (component != null) {
            removeBodyComponent(component)
            addBodyComponent(composite)
        }
        populateContent(true)
    }

    fun populateContent(shouldCollapseCompletedSections: Boolean) {
        // Members get mode 0 and others 20; progress shows only for members who are not a host or
        // moderator.
        val mode = if (space.isMember) 0 else 20
        driver.setShowCurrentProgress(if (space.isMember) !space.isHostOrModerator else false)
            .setViewingMode(mode)

        // Runs only in full mode; view updates pass false so the user's own expand and collapse
        // choices survive.
        if (shouldCollapseCompletedSections && TableOfContentsViewingMode.isFull(mode)) {
            // Collapse completed sections before populating
            course.courseContent.topLevelItems.forEach {
                if (course.isCompleted(it.id) && it.isExpanded) {
                    // The returned row range is unused because a full repopulation follows.
                    course.courseContent.toggleExpansion(it)
                }
            }
        }
        driver.populateData()
        renderAndPopulate()
    }

    public override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)

        // Repopulation waits until the composite has its view.
        if (composite.hasRootView()) {
            populateContent(false)
        }
    }
}
