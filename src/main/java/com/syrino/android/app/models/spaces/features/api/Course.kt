/*
 * Defines the course Feature: content and progress data, per-post queries keyed by post id, a
 * "current post" snapshot, silo-part strings, and two network calls that report back through
 * onNext and onError callbacks. Progress and content arrive through the updateCourseProgress
 * overloads and setCourseContent, and hasNewCoursework is the one writable property, with
 * clearHasNewCourseworkFlag beside it. EMPTY stands in when there is no course. It takes Feature
 * members from Feature.EMPTY, fixes some values, and forwards most post queries to top-level
 * functions in the actions package. Both network calls fail with a generic error.
 */
package com.syrino.android.app.models.spaces.features.api

import actions.getCurrentPostContextTitle
import actions.getCurrentPostId
import actions.getCurrentPostImageUrl
import actions.getCurrentPostLink
import actions.getCurrentPostPercentage
import actions.getCurrentPostTitle
import actions.getLessonProgress
import actions.getLessonUnlockDate
import actions.getOverviewProgress
import actions.getPostChildren2
import actions.getTopLevelItems2
import actions.hasLessonProgress
import actions.hasLessonUnlockDate
import actions.hasOverview
import actions.isCourseComplete
import actions.isCurrentPostEmpty
import actions.isCurrentPostVideo
import actions.isLessonComplete
import actions.isLessonLocked
import actions.isPreviewEnabled2
import actions.loadCourseData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SiloData.SiloPart
import com.syrino.android.extensions.empty
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.presenters.utils.SubscriptionHandler

interface Course<T> : Feature<T>
{
    companion object {}

    override val id: Id

    /**
     * Course ids are typed separately from other features' ids, though each still wraps a plain
     * Long.
     */
    class Id(override val value: Long) : Feature.Id

    val courseContent: CourseContent
    val courseContentPosts: List<CourseContentTinyData>
    val courseProgress: CourseProgressData
    val currentPostContextTitle: String
    val currentPostId: Long
    val currentPostImageUrl: String
    val currentPostLink: String
    val currentPostProgress: Int
    val currentPostTitle: String
    val currentPostVideoFlag: Boolean
    val isContentPreviewEnabled: Boolean
    val isCourseCompleted: Boolean
    val isCurrentPostEmpty: Boolean
    /**
     * The only var in the interface, so callers may set it directly as well as through
     * clearHasNewCourseworkFlag.
     */
    var hasNewCoursework: Boolean
    val hasOverviewId: Boolean
    val overviewId: Long
    val overallCourseProgress: Int
    val videoCompletionTriggerPercent: Int
    val shouldShowOverview: Boolean

    /**
     * One overload takes progress alone, the other also the content list; an implementation may
     * treat them differently, as EMPTY does below.
     */
    fun updateCourseProgress(courseProgressMapData: CourseProgressData)
    fun updateCourseProgress(courseProgressMapData: CourseProgressData, courseContentData: ListData<CourseContentTinyData>)
    fun setCourseContent(courseContentList: ListData<CourseContentTinyData>)
    fun getPostChildren(postId: Long): List<CourseContentTinyData>

    /**
     * @param subscriptionHandler Can be null.
     */
    fun markProgress(
        subscriptionHandler: SubscriptionHandler?,
        postId: Long,
        status: String,
        onNext: MNAction,
        onError: MNConsumer<in CommandError>,
    )

