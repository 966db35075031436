/*
 * Applies a fetched progress record and content list to a CourseImpl, then signals completion.
 * Both values arrive untyped and are cast, so any other payload throws ClassCastException.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.features.course.data.CourseContent
import com.syrino.android.data.json.CourseContentTinyData as ContentData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import java.io.Serializable

class CourseContentUpdater(
    @JvmField val course: CourseImpl,
    @JvmField val onNext: MNAction
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(progress: Any?, contentsData: Any?) {
        val _progress = progress as CourseProgressData
        val _contentsData = contentsData as ListData<ContentData>
        // Progress is applied before the content object is replaced wholesale, and onNext runs
        // only once both are set.
        course.updateCourseProgress(_progress)
        course.courseContent = CourseContent(_contentsData.items)
        onNext.run()
    }
}
