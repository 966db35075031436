/*
 * Adapts a space's SolmeBexData into the Course feature. The space's "course_content" navigation
 * tab supplies the id, name, position and enabled state. The mutable courseProgress and
 * courseContent fields are replaced by network callbacks in fetchSupplementalCourseData and
 * markProgress, and the imported action helpers read them to answer the current-post and per-post
 * queries. The new-coursework flag is kept in IndicatorsRepository under the space id, not in this
 * object. updateData swaps the backing data so the tab-based getters follow it, but id keeps the
 * value computed at construction.
 */
package com.syrino.android.app.models.spaces.features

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
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SiloData.SiloPart
import com.syrino.android.extensions.getOrFalse
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.presenters.utils.SubscriptionHandler

class CourseImpl(
        private var course: SolmeBexData)
    : Course<SolmeBexData> {

    /**
     * Evaluated once, when the object is built. It is -1 if the space had no course_content tab
     * then, and a later updateData never changes it.
     */
    override val id: Course.Id = Course.Id(courseContentTab?.id ?: -1)
    /**
     * Reads and writes go to IndicatorsRepository under parentId. Reads give false when the
     * repository holds no entry for the space.
     */
    override var hasNewCoursework: Boolean
        get() = IndicatorsRepository.get(parentId)?.hasNewCoursework ?: false
        set(hasNewCoursework) {
            IndicatorsRepository.updateNewCourseworkIndicator(parentId, hasNewCoursework)
        }
    /**
     * Starts empty. updateCourseProgress replaces the whole value each time and never merges into
     * it.
     */
    override var courseProgress: CourseProgressData = CourseProgressData()
    /**
     * Starts with no items. Only setCourseContent replaces it, so if no fetch loads content, the
     * previous list stays in place.
     */
    override var courseContent: CourseContent = CourseContent(emptyList())

    override fun clearHasNewCourseworkFlag() {
        hasNewCoursework = false
    }

    // Navigation tab of this space that holds the course content feature
    val courseContentTab: FeatureTabData?
        get() = course.navigationTabs.firstOrNull { it.feature == "course_content" }

    override val name: MNString
        get() = courseContentTab?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.course_content_feature)

    override val overviewId: Long
        get() = course.overviewId

    override val parentId: Long
        get() = course.id

    override val position: Int
        get() = courseContentTab?.position ?: -1

    /**
     * Both the id check and the access check must pass. For example, overviewId -1 gives false for
     * anyone, while overviewId 12 gives true only for a member or when content preview is on.
     */
    override val shouldShowOverview: Boolean
        get() = overviewId >= 0 && (isContentPreviewEnabled || course.isMember)

    override val videoCompletionTriggerPercent: Int
        get() = course.videoCompletionTriggerPercent

    override val isContentPreviewEnabled: Boolean
        get() = course.enabledFeatures.getOrFalse(FeatureFlag.CONTENT_PREVIEW)

    override val isEnabled: Boolean
        get() = courseContentTab != null

    /**
     * On each path that does not fail, onNext runs exactly once, after the fetched data has been
     * stored. A disabled feature (no course_content tab) calls onNext at once and makes no
     * request.
     */
    override fun fetchSupplementalCourseData(handler: SubscriptionHandler?, onNext: MNAction, onError: MNConsumer<in CommandError>) {
        if (!isEnabled) {
            onNext.run()
            return
        }

        // During onboarding, progress is reset to an empty value instead of being fetched. Content
        // is loaded from the intermediate network, and only when preview is on.
        if(Onboarding.isActive) {
            updateCourseProgress(CourseProgressData())

            if (isContentPreviewEnabled) {
                val intermediateNetwork = Network.intermediate()

                NetworkPresenter.getCourseContent(handler, intermediateNetwork.id, course.id,
                    { courseContentList ->
                        setCourseContent(courseContentList)
                        onNext.run()
                    }, onError)
            } else {
                onNext.run()
            }

            // When onboarding is active and preview is off, the caller is allowed to continue at
            // once.
            return
        }

        // Members and preview-enabled spaces get progress and content in one request. Everyone
        // else gets progress only, so courseContent keeps whatever it held before.
        if (course.isMember || isContentPreviewEnabled) {
            NetworkPresenter.getCourseProgressAndContent(handler, course.id,
                { courseProgressData, courseContentList ->
                    updateCourseProgress(courseProgressData, courseContentList)
                    onNext.run()
                }, onError)
        } else {
            NetworkPresenter.getCourseProgress(handler, course.id,
                { courseProgressData ->
                    updateCourseProgress(courseProgressData)
                    onNext.run()
                }, onError)
        }
    }

    override fun getInstructorSiloPart(siloPart: SiloPart) = course.instructorSilo.getSiloPart(siloPart)

    override fun getStudentSiloPart(siloPart: SiloPart) = course.studentSilo.getSiloPart(siloPart)

    override fun getCourseContentSiloPart(siloPart: SiloPart) = course.courseContentSilo.getSiloPart(siloPart)

    override fun getLessonSiloPart(siloPart: SiloPart) = course.lessonSilo.getSiloPart(siloPart)

    override fun getSectionSiloPart(siloPart: SiloPart) = course.sectionSilo.getSiloPart(siloPart)

    override fun updateCourseProgress(courseProgressMapData: CourseProgressData) {
        courseProgress = courseProgressMapData
    }

    /**
     * Content is stored before progress, so both fields are filled by the time the caller's onNext
     * runs.
     */
    override fun updateCourseProgress(courseProgressMapData: CourseProgressData, courseContentData: ListData<CourseContentTinyData>) {
        setCourseContent(courseContentData)
        updateCourseProgress(courseProgressMapData)
    }

    /**
     * If the post already counts as complete in the current progress, no request is sent and
     * courseProgress is not refreshed. Otherwise the server's returned progress replaces the local
     * copy.
     */
    override fun markProgress(subscriptionHandler: SubscriptionHandler?, postId: Long,
            status: String, onNext: MNAction, onError: MNConsumer<in CommandError>) {
        if(isCompleted(postId)) {
            onNext.run()
        }
        else {
            NetworkPresenter.updatePostProgress(subscriptionHandler, postId, status,
                { courseProgressData ->
                    updateCourseProgress(courseProgressData)
                    onNext.run()
                }, onError)
        }
    }

    override fun setCourseContent(courseContentList: ListData<CourseContentTinyData>) {
        courseContent = CourseContent(courseContentList.items)
    }

    /**
     * Only the backing data changes. courseProgress, courseContent and the construction-time id
     * are left untouched.
     */
    override fun updateData(data: SolmeBexData) {
        course = data
    }

    /**
     * This is the same feature string used to find courseContentTab.
     */
    override fun toOwnableSpaceFeature(): String = "course_content"

    // Progress and current-post values are read from courseContent and courseProgress by the shared course helpers.
    override val courseContentPosts: List<CourseContentTinyData> get() = getTopLevelItems2()
    override val currentPostContextTitle: String get() = getCurrentPostContextTitle()
    override val currentPostId: Long get() = getCurrentPostId()
    override val currentPostImageUrl: String get() = getCurrentPostImageUrl()
    override val currentPostLink: String get() = getCurrentPostLink()
    override val currentPostProgress: Int get() = getCurrentPostPercentage()
    override val currentPostTitle: String get() = getCurrentPostTitle()
    override val currentPostVideoFlag: Boolean get() = isCurrentPostVideo()
    override val isCourseCompleted: Boolean get() = isCourseComplete()
    override val isCurrentPostEmpty: Boolean get() = isCurrentPostEmpty()
    override val hasOverviewId: Boolean get() = hasOverview()
    override val overallCourseProgress: Int get() = getOverviewProgress()
    /**
     * Each per-post query passes the id straight to an action helper. Their answers therefore
     * depend on the latest fetched content and progress.
     */
    override fun getPostChildren(postId: Long): List<CourseContentTinyData> = getPostChildren2(postId)
    override fun getPostUnlockDate(postId: Long): String? = getLessonUnlockDate(postId)
    override fun getProgress(postId: Long): Int = getLessonProgress(postId)
    override fun isLocked(postId: Long): Boolean = isLessonLocked(postId)
    /**
     * markProgress calls this to skip a request for a post that is already complete.
     */
    override fun isCompleted(postId: Long): Boolean = isLessonComplete(postId)
    override fun hasProgress(postId: Long): Boolean = hasLessonProgress(postId)
    override fun isPostTimeUnlock(postId: Long): Boolean = hasLessonUnlockDate(postId)
    override fun isPreviewEnabled(postId: Long): Boolean = isPreviewEnabled2(postId)

}
