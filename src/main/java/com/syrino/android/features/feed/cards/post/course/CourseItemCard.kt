/*
 * Wraps a feed item for a course post and changes the generic article card rules by the post's
 * promptType: overview, section or lesson. Delete and share are always off. Editing a lesson is
 * limited to space hosts, moderators and the attributed instructor. Commenting on a section or
 * lesson also needs space membership. A non-empty attributedUser on the post replaces the
 * inherited author and reduces the avatar list and count to that one member.
 */
package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.ArticleCard

class CourseItemCard(feedData: FeedData) : ArticleCard(feedData) {
    override val canCurrentUserDelete: Boolean = false
    override val canCurrentUserShare: Boolean = false

    fun isCourseOverview(): Boolean = post.promptType == "course_overview"

    fun isCourseSection(): Boolean = post.promptType == "course_section"

    fun isCourseLesson(): Boolean = post.promptType == "course_lesson"

    val completionCriteria: String get() = post.completionCriteria

    fun hasCompletionCriteria(vararg completionCriteria: String): Boolean {
        // True when any given value is non-blank and equals the post's criteria, so a blank
        // criteria never matches.
        return completionCriteria.any { !it.isBlank() && it == this.completionCriteria }
    }

    fun isCurrentUserInstructor() = isCourseLesson() && User.current().id == post.attributedUserId

    public override val attributedUser: MemberData
        get() = if (post.attributedUser.isNotEmpty()) post.attributedUser
                else super.attributedUser

    val attributedUserAvatarUrls: List<String>
        get() = if (post.attributedUser.isNotEmpty()) listOf(post.attributedUser.avatarUrl)
                else post.attributedUserAvatarUrls

    val attributedUserCount: Int
        get() = if (post.attributedUser.isNotEmpty()) 1
                else post.attributedUserCount

    public override val canCurrentUserEdit: Boolean
        get() = if (isCourseLesson())
                    owningSpaceTag.isHostOrModerator ||
                    isCurrentUserInstructor()
                else super.canCurrentUserEdit

    override val commentsEnabled: Boolean
        get() {
            // Course sections and lessons only allow comments for space members
            val isCourseItem = isCourseSection() || isCourseLesson()
            val isMember = owningSpaceTag.isMember
            return super.commentsEnabled && (!isCourseItem || isMember)
        }


}
