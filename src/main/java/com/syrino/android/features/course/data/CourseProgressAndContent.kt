package com.syrino.android.features.course.data

import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData

/**
 * A course's progress and its table of contents, fetched together.
 */
class CourseProgressAndContent(
    val courseProgressData: CourseProgressData,
    val courseContent: ListData<CourseContentTinyData>,
)
