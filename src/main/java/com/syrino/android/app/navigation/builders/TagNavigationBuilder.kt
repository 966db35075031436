/*
 * Turns a tapped tag into a navigation action. The builder holds the target tag, the owning space
 * and a composer flag. loadDependenciesAndLaunch refreshes the owning space when only its id is
 * known, then calls navigateToTag. navigateToTag picks a path: record a composer-mode tag, stay
 * put when already at the destination, open a space, or apply a content filter. applyContentFilter
 * resets the space's feed filter, adds the filter that matches the content type, marks the feed
 * stale, and then stays, dismisses a dialog or sends a navigation command. Each path through
 * navigateToTag ends in exactly one onSuccess call; a failed refresh ends in onFailure instead.
 */
package com.syrino.android.app.navigation.builders

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.data.json.FeedQueryEntry
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.utils.sendNavigationCommand
import app.consumers2.SpaceLoader
import timber.log.Timber

class TagNavigationBuilder : NavigationBuilder<TagNavigationBuilder>() {
    /**
     * When true, the composer branch is taken, and that branch never navigates.
     */
    private var composing = false
    private var targetTag: Tag = Tag.empty()
    /**
     * -1 means unset. A refresh happens only when this is above -1 and differs from owningSpace's
     * id.
     */
    private var owningSpaceId: Long = -1L
    /**
     * Defaults to the current network, so the network branch of navigateToTag is used unless
     * another space is given or refreshed.
     */
    var owningSpace: OwnableSpace = Network.current()

    override fun loadDependenciesAndLaunch() {
        // Example: owningSpaceId 42 while owningSpace is still the default network → space 42 is
        // refreshed, and the tag is then routed in space context. With an id of -1, or ids that
        // match, the builder navigates at once.
        if (owningSpaceId > -1L && owningSpaceId != owningSpace.id) {
            SpaceLoader.refreshSpace(
                OwnableSpace,
                FragmentNavigator.getCurrentFragment(),
                owningSpaceId,
                { space ->
                    owningSpace = space
                    navigateToTag()
                },
                { onFailure(it) }
            )
        } else {
            navigateToTag()
        }
    }

    fun navigateToTag() {
        if (targetTag.isEmpty) {
            Timber.w("Attempted to navigate to an empty target tag!")
            return onSuccess()
        }

        // Skip navigation if we're already at the target
        val currentFragment = FragmentNavigator.getCurrentFragmentNonDialog()
        // True when the top non-dialog screen is a ContextualFeedFragment whose primary or
        // secondary space id equals the tag's id.
        val alreadyAtDestination = currentFragment is ContextualFeedFragment &&
            targetTag.id.isEqualAny(
                SpaceContext.getPrimarySpace(currentFragment).id,
                SpaceContext.getSecondarySpace(currentFragment).id,
            )

        Timber.d("Computing Navigation Path for Tag ${targetTag.type} [${targetTag.id}]...")

        // Branch order matters: composer mode wins even when already at the destination, and the
        // destination check wins over any type mapping.
        when {
            composing -> {
                when {
                    targetTag.isReadOnly -> Timber.w("Composer Nav: Tag can not be edited in Read Only mode.")
                    else -> {
                        Timber.d("Composer Nav: Tag is (probably) a space type... But tags are not enabled in the composer anymore. This is a bug")
                        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Got non-placeholder tag '${targetTag.name}', ID ${targetTag.id} in TagNavigationBuilder!"))
                    }
                }
            }
            alreadyAtDestination -> {
                // Only the dialog covering the feed is dismissed; no navigation command is sent.
                FullScreenContainerDialog.forceDismissIfShowing()
                Timber.d("Skipping navigation - already at destination")
            }
            // In network context, "SolmeBex" tags open the space and unknown types are only
            // logged.
            owningSpace is Network -> {
                when (targetTag.type) {
                    "Question" -> {
                        Timber.d("Network Context: Tag is a POLL Content Type...")
                        applyContentFilter("Content::Questions")
                    }
                    "Poll" -> {
                        Timber.d("Network Context: Tag is a POLL Content Type...")
                        applyContentFilter("Content::Questions")
                    }
                    "Event" -> {
                        Timber.d("Network Context: Tag is an EVENT Content Type...")
                        applyContentFilter("Content:Events")
                    }
                    "SolmeBex" -> {
                        Timber.d("Network Context: Tag is a space type...")
                        NavigateToSpace(targetTag.id).sendNavigationCommand()
                    }
                    "Article" -> {
                        Timber.d("Network Context: Tag is an ARTICLE Content Type...")
                        applyContentFilter("Content::Articles")
                    }
                    else -> Timber.w("Network Context: Tag does not map to any known navigation path.")
                }
            }
            else -> {
                // In space context, any type not listed, including "SolmeBex", opens the tag's id
                // as a space.
                when (targetTag.type) {
                    "Question",
                    "Poll" -> {
                        Timber.d("Space Context: Tag is a POLL Content Type...")
                        applyContentFilter("Content::Questions")
                        // Content branches return here, so the onSuccess at the end is not reached
                        // a second time.
                        return onSuccess()
                    }
                    "Event" -> {
                        Timber.d("Space Context: Tag is an EVENT Content Type...")
                        applyContentFilter("Content:Events")
                        return onSuccess()
                    }
                    "Article" -> {
                        Timber.d("Space Context: Tag is an ARTICLE Content Type...")
                        applyContentFilter("Content::Articles")
                        return onSuccess()
                    }
                    else -> {
                        Timber.d("Space Context: Tag is a space type...")
                        NavigateToSpace(targetTag.id).sendNavigationCommand()
                    }
                }
            }
        }

        // Reached by every branch that does not return early, including the composer mode,
        // already-at-destination and unknown-type cases.
        onSuccess()
    }

