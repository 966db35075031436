package com.syrino.android.features.course.components

import androidx.annotation.DimenRes
import com.syrino.android.R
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

/**
 * Fills a TableOfContentsComposite from the course of one space; setters must be called before
 * populateData to take effect.
 */
class TableOfContentsDriver(
    private val spaceId: Long,
    private val composite: TableOfContentsComposite
)
{
    // region Properties
    @TableOfContentsComposite.Companion.BackgroundStyle
    private var backgroundStyle: Int = TableOfContentsComposite.Companion.BackgroundStyle.NONE
    private var showCurrentProgress = true
    private var removeLastItemBottomMargin = false
    private var viewingMode: Int = 0
    // endregion

    private val solmeBex: SolmeBex
        get() = SolmeBex[spaceId]

    private val course: Course<*>
        get() = solmeBex.courseFeature

    private val courseContent: CourseContent
        get() = course.courseContent

    val isFullMode: Boolean
        get() = TableOfContentsViewingMode.isFull(viewingMode)

    // region Public Functions
    fun populateData(rerender: Boolean = false)
    {
        this.composite
            .setBackgroundStyle(backgroundStyle)
            .setOnItemPreRenderListener(CourseActionConsumer(this, 1))

        // The count depends on the viewing mode and on whether the progress card takes space.
        composite.model.setItemCount(courseContent.totalNumberOfItemsToDisplay(viewingMode, showCurrentProgress))

        val currentPostImageUrl = course.currentPostImageUrl
        var currentPostName = MNString.fromString(course.currentPostContextTitle)
        var currentPostTitleRes = MNString.fromString(course.currentPostTitle)
        val overallCourseProgress = course.overallCourseProgress
        val currentPostVideoFlag = course.currentPostVideoFlag

        // Held in a Ref so the click dispatcher shares the same flag and sees the value set by the
        // branches below.
        val showForwardArrow = Ref.BooleanRef()
        showForwardArrow.element = true
        val buttonStyle: Int

        // A style is chosen per state: 0 in progress, 1 completed, 2 when there is no overview or
        // current post.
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

        // Must match the value used for the item count above, or adapter offsets shift.
        composite.model.setShowCurrentProgress(showCurrentProgress)

        composite
            .setProgressButtonStyle(buttonStyle)
            .setProgressButtonClickListener(CallbackDispatcher(showForwardArrow, this, 0))

        composite.progressButtonModel.apply {
            imageUrl = currentPostImageUrl
            title = currentPostName
            subTitle = currentPostTitleRes
            setProgress(overallCourseProgress)
            hasVideoIcon = currentPostVideoFlag

            // The arrow is shown only while the course is in progress.
            if (showForwardArrow.element) setRightIconArrow()
            else clearRightIcon()
        }

        if (TableOfContentsViewingMode.isAnyPartial(viewingMode))
        {
            // In partial modes, the 'see more' button shows when there is more content
            composite.setSeeMoreClickListener(SwitchConsumer(this, 1))
            composite.model.setShowSeeMore(courseContent.shouldDisplaySeeMoreInPartialView())
        }
        else
        {
            // Other modes show no 'see more' button
            composite.model.setShowSeeMore(false)
        }

        // Without rerender the model is only updated and the view is left unchanged until the next
        // render.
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
