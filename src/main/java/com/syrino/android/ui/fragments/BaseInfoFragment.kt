/*
 * Builds info-style screens on top of DynamicComponentFragment by stacking styled containers into
 * the fragment body in the order the helpers are called. onSetupComponents clears the shared hero
 * container and adds it to the body first, so hero content leads and every carded, wide or special
 * card added afterwards follows it. Card helpers append to the body immediately and return the
 * live container, so callers can restyle it after adding. The bundle, members and
 * table-of-contents cards fill in later: they hand their placeholders and containers to consumers
 * or drivers, and those run when fetched data arrives or a posted runnable executes.
 */
package com.syrino.android.ui.fragments

import app.about.actions.BundlesConsumer
import actions.MembersConsumer
import androidx.annotation.StringRes
import app.bridge.ViewActionRunnable
import app.onboarding.callbacks.BundleSectionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.HtmlBlocksModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import concurrency.DelayedRunnable
import app.navigation.DisabledSpaces
import app.carousel.tasks.LayoutRunnable

/**
 * The self-bounded type parameter T lets subclasses name their own type; the class also satisfies
 * DisableSpaceContext through the final primarySpaceContext getter at the end.
 */
abstract class BaseInfoFragment<T : BaseInfoFragment<T>> : DynamicComponentFragment(), DisableSpaceContext {
    companion object {
        const val FIRST_PAGE = 1
        const val MAX_PAGE_COUNT = 10
        /**
         * Argument keys read by the lazy flags below; each read passes false as the fallback
         * value.
         */
        const val ARGUMENT_LITE = "lite"
        const val ARGUMENT_SCROLLED_TO_BOTTOM = "scrolled_to_bottom"
        /**
         * Dimension resource id, not a pixel value, applied as the top padding of the bundle
         * carousel card.
         */
        const val CAROUSEL_TOP_PADDING: Int = R.dimen.pixel_16dp
    }

    /**
     * Lazy defers reading the argument until first access, after construction, and caches the
     * result for the fragment's lifetime.
     */
    private val liteFlag: Lazy<Boolean> = lazy { getArgumentSafe(ARGUMENT_LITE, false) }
    val isLiteVersion: Boolean get() = liteFlag.value
    private val scrolledToBottomFlag: Lazy<Boolean> = lazy { getArgumentSafe(ARGUMENT_SCROLLED_TO_BOTTOM, false) }
    /**
     * One-shot guard so the delayed scroll in onSetupComponents is scheduled at most once per
     * fragment instance, even if setup runs again.
     */
    private var scrollPerformed = false

    /**
     * One hero container per fragment, reused across setup passes rather than rebuilt.
     */
    val heroContainer: ContainerComponent = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(10)
            .withDefaultHorizontalPadding()
            .withBottomPaddingRes(R.dimen.pixel_42dp) as ContainerComponent

    // region Table of Contents and Course Content posts
    val tableOfContents = TableOfContentsComposite(TableOfContentsModel()
        .setSwipeToRefreshEnabled(false))

    // endregion

