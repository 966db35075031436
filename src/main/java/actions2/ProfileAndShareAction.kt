/*
 * Runs one of several deferred actions selected by the type code, casting the untyped target and
 * argument to whatever that code expects, so a mismatched pair fails with a ClassCastException
 * when run. Codes 0, 1 and 3 are short: adding a post to the saved-post feed, clearing a
 * request-access submitting flag, and opening the course-work editor. Code 2 builds a whole
 * profile screen on a ProfileFragment from a Person, appending components in display order and
 * rendering once at the end. Any other code shares a comment from a Context.
 */
package actions2


import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import android.content.Context

import com.syrino.android.R
import app.actions.SwitchedAction
import app.bindings.ViewResultConsumer
import app.callbacks.CardClickListener
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import app.callbacks3.SwitchBiConsumer
import app.callbacks5.ActionConsumer
import app.callbacks5.CallbackDispatcher
import app.callbacks5.DispatchConsumer
import app.callbacks5.NavigationAction
import app.callbacks5.RoutingConsumer
import app.consumers4.CallbackConsumer
import app.dispatch5.RunnableAdapter
import app.handlers.ConsumerAdapter
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import app.profile.callbacks.MemberMoreOptionsAction
import app.profile.callbacks.ReferredByBadgeAdder
import com.syrino.android.data.json.doIfValid
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.features.onboarding.models.RequestAccessModel
import com.syrino.android.features.profile.screens.BaseProfileFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.view.BadgeModel

import java.io.Serializable

import timber.log.Timber

