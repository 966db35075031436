/*
 * Fills a TableOfContentsComposite from the course of one space. The driver keeps display settings
 * given through its chained setters, and populateData pushes them, along with the course's
 * current-post data, into the composite's model and progress button. Course data is looked up
 * fresh on each access, through getters keyed by spaceId. populateData picks the progress-button
 * style and forward arrow from the course state, wires item, progress and see-more clicks to
 * outside consumers, and renders only when asked.
 */
package com.syrino.android.features.course.components

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.course.data.CourseContent
import app.consumers.SwitchConsumer
import app.dispatch5.CourseActionConsumer
import kotlin.jvm.internal.Ref
import app.ui.callbacks4.CallbackDispatcher

class TableOfContentsDriver(
    val spaceId: Long,
    val composite: TableOfContentsComposite
)
{
    // region Properties
    @TableOfContentsComposite.Companion.BackgroundStyle
    private var backgroundStyle: Int = TableOfContentsComposite.Companion.BackgroundStyle.NONE
    /**
     * Copied into the composite model by populateData; it also changes the item count that
     * courseContent computes.
     */
    var showCurrentProgress = true
    /** Set while the course content is being read from the local database. */
    var checkingContentFromDb = false
    var removeLastItemBottomMargin = false
    /** Set while an expand/collapse toggle is applied, so a re-entrant toggle is dropped. */
    var isToggling = false
    /**
     * Interpreted by TableOfContentsViewingMode to choose full or partial display and the number
     * of items.
     */
    var viewingMode: Int = 0
    // endregion

    val solmeBex: SolmeBex
        get() = SolmeBex.get(spaceId)

    /**
     * Re-read through SolmeBex.get on every access, so it reflects the space's current course.
     */
    val course: Course<*>
        get() = solmeBex.courseFeature

    val courseContent: CourseContent
        get() = course.courseContent

    val isFullMode: Boolean
        get() = TableOfContentsViewingMode.isFull(viewingMode)

    // region Public Functions
    fun populateData(rerender: Boolean = false)
    {
        this.composite
            .setBackgroundStyle(backgroundStyle)
            .setOnItemPreRenderListener(MNBiConsumer { item, index -> CourseActionConsumer(this, 1).accept(item, index) })

        // The count depends on both the viewing mode and the progress flag.
        composite.model.setItemCount(courseContent.totalNumberOfItemsToDisplay(viewingMode, showCurrentProgress))

        val currentPostImageUrl = course.currentPostImageUrl
        var currentPostName = MNString.fromString(course.currentPostContextTitle)
        var currentPostTitleRes = MNString.fromString(course.currentPostTitle)
        val overallCourseProgress = course.overallCourseProgress
        val currentPostVideoFlag = course.currentPostVideoFlag

        // Passed as a holder to CallbackDispatcher, so the click handler sees the value set by the
        // branches below.
        val showForwardArrow = Ref.BooleanRef()
        showForwardArrow.element = true
        val buttonStyle: Int

        // Style 1 is used for a completed course, style 0 for one in progress, and style 2 when
        // there is no overview or no current post; only the in-progress case keeps the forward
        // arrow.
        if (solmeBex.courseFeature.hasOverviewId && !course.isCurrentPostEmpty)
        {
            if (course.isCourseCompleted)
            {
                // Every lesson is completed
                buttonStyle = 1
                currentPostName = MNString.fromStringRes(R.string.you_completed_every_lesson_template, course.getLessonSiloPart(SiloData.SiloPart.SINGULAR))
                currentPostTitleRes = MNString.fromStringRes(R.string.notify_you_when_more_material_available_template)
                showForwardArrow.element = false
            }
            else
            {
                // Course is in progress
                buttonStyle = 0
            }

        }
        else
        {
            // No overview or current post yet
            currentPostName = MNString.fromStringRes(R.string.coming_soon)
            currentPostTitleRes = MNString.fromStringRes(R.string.notify_as_soon_material_available_template)
            buttonStyle = 2
            showForwardArrow.element = false
        }

        // Set on the model before the composite renders, since the adapter reads it to lay out the
        // header rows.
        composite.model.setShowCurrentProgress(showCurrentProgress)

        composite
            .setProgressButtonStyle(buttonStyle)
            .setProgressButtonClickListener(MNConsumer { CallbackDispatcher(showForwardArrow, this, 0).accept(it) })

        composite.progressButtonModel.apply {
            setImageUrl(currentPostImageUrl)
            setTitle(currentPostName)
            setSubTitle(currentPostTitleRes)
            setProgress(overallCourseProgress)
            setHasVideoIcon(currentPostVideoFlag)

            if (showForwardArrow.element) setRightIconArrow()
            else clearRightIcon()
        }

        // Only partial modes wire the see-more handler; whether the button shows depends on
        // whether there is more content.
        if (TableOfContentsViewingMode.isAnyPartial(viewingMode))
        {
            // In partial modes, the 'see more' button shows when there is more content
            composite.setSeeMoreClickListener(MNConsumer { SwitchConsumer(this, 1).accept(it) })
            composite.model.setShowSeeMore(courseContent.shouldDisplaySeeMoreInPartialView())
        }
        else
        {
            // Other modes show no 'see more' button
            composite.model.setShowSeeMore(false)
        }

        // When rerender is set, the composite renders right after the model is filled.
        if (rerender) composite.renderAndPopulate()
    }
    // endregion

    // region Setters
    fun setBackgroundStyle(@TableOfContentsComposite.Companion.BackgroundStyle backgroundStyle: Int): TableOfContentsDriver
    {
        this.backgroundStyle = backgroundStyle
        return this
    }

    fun setLastItemRemoveBottomMargin(removeBottomMargin: Boolean): TableOfContentsDriver
    {
        this.removeLastItemBottomMargin = removeBottomMargin
        return this
    }

    fun setShowCurrentProgress(showCurrentProgress: Boolean): TableOfContentsDriver
    {
        this.showCurrentProgress = showCurrentProgress
        return this
    }

    fun setViewingMode(viewingMode: Int): TableOfContentsDriver
    {
        this.viewingMode = viewingMode
        return this
    }
    // endregion

    companion object
    {
        @DimenRes
        private val SECTION_SPACING_RES = R.dimen.pixel_2dp
    }
}
