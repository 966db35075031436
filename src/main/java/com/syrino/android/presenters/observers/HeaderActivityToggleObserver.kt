/*
 * Listens for the header-activity broadcast on a fragment and passes it to a
 * HeaderIndicatorConsumer bound to the space, fragment and title model. The companion holds two
 * checks. One decides whether the indicator concerns the fragment's primary space. The other
 * decides whether a space has new feed, event or coursework activity.
 */
package com.syrino.android.presenters.observers

import app.space.header.HeaderIndicatorConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import kotlin.jvm.JvmStatic

class HeaderActivityToggleObserver(titleModel: TitleModel,
                                   spaceId: Long,
                                   fragment: MBFragment) :
        BroadcastObserver(
                fragment,
                "event:data:header_activity",
                false,
                HeaderIndicatorConsumer(spaceId, fragment, titleModel)) {

    companion object {
        /**
         * True only when currentSpaceId is the fragment's primary space and that space reports
         * membership.
         */
        @JvmStatic fun shouldUpdateIndicator(currentSpaceId: Long, fragment: MBFragment): Boolean {
            val space = SpaceContext.getPrimarySpace(fragment)
            return currentSpaceId == space.id && space.isMember
        }

        /**
         * True if feed, events or coursework has new activity for spaceId, ignoring the kind the
         * fragment already shows for the primary space. For example, a BaseSpaceFeedFragment on
         * the primary space with only new feed activity returns false, while the same fragment
         * checking another space returns true.
         */
        fun hasNewActivity(spaceId: Long, fragment: MBFragment): Boolean {
            val space = SpaceContext.getPrimarySpace(fragment)
            val isCurrentSpace = space.id == spaceId
            val targetSpace = OwnableSpace[spaceId]
            val isFeed = fragment is BaseSpaceFeedFragment
            val feedFromCurrentSpace = isFeed && isCurrentSpace
            val isEvents = fragment is EventsFragment
            val eventsFromCurrentSpace = isEvents && isCurrentSpace
            val isMoments = fragment is TableOfContentsFragment
            val feed = !feedFromCurrentSpace && targetSpace.feedFeature.hasFeedNewActivity
            val events = !eventsFromCurrentSpace && targetSpace.eventFeature.hasNewEvents
            // Unlike feed and events, coursework is ignored on a TableOfContentsFragment whichever
            // space spaceId names.
            val coursework = !isMoments && CourseHelper.hasNewCoursework(spaceId)

            return feed || events || coursework
        }
    }
}
