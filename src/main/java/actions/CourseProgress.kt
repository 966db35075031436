@file:JvmName("CourseProgress")

package actions

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.models.utils.UrlUtil

/*
 * Course values worked out from a course's content tree and its progress map. The "current post"
 * is the lesson the member should take next: the first lesson, in course order, that is not yet
 * complete; in a finished course, its last lesson. A course without lessons has no current post.
 */

private fun Course<out Any?>.currentPost(): CourseContentTinyData? =
    courseContent.flatItemsList.filter { !it.isSection() }.let { lessons -> lessons.firstOrNull { !isLessonComplete(it.id) } ?: lessons.lastOrNull() }

/** Title of the section holding the current post, or empty when it is not inside a section. */
fun Course<out Any?>.getCurrentPostContextTitle(): String {
    val post = currentPost() ?: return ""
    return courseContent.flatItemsList.firstOrNull { it.id == post.parentId && it.isSection() }?.title ?: ""
}

/** Id of the current post, or -1 when there is none. */
fun Course<out Any?>.getCurrentPostId(): Long = currentPost()?.id ?: -1L

fun Course<out Any?>.getCurrentPostImageUrl(): String = currentPost()?.mainImageUrl ?: ""

/** The app's deep link to the current post in the current network, or empty when there is none. */
fun Course<out Any?>.getCurrentPostLink(): String = currentPost()?.let { UrlUtil.applyScheme("spaces/${Network.current().id}/posts/${it.id}") } ?: ""

/** Progress of the current post in percent; 0 when there is none. */
fun Course<out Any?>.getCurrentPostPercentage(): Int = currentPost()?.let { getLessonProgress(it.id) } ?: 0

fun Course<out Any?>.getCurrentPostTitle(): String = currentPost()?.title ?: ""

fun Course<out Any?>.isCurrentPostVideo(): Boolean = currentPost()?.isVideo ?: false

fun Course<out Any?>.isCurrentPostEmpty(): Boolean = currentPost() == null

/** A negative overview id means the course has no overview post. */
fun Course<out Any?>.hasOverview(): Boolean = overviewId >= 0

/** Progress of the whole course in percent. */
fun Course<out Any?>.getOverviewProgress(): Int = courseProgress.percentComplete

fun Course<out Any?>.isCourseComplete(): Boolean = courseProgress.percentComplete >= 100

/** Lessons nested under the top-level item [postId]; empty for a lesson or an unknown id. */
fun Course<out Any?>.getPostChildren2(postId: Long): List<CourseContentTinyData> =
    courseContent.topLevelItems.firstOrNull { it.id == postId }?.nestedLessons ?: emptyList()

fun Course<out Any?>.getTopLevelItems2(): List<CourseContentTinyData> = courseContent.topLevelItems

fun Course<out Any?>.getLessonProgress(postId: Long): Int = courseProgress.getProgress(postId)

/** Whether any progress was recorded for the post, even 0 percent. */
fun Course<out Any?>.hasLessonProgress(postId: Long): Boolean = courseProgress.postProgress.containsKey(postId)

fun Course<out Any?>.isLessonComplete(postId: Long): Boolean = courseProgress.isCompleted(postId)

/** The post's unlock date while it lies ahead, as the course's progress carries it; empty when it is unlocked. */
fun Course<out Any?>.getLessonUnlockDate(postId: Long): String = courseProgress.getUnlockDate(postId)

fun Course<out Any?>.hasLessonUnlockDate(postId: Long): Boolean = getLessonUnlockDate(postId).isNotEmpty()

/** A post is locked only while it waits for an unlock date. */
fun Course<out Any?>.isLessonLocked(postId: Long): Boolean = hasLessonUnlockDate(postId)

/** Content preview must be on for the course and for the post itself. */
fun Course<out Any?>.isPreviewEnabled2(postId: Long): Boolean =
    isContentPreviewEnabled && courseContent.flatItemsList.any { it.id == postId && it.previewEnabled }

/** Stores fresh progress and content together. */
fun Course<out Any?>.loadCourseData(progress: CourseProgressData, content: ListData<CourseContentTinyData>) {
    updateCourseProgress(progress)
    setCourseContent(content)
}