    private fun applyContentFilter(contentType: String) {
        // The feed is looked up by the space object when that is valid, and by the stored id
        // otherwise.
        val feed = when {
            owningSpace.isValid -> Feed.getOrCreateFeedInstanceForSpace(owningSpace)
            else                -> Feed.getOrCreateFeedInstanceForSpace(owningSpaceId)
        }

        val filters = (feed.query as SpaceFeedQuery).filter
        // Existing filters and the custom sort are cleared first, so only the content filter
        // remains. If no filter in feedFilters matches the id derived from contentType, the feed
        // is left unfiltered.
        filters.clearFilters()
        filters.clearCustomSort()
        owningSpace
            .feedFeature
            .feedFilters
            .firstOrNull { it.id == FeedQueryEntry.getFilterIdFromContentType(contentType) }
            ?.also { filters.addFilter(it) }

        // Marking the collection stale makes the feed reload with the new filter.
        feed.signalCollectionStale()

        // Navigate to feed with new filter; if we are already on a feed, just reload and exit
        val currentFragment = FragmentNavigator.getCurrentFragment()
        val currentInactiveFragment = FragmentNavigator.getCurrentFragmentNonDialog()
        // The network space uses the global feed and any other space uses the contextual feed. If
        // that feed is the top screen, nothing more happens. If it sits under a dialog, the dialog
        // is dismissed. Otherwise a navigation command is sent.
        when {
            owningSpace.id == Network.current().id -> {
                when {
                    currentFragment is GlobalFeedFragment -> Timber.d("Adjusting Main Feed Filters...")
                    currentInactiveFragment is GlobalFeedFragment -> {
                        Timber.d("Returning to Main Feed and Adjusting Filters...")
                        FullScreenContainerDialog.dismissIfShowing()
                    }
                    else -> {
                        Timber.d("Popping to Global Feed with Adjusted Filters...")
                        PopToGlobalFeed().sendNavigationCommand()
                    }
                }
            }
            else -> when {
                currentFragment is ContextualFeedFragment -> Timber.d("Adjusting Filtered Feed Filters...")
                currentInactiveFragment is ContextualFeedFragment -> {
                    Timber.d("Returning to Filtered Feed and Adjusting Filters...")
                    FullScreenContainerDialog.dismissIfShowing()
                }
                else -> {
                    Timber.d("Navigating to Content Filtered Space Feed...")
                    NavigateToFeed(spaceId = owningSpace.id, contentType = contentType).sendNavigationCommand()
                }
            }
        }
    }

    /**
     * Only the id is set and owningSpace is left unchanged, so launch refreshes the space whenever
     * the ids differ.
     */
    fun withOwningSpaceId(id: Long) : TagNavigationBuilder {

        owningSpaceId = id
        return this
    }

    fun withOwningSpace(space: OwnableSpace): TagNavigationBuilder {
        owningSpace = space
        // Keeping the id in step with the space prevents the refresh in loadDependenciesAndLaunch.
        owningSpaceId = space.id
        return this
    }

    @JvmOverloads
    fun withComposerMode(composing: Boolean = true) : TagNavigationBuilder {
        this.composing = composing
        return this
    }

    fun withTargetTag(tag: Tag) : TagNavigationBuilder {
        this.targetTag = tag
        return this
    }

    companion object {
        /**
         * A cached valid space for card.owningSpaceId is used directly. If there is none, the id
         * of card.owningSpaceTag is stored and that space is refreshed at launch.
         */
        fun createForCard(card: PostCard, targetTag: Tag) = TagNavigationBuilder().apply {
            OwnableSpace.get(card.owningSpaceId).takeIf{ it.isValid }?.also { withOwningSpace(it) }
                ?: withOwningSpaceId(card.owningSpaceTag.id)
            withTargetTag(targetTag)
        }
    }
}
