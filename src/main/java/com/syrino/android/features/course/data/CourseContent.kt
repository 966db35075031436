/*
 * Builds a two-level table of contents from a flat, ordered list of course items, nesting each run
 * of lessons under the section they directly follow. It then answers display questions for that
 * tree: row margins, which item ends the displayed part, the 20-item "see more" cut-off in partial
 * mode, and row counts per viewing mode. toggleExpansion flips a section's expanded state and
 * returns the row range to insert or remove. Construction rewrites each item's nestedLessons, so
 * the items passed in are changed.
 */
package com.syrino.android.features.course.data

import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import okhttp3.internal.toImmutableList
import kotlin.math.min

class CourseContent(flatList: List<CourseContentTinyData>) {

    /**
     * isAddition is true when a collapsed section opens; positionRange covers its child rows in
     * the visible list.
     */
    data class AnimationResult(val isAddition: Boolean, val positionRange: IntRange)

    val flatItemsList: List<CourseContentTinyData> = flatList

    private val totalItemCount = flatList.size

    val topLevelItems: List<CourseContentTinyData>

    init {
        // Lessons directly following a section with that section as parent are nested under it;
        // any non-section item at top level ends the current section.
        val items = mutableListOf<CourseContentTinyData>()
        // A blank item, never matched because inSection stays false until a real section is seen.
        var currentSection = CourseContentTinyData()
        var inSection = false
        flatList.forEach { item ->
            item.nestedLessons = ArrayList()
            // Example: [S1, L(parent S1), L(parent S1), Q, L(parent S1)] gives S1 two lessons; Q
            // ends the section, so the last lesson stays at top level.
            if (inSection && currentSection.id == item.parentId) {
                currentSection.nestedLessons += item
            } else {
                items.add(item)
                if (item.isSection()) {
                    inSection = true
                    currentSection = item
                } else {
                    inSection = false
                }
            }
        }
        topLevelItems = items.toImmutableList()
    }

    /**
     * An expanded section with lessons gets false, so its last lesson gets the margin instead; any
     * other top-level item and every section's last lesson get true, and inner lessons or unknown
     * ids get false.
     */
    fun shouldHaveBottomMargin(postId: Long): Boolean {
        topLevelItems.forEach { post ->
            if (post.id == postId) {
                if (post.nestedLessons.isNotEmpty() && post.isExpanded) {
                    return false
                }
                return true
            }

            if (post.nestedLessons.isNotEmpty() && post.nestedLessons.last().id == postId) {
                return true
            }
        }
        return false
    }

    fun toggleExpansion(post: CourseContentTinyData): AnimationResult {
        if (!post.hasChildren()) {
            return AnimationResult(false, IntRange.EMPTY)
        }

        // Read before toggling, which flips the flag.
        val isAddition = !post.isExpanded
        val postId = post.id

        // Counts the visible rows before the post: one per top-level item plus the lessons of
        // expanded sections. With A expanded (2 lessons) then B, toggling B finds it at 3, so the
        // range is 4..3+childrenCount.
        var startPosition = 0
        var found = false
        search@ for (section in topLevelItems) {
            if (section.id == postId) {
                found = true
                break
            }
            startPosition++

            if (section.isExpanded) {
                for (lesson in section.nestedLessons) {
                    if (lesson.id == postId) {
                        found = true
                        break@search
                    }
                    startPosition++
                }
            }
        }
        if (!found) {
            startPosition = -1
        }

        post.toggleExpansion()

        return AnimationResult(
            isAddition = isAddition,
            positionRange = IntRange(startPosition + 1, startPosition + post.childrenCount)
        )
    }

    fun isEmpty() = topLevelItems.isEmpty()

    fun getPostChildren(postId: Long): List<CourseContentTinyData> =
        topLevelItems.firstOrNull { it.id == postId }?.nestedLessons.orEmpty()

    /**
     * The displayed items are the first N of flatItemsList, except in full mode, where they are
     * the first N of the visible items.
     */
    fun isLastDisplayedItem(mode: Int, postId: Long, showCurrentProgress: Boolean) =
        (if (!TableOfContentsViewingMode.isAnyPartial(mode) && TableOfContentsViewingMode.isFull(mode))
            flatItemsList.filter { it.isVisible } else flatItemsList)
            .getOrNull(totalNumberOfItemsToDisplay(mode, showCurrentProgress) - 1)?.id == postId

    /**
     * Partial mode shows at most 20 items; "see more" is needed only when there are more.
     */
    fun shouldDisplaySeeMoreInPartialView() =
        totalItemCount > 20

    /**
     * Index 19 is the 20th item, the last one partial mode shows.
     */
    fun shouldDisplaySeeMoreForItem(postId: Long) =
        shouldDisplaySeeMoreInPartialView() &&
            flatItemsList[19].id == postId

    fun isPreviewEnabled(postId: Long): Boolean =
        flatItemsList.firstOrNull { it.id == postId }?.previewEnabled ?: false

    /**
     * Cases are checked in order: empty content without progress gives 1 in any mode; partial mode
     * gives 20 for 35 items and 8 for 8.
     */
    fun totalNumberOfItemsToDisplay(mode: Int, showCurrentProgress: Boolean): Int {
        return when {
            isEmpty() && !showCurrentProgress -> 1
            TableOfContentsViewingMode.isAnyPartial(mode) -> min(20, totalItemCount)
            TableOfContentsViewingMode.isFull(mode) -> flatItemsList.filter { it.isVisible }.size
            else -> totalItemCount
        }
    }
}
