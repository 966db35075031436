/*
 * Navigates the main container to a space delivered to this consumer. A SolmeBex either opens a
 * new SolmeBexFragment, switches the feature in the one already shown, or falls back to its about
 * popup; a Segment opens a contextual feed filtered by the current network and that segment. The
 * requested feature and the optional feed, event list and member list selections are applied
 * either when the fragment is created or as pending tab actions. onError is used only by the
 * about-popup request.
 */
package app.lambdas


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

/**
 * Opens or switches to the received space; SolmeBex and Segment are handled, and other space
 * types are only logged.
 */
class SpaceNavigationConsumer(
    val onSuccess: MNAction,
    val onError: MNConsumer<CommandError>,
    val container: MainContainerFragment,
    val selectedFeature: String,
    val feedType: String?,
    val eventListType: String?,
    val memberListType: Int?
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(it: Any?) {
        // Any value that is not a Space throws a ClassCastException here.
        val space = it as Space

        if (space is SolmeBex) {
            // A SolmeBex that cannot be navigated to shows its about popup instead, and the
            // success and error handlers are passed through to that request.
            if (!space.canNavigateToSpace) {
                ContentController.selectSpaceForAboutPopup(space)
                    .withSuccessHandler(onSuccess)
                    .withErrorHandler(onError)
                    .go()
            } else {
                // A current child of any other type gives null, which leads to creating a new
                // fragment below.
                val fragment = container.getCurrentChildFragment() as? SolmeBexFragment
                // Any full-screen container dialog is dismissed before the shown fragment changes.
                FullScreenContainerDialog.dismissIfShowing()

                // A new fragment is created unless the current child is already a
                // SolmeBexFragment for this same space id.
                if (fragment == null || fragment.primarySpaceContext.id != space.id) {
                    Timber.d(
                        "Launching SolmeBex '" + (space as Space).name + "' with selected feature '" +
                                selectedFeature + "',feed content type: " + feedType + ", event list type: " + eventListType
                                + ", member list type: " + memberListType
                    )
                    // For a new fragment the feed filter is applied even when feedType is null,
                    // unlike the in-place switch below, which needs a non-null type.
                    if (selectedFeature == "feed") {
                        container.applyFeedFilter(space, feedType)
                    }
                    container.showFragment(
                        SolmeBexFragment.createForSpace(
                            space.id,
                            selectedFeature,
                            eventListType,
                            memberListType
                        )
                    )
                } else if (!space.isFeatureEnabled(selectedFeature)) {
                    // The warning toast appears only for recognised feature names; unknown names
                    // are only logged, and neither case switches tabs.
                    if (OwnableSpaceFeature.isValidFeature(selectedFeature)) {
                        ToastUtil.showWarning(
                            MNString.fromStringRes(
                                R.string.feature_is_not_enabled_template,
                                space.getFeatureName(selectedFeature)
                            )
                        )
                    }
                    Timber.w(
                        "Feature '" + selectedFeature
                                + "' not enabled in '" + space.name + "', skipping tab switch!"
                    )
                } else {
                    Timber.d(
                        "Switching to feature " + selectedFeature + " in '" + space.name + '\''
                    )
                    // At most one extra step is taken: feed with a type updates the filter
                    // directly, while events or member_list with a value queue a tab-switch action
                    // on the fragment under that feature name.
                    if (selectedFeature == "feed" && feedType != null) {
                        Timber.d(
                            "'" + space.name + "' Updating to feed type " + feedType
                        )
                        container.applyFeedFilter(space, feedType)
                    } else if (selectedFeature == "events" && eventListType != null) {
                        fragment.setPendingAction(selectedFeature, EventTabSwitchAction(space, eventListType))
                    } else if (selectedFeature == "member_list" && memberListType != null) {
                        fragment.setPendingAction(selectedFeature, MemberListTabSwitchAction(space, memberListType))
                    }
                    // The feature switch comes after any pending action has been registered on the
                    // fragment.
                    fragment.switchToFeature(selectedFeature)
                }
                // onSuccess runs for every navigable SolmeBex, including the disabled-feature case
                // where no switch happens.
                onSuccess.run()
            }
        } else if (space is Segment) {
            // Segments always open a new contextual feed, whatever feature or list types were
            // requested.
            container.showFragment(
                ContextualFeedFragment.createDoubleFiltered(
                    Network.current(),
                    space as NonOwnableSpace
                )
            )
            onSuccess.run()
        } else {
            // Other space types are only logged; neither onSuccess nor onError is called.
            Timber.d(
                "Unsupported navigation for Space type '" + space.type + "': '" + space.name + "'!"
            )
        }
    }

    /**
     * Delegates to ConsumerDispatch rather than calling acceptThrows directly.
     */
    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)
}