    /**
     * The only per-post query that may return null.
     */
    fun getPostUnlockDate(postId: Long): String?
    fun getProgress(postId: Long): Int
    fun getCourseContentSiloPart(siloPart: SiloPart): String
    fun getLessonSiloPart(siloPart: SiloPart): String
    fun getSectionSiloPart(siloPart: SiloPart): String
    fun getInstructorSiloPart(siloPart: SiloPart): String
    fun getStudentSiloPart(siloPart: SiloPart): String
    fun clearHasNewCourseworkFlag()
    fun isLocked(postId: Long): Boolean
    fun isCompleted(postId: Long): Boolean
    fun hasProgress(postId: Long): Boolean
    fun isPostTimeUnlock(postId: Long): Boolean
    fun isPreviewEnabled(postId: Long): Boolean
    /**
     * As with markProgress, the handler may be null and results arrive only through the callbacks.
     */
    fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onNext: MNAction, onError: MNConsumer<in CommandError>,)

    override fun toOwnableSpaceFeature(): String

    /**
     * Members not overridden here come from Feature.EMPTY through delegation.
     */
    object EMPTY : Course<Any>, Feature<Any> by Feature.EMPTY
    {
        override val id = Id(-1)
        // EMPTY uses -1 for its id, overviewId and videoCompletionTriggerPercent, with an empty
        // content list and default progress data.
        override val courseContent = CourseContent(emptyList())
        override val courseProgress = CourseProgressData()
        override val overviewId = -1L
        override val videoCompletionTriggerPercent = -1
        override val isContentPreviewEnabled = false
        override val shouldShowOverview = false
        // Reads always give false and writes are discarded, so setting the flag on EMPTY has no
        // effect.
        override var hasNewCoursework: Boolean
            get() = false
            set(_) {}

        // Forwarded explicitly to Feature.EMPTY rather than left to the delegation clause.
        override fun refreshParent(
            handler: SubscriptionHandler,
            onSuccess: MNAction,
            onError: MNConsumer<in CommandError>,
        ) = Feature.EMPTY.refreshParent(handler, onSuccess, onError)

        override fun clearHasNewCourseworkFlag() = Unit

        // Always reports CommandError.genericError() and never calls onNext, so callers end in
        // their error path.
        override fun fetchSupplementalCourseData(
            handler: SubscriptionHandler?,
            onNext: MNAction,
            onError: MNConsumer<in CommandError>
        ) = onError.accept(CommandError.genericError())

        // These getters are computed on every read by calling the actions functions, not stored in
        // EMPTY, so successive reads can differ if those functions do.
        override val courseContentPosts get() = getTopLevelItems2()
        // Every silo-part getter on EMPTY returns String.empty() whatever siloPart is passed.
        override fun getCourseContentSiloPart(siloPart: SiloPart) = String.empty()
        override val currentPostContextTitle get() = getCurrentPostContextTitle()
        override val currentPostId get() = getCurrentPostId()
        override val currentPostImageUrl get() = getCurrentPostImageUrl()
        override val currentPostLink get() = getCurrentPostLink()
        override val currentPostProgress get() = getCurrentPostPercentage()
        override val currentPostTitle get() = getCurrentPostTitle()
        override val currentPostVideoFlag get() = isCurrentPostVideo()
        override val hasOverviewId get() = hasOverview()
        override val overallCourseProgress get() = getOverviewProgress()
        override fun getInstructorSiloPart(siloPart: SiloPart) = String.empty()
        override fun getLessonSiloPart(siloPart: SiloPart) = String.empty()
        override fun getPostChildren(postId: Long) = getPostChildren2(postId)
        override fun getPostUnlockDate(postId: Long) = getLessonUnlockDate(postId)
        override fun getProgress(postId: Long) = getLessonProgress(postId)
        override fun getSectionSiloPart(siloPart: SiloPart) = String.empty()
        override fun getStudentSiloPart(siloPart: SiloPart) = String.empty()
        override fun hasProgress(postId: Long) = hasLessonProgress(postId)
        override fun isCompleted(postId: Long) = isLessonComplete(postId)
        override val isCourseCompleted get() = isCourseComplete()
        override val isCurrentPostEmpty: Boolean get() = isCurrentPostEmpty()
        override fun isLocked(postId: Long) = isLessonLocked(postId)

        // Answers the time-unlock question by whether the lesson has an unlock date.
        override fun isPostTimeUnlock(postId: Long) = hasLessonUnlockDate(postId)
        override fun isPreviewEnabled(postId: Long) = isPreviewEnabled2(postId)

        // Like fetchSupplementalCourseData, fails at once with a generic error whatever the post
        // id or status, and never calls onNext.
        override fun markProgress(
            subscriptionHandler: SubscriptionHandler?,
            postId: Long,
            status: String,
            onNext: MNAction,
            onError: MNConsumer<in CommandError>,
        ) = onError.accept(CommandError.genericError())

        override fun setCourseContent(courseContentList: ListData<CourseContentTinyData>) = Unit
        override fun toOwnableSpaceFeature() = ""
        // The single-argument overload does nothing on EMPTY, while the two-argument one below
        // hands both inputs to loadCourseData.
        override fun updateCourseProgress(courseProgressMapData: CourseProgressData) = Unit
        override fun updateCourseProgress(
            courseProgressMapData: CourseProgressData,
            courseContentData: ListData<CourseContentTinyData>
        ) = loadCourseData(courseProgressMapData, courseContentData)
    }
}
