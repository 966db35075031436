/*
 * Resolves a space and opens the matching "about" screen for it. The with* setters store options
 * and return the same builder, so calls can be chained before launch. loadDependenciesAndLaunch
 * gets the space ready first: it uses the current network, fetches the space by id, or loads
 * course data. Only then does it call navigateToAbout, which opens one of three destinations: the
 * suggested-plan page, the network about fragment or the SolmeBex about fragment. Other space
 * types are logged and reported. Dismiss results from every destination pass through
 * dismissHandler, which reads dismissListener only when a dismiss happens, so a listener set after
 * launch still receives them.
 */
package com.syrino.android.app.navigation.builders

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.simpleName
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.payments.PlanAboutLauncher
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class SpaceAboutNavigationBuilder : NavigationBuilder<SpaceAboutNavigationBuilder>() {
    private var liteVersion = false
    /**
     * When true, the plan page is never opened, even for a paid space the user has not joined;
     * navigation falls through to the type branches instead.
     */
    private var forceSkipPlanAboutPage = false
    private var scrolledToBottom = false
    private var dismissListener: MNConsumer<Intent>? = null

    /**
     * -1 means no id was set. The id is used only when space is not valid.
     */
    private var spaceId: Long = -1L
    /**
     * Public so callers can read the resolved space. When the given space is invalid, it is
     * replaced before navigation, either by the current network or by the fetched space.
     */
    var space: Space = Space.EMPTY

    // Forwards dismiss results to the caller's listener, if one was set
    private val dismissHandler = MNConsumer<Intent> { intent -> dismissListener?.accept(intent) }
    /**
     * Both getters return the same dismissHandler instance, so either one can be given to a
     * screen.
     */
    val defaultListener: MNConsumer<Intent> get() = dismissHandler
    val intentConsumer: MNConsumer<Intent> get() = dismissHandler

    override fun loadDependenciesAndLaunch() {
        // Resolution order: an invalid space is resolved by id first, a valid SolmeBex with a
        // course loads its course data first, and anything else navigates straight away.
        if (space.isNotValid) {
            // For the current network's id, the space comes from Network.intermediate(true)
            // instead of a fetch.
            if (spaceId == Network.current().id) {
                space = Network.intermediate(true)
                navigateToAbout()
            } else {
                val onSpaceReady = { navigateToAbout() }
                // If the fetch fails, the error goes to onFailure and navigateToAbout is never
                // called.
                Space.getOrFetch(
                    FragmentNavigator.getCurrentFragment(),
                    spaceId,
                    null,
                    null,
                    { fetchedSpace ->
                        space = fetchedSpace
                        onSpaceReady()
                    },
                    { onFailure(it) }
                )
            }
        } else if ((space as? SolmeBex)?.hasCourse == true) {
            loadCourseData(space as SolmeBex) { navigateToAbout() }
        } else {
            navigateToAbout()
        }
    }

    /**
     * onLoaded runs only after the supplemental course data arrives. A failure goes to onFailure
     * instead.
     */
    fun loadCourseData(space: SolmeBex, onLoaded: MNAction) {
        space.courseFeature.fetchSupplementalCourseData(
            FragmentNavigator.getCurrentFragment(),
            { onLoaded.run() },
            { onFailure(it) }
        )
    }

    fun navigateToAbout() {
        when (val about = space) {
            is OwnableSpace -> when {
                // All five conditions must hold. Example: a paid space with a single-bundle
                // suggested plan, where the user is not a member, opens the plan page; the same
                // space with forceSkipPlanAboutPage set falls through to the Network or SolmeBex
                // branch.
                !forceSkipPlanAboutPage && about.isPaid && !about.isMember && about.hasSuggestedPlan() &&
                    !about.isSuggestedPlanBundleTypeMultiple -> {
                    (PlanAboutLauncher
                        .forBundle(about.suggestedPlan.bundleId)
                        .withScrolledToBottom(scrolledToBottom)
                        .withDismissHandler { dismissHandler.accept(it) }
                        .withSuccessHandler { onSuccess() }
                        as PlanAboutLauncher.BundleNavigationBuilder)
                        .withErrorHandler { onFailure(it) }
                        .go()
                }
                about is Network -> {
                    FragmentNavigator.showFragment(
                        AboutNetworkFragment.create(liteVersion, scrolledToBottom),
                        dismissListener = { dismissHandler.accept(it) }
                    )
                    // onSuccess is reported as soon as the fragment is shown, not when it is
                    // dismissed.
                    onSuccess()
                }
                about is SolmeBex -> {
                    FragmentNavigator.showFragment(
                        AboutSolmeBexFragment.create(about, liteVersion, scrolledToBottom),
                        dismissListener = { dismissHandler.accept(it) }
                    )
                    onSuccess()
                }
                // The EMPTY placeholders of ownable types are logged and count as success, whereas
                // the placeholders in the outer branch below end in onFailure.
                about == SolmeBex.EMPTY || about == OwnableSpace.EMPTY || about == Network.EMPTY -> {
                    Timber.w("Unknown or unsupported Space Type: %s", about.type)
                    onSuccess()
                }
            }
            // These types have no about screen, so they report a generic CommandError.
            Space.EMPTY, NonOwnableSpace.EMPTY, LiveSpace.EMPTY, is AboutSpace, is LiveSpace, is Segment -> {
                Timber.d("Unsupported Space type: ${space.simpleName()}")
                onFailure(CommandError.genericError())
            }
        }
    }

    fun withSpace(space: Space): SpaceAboutNavigationBuilder {
        this.space = space
        return this
    }

    fun withSpaceId(spaceId: Long): SpaceAboutNavigationBuilder {
        this.spaceId = spaceId
        return this
    }

    fun withBundledProductMode(withLiteVersion: Boolean): SpaceAboutNavigationBuilder {
        liteVersion = withLiteVersion
        return this
    }

    fun withDismissListener(onDismiss: MNConsumer<Intent>): SpaceAboutNavigationBuilder {
        dismissListener = onDismiss
        return this
    }

    fun withForceSkipPlanAboutPage(withForceSkipPlanAbout: Boolean): SpaceAboutNavigationBuilder {
        forceSkipPlanAboutPage = withForceSkipPlanAbout
        return this
    }
    fun withScrolledToBottom(scrolledToBottom: Boolean): SpaceAboutNavigationBuilder {
        this.scrolledToBottom = scrolledToBottom
        return this
    }
}