class ProfileAndShareAction(
    @JvmField val target: Any,
    @JvmField val argument: Any,
    @JvmField val type: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            // This is the counterpart of the saved-post removal in DeferredAction: the post id is
            // added to the feed instance keyed by the saved-post query, then the success action
            // runs through safeInvoke.
            ACTION_SAVE_POST -> {
                val card = target as PostCard
                val successAction = argument as MNAction
                Timber.d("Saved Post")
                Feed.signalAddPostToInstance(SavedPostQuery.generateFeedKey(), card.postId)
                MNCallback.safeInvoke(successAction)
            }
            ACTION_FINISH_REQUEST_ACCESS -> {
                val model = target as RequestAccessModel
                val successAction = argument as MNAction
                // The submitting flag is cleared before the success action runs, so the action
                // sees the model as idle; this branch calls run() directly rather than going
                // through safeInvoke.
                model.isSubmitting = false
                successAction.run()
            }
            ACTION_ITEM_RENDER -> {
                val fragment = target as ProfileFragment
                val person = argument as Person
            // The person is stored on the fragment first, and every later step reads
            // fragment.person rather than the local argument.
            fragment.person = person
            fragment.removeSpinnerPlaceholder()

            // The main container is cleared before anything is added, so the components below are
            // appended to an empty layout in call order.
            fragment.clearMainContainer()

            // The more-options icon appears only on other members' profiles, and its handler is
            // wrapped in a fresh MNDebouncer.
            if (!fragment.person.isCurrentUser) {
                fragment.setTitlePrimaryRightIcon(
                    R.drawable.more_24, MNDebouncer().debouncedConsumer(
                        MemberMoreOptionsAction(fragment)
                    )
                )
            }

            // backgroundImage is force-unwrapped, so it is read only after hasBackgroundBitmap()
            // returns true.
            if (fragment.person.hasBackgroundBitmap()) {
                fragment.setBackgroundImage(fragment.person.backgroundImage!!)
            }

            // Add info
            val avatarUrl = fragment.person.avatarUrl
            // Follow state is looked up only for other members; on the user's own profile
            // isFollowed is false.
            val isFollowed = when {
                !fragment.person.isCurrentUser -> User.current().hasFollowedMember(fragment.person.id)
                else -> false
            }
            (fragment.addAvatar(avatarUrl, isFollowed).model as StackedAvatarModel).apply {
                setOnClickHandler(CallbackConsumer(fragment, 11))
            }

            fragment.addText(
                fragment.person.fullName,
                2097184,
                1
            )

            // The segment title line needs both the SEGMENTS flag and a non-blank title.
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
                if (!fragment.person.segmentTitle.isBlank()) {
                    fragment.addText(
                        fragment.person.segmentTitle,
                        4194337,
                        1
                    )
                        .withTopMarginRes(R.dimen.pixel_10dp)
                }
            }

            // The own profile gets an edit button with top and horizontal margins. Other profiles
            // get the content container, and follow controls are refreshed only after that
            // container is added.
            if (fragment.person.isCurrentUser) {
                // DispatchConsumer is fully qualified here because a different DispatchConsumer,
                // from app.callbacks5, is imported and used for the ambassador badge below.
                val editButton = fragment.createButton(R.string.edit_profile, (app.callbacks2.DispatchConsumer(fragment, 18) as MNConsumer<LegacyButtonComponent>))
                editButton.withTopMarginRes(R.dimen.pixel_28dp)
                editButton.withDefaultHorizontalMargins()
                fragment.addMainContainerComponent(editButton)
            } else {
                fragment.addMainContainerComponent(fragment.contentContainer)
                fragment.refreshFollowControls()
            }

            // A present mini bio is shown as text. An empty one on the user's own profile becomes
            // an add-bio prompt unless the network is SSO with the mini bio locked: with isSSO
            // true and locked true there is no prompt, and with isSSO false the prompt appears
            // whatever the lock.
            if (!fragment.person.miniBio.isBlank()) {
                fragment.addText(
                    fragment.person.miniBio,
                    3145728,
                    1
                )
                    .withTopMarginRes(R.dimen.pixel_32dp)
            } else if (fragment.person.isCurrentUser) {
                if (!Network.current().isSSO || !Network.current().isSSOMiniBioLocked) {
                    fragment.addLargePrompt(
                        R.drawable.add_32, R.string.add_bio,
                        RunnableAdapter(fragment, 8)
                    )
                }
            }

            // The list holds at most two badges: the ambassador badge when createAmbassadorBadge
            // returns one, then a text badge from person.badge in the theme's button colours.
            val badgeList = mutableListOf<BadgeModel>()
            val ambassadorBadge = BadgeModel.createAmbassadorBadge(fragment.person)
            if (ambassadorBadge != null) {
                badgeList.add(ambassadorBadge)
            }
            if (!fragment.person.badge.isBlank()) {
                badgeList.add(
                    BadgeModel.createSimpleBadge(
                        MNString.fromString(fragment.person.badge),
                        Network.current().theme.buttonColor,
                        Network.current().theme.textOnButtonColor,
                        false,
                        4
                    )
                )
            }
            // The badge group is skipped when both badges are absent; without an ambassador badge
            // the group gets no click consumer.
            if (!badgeList.isEmpty()) {
                fragment.addBadgeGroup(
                    R.string.badges,
                    badgeList.toTypedArray(),
                    (ambassadorBadge?.let { DispatchConsumer(it, 16) } ?: MNConsumer<Any> { }) as MNConsumer<BadgeModel>
                )
            }

            // The activity group is always added, with a single see-more badge, regardless of the
            // person's data.
            fragment.addBadgeGroup(
                R.string.activity,
                arrayOf(
                    BadgeModel.createProfileButtonBadge(
                        text = MNString.fromStringRes(R.string.see_more_arrow)
                    )
                ),
                ActionConsumer(fragment, 16) as MNConsumer<BadgeModel>
            )

            // A customised segment shows its title as a badge. Otherwise the current user gets an
            // add icon, and other members with no customised segment get no segment group at all.
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.SEGMENTS)) {
                val segmentBadges = mutableListOf<BadgeModel>()
                if (fragment.person.hasCustomizedSegment()) {
                    val segmentBadge = BadgeModel.createProfileButtonBadge(
                        text = MNString.fromString(fragment.person.segmentTitle)
                    )
                    segmentBadges.add(segmentBadge)
                }
                if (fragment.person.isCurrentUser && segmentBadges.isEmpty()) {
                    segmentBadges.add(
                        BadgeModel.createProfileButtonBadge(
                            R.drawable.add_24,
                            iconColorOverride = BaseProfileFragment.SMALL_ICON_COLOR
                        )
                    )
                }
                if (!segmentBadges.isEmpty()) {
                    fragment.addBadgeGroup(
                        Network.current().segmentSiloName,
                        segmentBadges.toTypedArray(),
                        CallbackDispatcher(fragment, 13) as MNConsumer<BadgeModel>
                    )
                }
            }

            // The location group needs the LOCATION flag and a non-blank location. A guessed
            // location uses a question icon in grey_5 and adds an explanatory text line after the
            // group, while a confirmed one uses a filled location icon in color_5.
            if (Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)) {
                if (!fragment.person.location.isBlank()) {
                    val locationButtonBadge = if (fragment.person.isLocationGuessed) {
                        BadgeModel.createProfileButtonBadge(
                            R.drawable.poll_question_circle_16,
                            MNString.fromString(fragment.person.location),
                            iconColorOverride = MNColor.grey_5
                        )
                    } else {
                        BadgeModel.createProfileButtonBadge(
                            R.drawable.location_fill_16,
                            MNString.fromString(fragment.person.location),
                            iconColorOverride = MNColor.color_5
                        )
                    }

                    fragment.addBadgeGroup(
                        R.string.location,
                        locationButtonBadge,
                        RoutingConsumer(fragment, 14) as MNConsumer<BadgeModel>
                    )
                    if (fragment.person.isLocationGuessed) {
                        fragment.addText(
                            R.string.guessed_location_info,
                            4214784
                        )
                    }
                }
            }

            // Counts are shown when either is positive: 0 followers and 3 following still shows
            // both numbers, while 0 and 0 hides the row.
            if (fragment.person.followers > 0 || fragment.person.following > 0) {
                val followers = fragment.person.followers
                val following = fragment.person.following
                val startFollowersDispatcher = CardClickListener(fragment, 18)
                val startFollowingDispatcher = ConsumerAdapter(fragment, 12)
                val startFollowDispatcher = SwitchBiConsumer(fragment, 3)

                // The three handlers come from different adapter classes and are cast to the
                // consumer types addFollowCounts takes.
                fragment.addFollowCounts(
                    followers,
                    following,
                    (startFollowersDispatcher as MNConsumer<LegacyButtonComponent>),
                    (startFollowingDispatcher as MNConsumer<LegacyButtonComponent>),
                    (startFollowDispatcher as MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>)
                )
            }

            // Only the referred-by badge is gated, by doIfValid; the referred members and personal
            // links are passed straight through on every render.
            doIfValid(fragment.person.referredByUser, ReferredByBadgeAdder(fragment))
            fragment.addReferredMembers(fragment.person.referredMembersList, fragment.person.id)
            fragment.addPersonalLinks(fragment.person.personalLinksList, fragment.person.isCurrentUser, false)

            // One SolmeBex badge group is added per flexSpacesMap entry, titled by the network's
            // collection name for that key, in the map's iteration order.
            for ((key, value) in fragment.person.flexSpacesMap) {
                fragment.addSolmeBexBadgeGroup(
                    Network.current().getSolmeBexCollectionName(key).toMNString(),
                    value,
                    (ViewResultConsumer(fragment, 10) as MNConsumer<BadgeModel>)
                )
            }

            // The introduction follows the same pattern as the bio. It is shown with a title when
            // present; otherwise the user's own profile gets a section title and an add prompt,
            // and other profiles get nothing.
            if (!fragment.person.introduction.isBlank()) {
                fragment.addTitledText(R.string.introduction, fragment.person.introduction)
            } else if (fragment.person.isCurrentUser) {
                fragment.addSectionTitle(R.string.introduction)
                fragment.addLargePrompt(
                    R.drawable.add_32, R.string.add_introduction,
                    NavigationAction(fragment, 5)
                )
            }

            fragment.addEvents(fragment.person.eventsList, SwitchedAction(fragment, 6))

            // The spacer is the last component, and renderAndPopulate runs only after every add
            // call, ending the build.
            fragment.addSpacer()
            fragment.renderAndPopulate()
            }
            ACTION_EDIT_COURSE_WORK -> {
                val space = target as SolmeBex
                val item = argument as CourseItemCard
                // Opens the web UI course-work editor for the item, scoped to the given space.
                WebUiNavigator.inSpace(space).editCourseWork(item).show()
            }
            else -> {
                // Reached for every code outside 0 to 3, negatives included, so the target must be
                // a Context and the argument a Comment.
                val context = target as Context
                val comment = argument as Comment
                Timber.d("Share Comment Selected...")
                AppUtil.launchShareCard(context, comment)
            }
        }
    }

    companion object {
        @JvmField
        val ACTION_SAVE_POST = 0
        @JvmField
        val ACTION_FINISH_REQUEST_ACCESS = 1
        @JvmField
        val ACTION_ITEM_RENDER = 2
        @JvmField
        val ACTION_EDIT_COURSE_WORK = 3
    }

}
