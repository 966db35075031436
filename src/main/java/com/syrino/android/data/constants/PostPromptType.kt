/*
 * Names post prompt kinds as strings and offers checks for the course-related kinds. isCourseItem
 * covers all three course kinds together, while isOverview, isSection and isLesson each test a
 * single one by string equality.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.extensions.isEqualAny
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PostPromptType.NONE,
    PostPromptType.INTRODUCTION,
    PostPromptType.COURSE_OVERVIEW,
    PostPromptType.COURSE_SECTION,
    PostPromptType.COURSE_LESSON
)
annotation class PostPromptType
{
    companion object
    {
        const val NONE = ""
        const val INTRODUCTION = "introduction"
        const val COURSE_OVERVIEW = "course_overview"
        const val COURSE_SECTION = "course_section"
        const val COURSE_LESSON = "course_lesson"

        // NONE and INTRODUCTION return false, as does any string not among the constants.
        fun isCourseItem(promptType: String): Boolean =
            promptType.isEqualAny(
                COURSE_OVERVIEW,
                COURSE_SECTION,
                COURSE_LESSON
            )

        // Kotlin == on strings compares content, so the exact, case-sensitive value must match.
        fun isOverview(promptType: String): Boolean =
            promptType == COURSE_OVERVIEW

        fun isSection(promptType: String): Boolean =
            promptType == COURSE_SECTION

        fun isLesson(promptType: String): Boolean =
            promptType == COURSE_LESSON
    }
}