    override fun onResume() {
        super.onResume()
        // Schedules a LayoutRunnable 100 ms after every resume, not only the first one.
        runWithDelay(LayoutRunnable(this, 3), 100)
    }

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.grey_8)
        // Clearing first keeps repeated setup passes from piling up hero children; adding it here
        // places the hero before anything added to the body later.
        heroContainer.clearChildren()
        addBodyComponent(heroContainer)

        // Only runs when the scrolled-to-bottom argument was true, and then only on the first
        // setup pass, with a 500 ms delay.
        if (scrolledToBottomFlag.value && !scrollPerformed) {
            runWithDelay(ViewActionRunnable(this, 4), 500)
            scrollPerformed = true
        }

    }

    /**
     * This will be added to the body regardless of what you do with the returned/passed components
     */
    fun addHeroComponent(vararg components: BaseComponent<*, *>) {
        for (comp in components) {
            heroContainer.addChild(comp)
        }
    }

    fun removeHeroComponent(component: BaseComponent<*, *>) {
        heroContainer.removeChild(component)
    }

    fun toggleHeroContainer(show: Boolean) {
        // Inverts the flag: show = true calls toggleGone(false), show = false hides the hero.
        heroContainer.getModel().toggleGone(!show)
    }

    /**
     * This will be added to the body regardless of what you do with the returned/passed components
     */
    fun replaceHeroComponent(oldComponent: BaseComponent<*, *>, vararg newComponents: BaseComponent<*, *>) {
        for (comp in newComponents) {
            heroContainer.replaceChild(oldComponent, comp)
        }
    }

    /**
     * Places the two components side by side in equal columns inside the hero, but returns the
     * hero container itself, not the split container.
     */
    fun addHeroSplit(leftComponent: BaseComponent<*, *>, rightComponent: BaseComponent<*, *>): ContainerComponent {
        val heroSplitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel()
            .setColumnWidth(ColumnWidth.EQUAL_2_COLUMNS))
            .setLeftComponent(leftComponent)
            .setRightComponent(rightComponent)
        heroContainer.addChild(heroSplitContainer)
        return heroContainer
    }

    // region Custom Component Additions
    /**
     * This will be added to the body regardless of what you do with the returned/passed components
     *
     * @return container housing all passed components, user can modify container objects directly to restyle
     */
    fun addCardedComponent(title: String?, vararg components: BaseComponent<*, *>): ContainerComponent {
        // Card styling: white, inset 8dp on left, right and top, with 16dp padding above and below
        // its contents.
        val cardContainer = ContainerComponent(ContainerModel().setWhiteColor(true))
            .setStyle(20)
            .withTopMarginRes(R.dimen.pixel_8dp)
            .withTopPaddingRes(R.dimen.pixel_16dp)
            .withBottomPaddingRes(R.dimen.pixel_16dp)
            .withLeftMarginRes(R.dimen.pixel_8dp)
            .withRightMarginRes(R.dimen.pixel_8dp)
        // A null or empty title adds no header, so the card holds only the passed components.
        if (!title.isNullOrEmpty()) {
            cardContainer.addChild(TextComponent.create(title, 2162976)
                .withBottomMarginRes(R.dimen.pixel_16dp)
                .withDefaultHorizontalMargins())
        }
        for (comp in components) {
            cardContainer.addChild(comp)
        }

        // Added to the body right away; the returned container stays live, so later changes to it
        // show on screen.
        addBodyComponent(cardContainer)
        return cardContainer
    }

    fun addCardedComponent(@StringRes titleId: Int, vararg components: BaseComponent<*, *>): ContainerComponent {
        // Resolves the string resource, then delegates to the String overload.
        return addCardedComponent(resolveString(titleId), *components)
    }

    fun addCardedComponent(vararg components: BaseComponent<*, *>): ContainerComponent {
        // A null title means the card gets no header text.
        return addCardedComponent(null, *components)
    }

    /**
     * @return container housing all passed components, user can modify container objects directly to restyle
     * This will be added to the body regardless of what you do with the returned/passed components
     */
    fun addWideComponent(title: String?, vararg components: BaseComponent<*, *>): ContainerComponent {
        // Unlike the carded variant there are no margins or padding here, so content spans the
        // full width.
        val wideContainer = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(10)
        if (!title.isNullOrEmpty()) {
            wideContainer.addChild(TextComponent.create(title, 2162976))
        }
        for (comp in components) {
            wideContainer.addChild(comp)
        }

        addBodyComponent(wideContainer)
        return wideContainer
    }

    fun addWideComponent(@StringRes titleId: Int, vararg components: BaseComponent<*, *>): ContainerComponent {
        return addWideComponent(resolveString(titleId), *components)
    }

    fun addWideComponent(vararg components: BaseComponent<*, *>): ContainerComponent {
        return addWideComponent(null, *components)
    }

    // endregion

    // region Custom Card Additions
    fun addBottomBundleCarouselCard(@StringRes titleResourceId: Int,
                                    onFetchBundles: MNConsumer<MNConsumer<List<BundleThinData>>>?,
                                    onCarouselEmpty: MNAction? = null): ContainerComponent {
        // Title and a spinner placeholder are added now; the carousel itself is not added here but
        // is handed to BundlesConsumer with the card and placeholder.
        val cardContainer = ContainerComponent(ContainerModel().setWhiteColor())
            .setStyle(10)
            .withTopPaddingRes(CAROUSEL_TOP_PADDING)
            .withBottomPaddingRes(R.dimen.pixel_54dp)
            .withTopMarginRes(R.dimen.pixel_8dp)

        val carousel = RecyclerComponent(RecyclerModel())
        val placeholder = PlaceholderComponent.darkSpinner250DpPlaceholder()

        cardContainer.addChild(TextComponent.create(titleResourceId, 2162976)
            .withLeftMarginRes(R.dimen.pixel_20dp))
        cardContainer.addChild(placeholder)
        addBodyComponent(cardContainer)

        // The fetch callback receives a consumer for the List<BundleThinData> result; a null
        // onCarouselEmpty becomes a no-op action so the consumer always receives a non-null
        // action.
        MNCallback.safeInvoke(onFetchBundles,
                              BundlesConsumer(cardContainer, placeholder, carousel, this, onCarouselEmpty ?: MNAction {}) as MNConsumer<List<BundleThinData>>)

        return cardContainer
    }

    fun addDescriptionCard(@StringRes breakoutTitleResourceId: Int, bundle: BundleData): ContainerComponent? {
        // Bundles have no space of their own, so Network.intermediate(true) supplies the theme
        // context.
        return buildDescriptionCard(resolveString(breakoutTitleResourceId),
                                    bundle.description,
                                    Network.intermediate(true))

    }

    fun addDescriptionCard(@StringRes breakoutTitleResourceId: Int, space: OwnableSpace) : ContainerComponent? {
        return buildDescriptionCard(resolveString(breakoutTitleResourceId),
                                    space.description,
                                    space)
    }

    fun addDescriptionCard(breakoutTitle: String, space: Space) : ContainerComponent? {
        return buildDescriptionCard(breakoutTitle, space.description, space)

    }

    private fun buildDescriptionCard(title: String?, description: String?, space: Space?) : ContainerComponent? {
        // Null or empty description returns null and adds nothing, e.g. a description of ""
        // produces no card.
        if (description == null || description.isEmpty()) return null

        // The visible card header is always R.string.description; the title argument only goes to
        // BundleSectionConsumer as the see-more click handler, together with the space and full
        // description.
        return addCardedComponent(
            R.string.description,
            HtmlBlocksComponent(HtmlBlocksModel()
                                    .setHtmlContent(description)
                                    .setDefaultTruncationHeight()
                                    .setThemeContext(space)
                                    .setDefaultSeeMoreText()
            )
                .withDefaultHorizontalMargins().setOnMoreClickListener(
                    BundleSectionConsumer(title, space, this, description, 1))
        )
    }

    fun addDescriptionCard(breakoutTitle: String, bundle: BundleData): ContainerComponent? {
        return buildDescriptionCard(breakoutTitle, bundle.description, Network.intermediate(true))

    }

    fun addPresenceMembersCard(@StringRes titleId: Int,
                               totalMembers: Int,
                               disableMore: Boolean,
                               onFetchMembers: MNConsumer<MNConsumer<List<MemberData>>>?,
                               onMoreButtonClicked: MNAction): ContainerComponent {
        // Resolves the title resource and delegates to the String overload.
        return addPresenceMembersCard(resolveString(titleId),
                                      totalMembers,
                                      disableMore,
                                      onFetchMembers,
                                      onMoreButtonClicked)
    }

    fun addPresenceMembersCard(title: String?,
                               totalMembers: Int,
                               disableMore: Boolean,
                               onFetchMembers: MNConsumer<MNConsumer<List<MemberData>>>?,
                               onMoreButtonClicked: MNAction): ContainerComponent {
        val presenceComp = LegacyPresenceBarComponent(LegacyAvatarBarModel()
            .setFirstItemMarginDefault())
        // The card is added to the body now, so it keeps its position, but it is hidden
        // immediately afterwards.
        val cardContainer = addCardedComponent(title, presenceComp)
        cardContainer.getModel().gone()
        // MembersConsumer receives the presence bar, hidden card, totalMembers, disableMore and
        // the more-button action; only it holds what it needs to fill the bar once members arrive.
        MNCallback.safeInvoke(onFetchMembers,
                              MembersConsumer(this, presenceComp, disableMore, totalMembers, cardContainer, onMoreButtonClicked))

        return cardContainer
    }

    fun addBottomSpacer() {
        // Adds a fixed 54dp space divider, typically after the last card.
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_54dp))
    }

    fun addTableOfContentsCard(space: SolmeBex): ContainerComponent? {
        // Spaces without a course return null and add nothing.
        if (!space.hasCourse) return null

        return if (space.courseFeature.isContentPreviewEnabled) {
            val currentCourseFeature = space.courseFeature
            // Passed to setViewingMode as 1 for members and 10 otherwise.
            val isContentPreviewModeEnabled = if (space.isMember) 1 else 10
            // Add a top padding for course content preview to accommodate the course posts
            if (!currentCourseFeature.courseContentPosts.isEmpty()) {
                tableOfContents.withTopPaddingRes(R.dimen.pixel_2dp)
            }
            val tableOfContentsDriver = TableOfContentsDriver(space.id, tableOfContents)
                .setShowCurrentProgress(false)
                .setViewingMode(isContentPreviewModeEnabled)
                .setBackgroundStyle(1)
                .setLastItemRemoveBottomMargin(true)

            // The card header comes from the course feature's singular silo name.
            val cardedComponent = addCardedComponent(
                currentCourseFeature.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR),
                tableOfContents
            )
            // Overrides the card's side padding to 1dp and its bottom padding from 16dp to 3dp.
            cardedComponent.withLeftPaddingRes(R.dimen.pixel_1dp)
            cardedComponent.withRightPaddingRes(R.dimen.pixel_1dp)
            cardedComponent.withBottomPaddingRes(R.dimen.pixel_3dp)
            // The driver is posted only after the card is in the body, wrapped in a
            // DelayedRunnable with 3.
            post(DelayedRunnable(tableOfContentsDriver, 3))
            cardedComponent
        }
        else null
    }

    /**
     * Final, so subclasses can't replace it; the getter calls DisabledSpaces.disabledSpace(this)
     * on every access instead of caching the result.
     */
    final override val primarySpaceContext: OwnableSpace get() {
        return DisabledSpaces.disabledSpace(this)
    }

// endregion
}
