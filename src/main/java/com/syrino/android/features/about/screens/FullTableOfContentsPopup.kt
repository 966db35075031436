/*
 * Shows a course's full table of contents in a popup titled after the course's parent SolmeBex
 * space. createForCourse serializes the course into the arguments, and it is read back lazily with
 * Course.EMPTY as the fallback. onSetupComponents builds a title bar and one card. The card holds
 * a heading text followed by the table-of-contents composite, which a TableOfContentsDriver fills
 * for the parent space. Body scrolling is off, and the scroll checks ask the composite first, so
 * the list scrolls inside the card.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class FullTableOfContentsPopup : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        // The course must be Serializable at runtime, because the cast below throws for any course
        // that is not.
        fun createForCourse(course: Course<*>): FullTableOfContentsPopup
        {
            val popup = FullTableOfContentsPopup()
            val arguments = popup.arguments ?: Bundle()
            val argumentMap = linkedMapOf<String, Any>("course" to course)
            for ((key, value) in argumentMap)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    private val topBarComponent = TitleComponent(TitleModel())
    // Swipe-to-refresh is turned off, so content arrives only through the driver's populateData
    // call.
    val tableOfContentsComposite = TableOfContentsComposite(TableOfContentsModel().setSwipeToRefreshEnabled(false))
    private val courseLazy: Lazy<Course<*>> = lazy { getArgumentSafe("course", Course.EMPTY) }
    // This is a getter, not a stored value, so each access calls SolmeBex.get again with the
    // current course.parentId.
    private val parentSpace get() : SolmeBex = SolmeBex.get(course.parentId)
    private val course get() : Course<*> = courseLazy.value

    override fun onResume()
    {
        super.onResume()

        // Posts a LayoutRunnable with a delay of 100 on every resume, not only the first one.
        runWithDelay(app.carousel.tasks.LayoutRunnable(this, 2), 100)
    }

    override fun onSetupComponents()
    {
        setBackgroundColorRes(R.color.grey_8)

        topBarComponent.model
            .configureFor(this)
            .setColorStyle(100)
            .setThemeContext(parentSpace.theme)
            .setTitle(parentSpace.name)
        topBarComponent.attachToFragment(this)

        // Members of the parent space get viewing mode 0 and everyone else gets 20; the driver
        // receives this value below.
        val viewingMode = if (parentSpace.isMember) 0 else 20

        val headerContainer = ContainerComponent
            .createCard()
            .withMarginsRes(R.dimen.pixel_8dp)
            .withLeftPaddingRes(R.dimen.pixel_1dp)
            .withTopPaddingRes(R.dimen.pixel_16dp)
            .withRightPaddingRes(R.dimen.pixel_1dp)
            .withBottomPaddingRes(R.dimen.pixel_3dp)

        headerContainer.model.setWhiteColor(true)
        headerContainer.addChild(
            TextComponent.create(
                course.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
                2162976
            )
            .withBottomMarginRes(R.dimen.pixel_16dp).withDefaultHorizontalMargins()
        )

        tableOfContentsComposite
            .withTopPaddingRes(R.dimen.pixel_2dp)

        // Inside also, the header card is added to the body first and the composite goes into the
        // card next. populateData runs last, so the data fills a composite that is already
        // attached.
        TableOfContentsDriver(parentSpace.id, tableOfContentsComposite)
            .setShowCurrentProgress(false)
            .setBackgroundStyle(1)
            .setViewingMode(viewingMode)
            .also { driver ->
                addBodyComponent(headerContainer)
                headerContainer.addChild(tableOfContentsComposite)
                driver.populateData()
            }
    }

    // Returning false hands scrolling to the composite, which canScrollDown and canScrollUp
    // consult below.
    override fun canBodyScroll(): Boolean
    {
        return false
    }

    override fun canScrollDown(): Boolean
    {
        // Direction 1 checks downward scrolling; when the composite cannot go further, the answer
        // comes from the superclass.
        return tableOfContentsComposite.canScroll(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean
    {
        // Same as above, with direction -1 for upward scrolling.
        return tableOfContentsComposite.canScroll(-1) || super.canScrollUp()
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
