/*
 * Describes a course item as a lesson, overview or section based on its prompt type. It also holds
 * nested lessons and local expand and visibility state for a collapsible list. An id of -1 marks
 * it empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.constants.PostPromptType

class CourseContentTinyData : JsonData()
{
    @SerializedName("is_video")
    var isVideo = false

    @SerializedName("preview_enabled")
    var previewEnabled = false

    @SerializedName("id")
    var id: Long = -1

    @SerializedName("position")
    var position: Long = -1

    @SerializedName("parent_id")
    var parentId: Long = -1

    @SerializedName("prompt_type")
    var promptType: String = "course_lesson"

    @SerializedName("title")
    var title = ""

    @SerializedName("simple_text")
    var simpleText = ""

    @SerializedName("main_image_url")
    var mainImageUrl = ""

    var nestedLessons: List<CourseContentTinyData> = ArrayList()

    /**
     * Changed only through toggleExpansion, which also drives the children's visibility.
     */
    var isExpanded = true
        private set

    /**
     * Set only by a parent's toggleExpansion, since the setter is private to this class.
     */
    var isVisible = true
        private set

    /**
     * Collapsing an expanded item hides each direct child, and expanding shows them again;
     * grandchildren keep their own visibility.
     */
    fun toggleExpansion()
    {
        isExpanded = !isExpanded
        for (lesson in nestedLessons)
        {
            lesson.isVisible = isExpanded
        }
    }

    val childrenCount: Int
        get() = nestedLessons.size

    fun hasChildren(): Boolean
    {
        return nestedLessons.isNotEmpty()
    }

    override fun isEmpty(): Boolean
    {
        return id == -1L
    }

    val isLesson: Boolean @JvmName("isLessonValue") get() = isLesson()
    fun isLesson(): Boolean
    {
        return PostPromptType.isLesson(promptType)
    }

    val isOverview: Boolean @JvmName("isOverviewValue") get() = isOverview()
    fun isOverview(): Boolean
    {
        return PostPromptType.isOverview(promptType)
    }

    val isSection: Boolean @JvmName("isSectionValue") get() = isSection()
    fun isSection(): Boolean
    {
        return PostPromptType.isSection(promptType)
    }
}
