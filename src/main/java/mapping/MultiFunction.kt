/*
 * Gathers five unrelated functional interfaces into one stateless class, and each companion
 * constant is a separate instance that could serve any of them. apply pairs course progress with
 * its content list, the JSON transform delegates straight to CrashlyticsReportJsonTransform, and
 * evaluate acts as the ID3 frame predicate. The remaining two methods return constants without
 * reading their arguments.
 */
package mapping

import android.util.JsonReader
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.course.data.CourseProgressAndContent
import io.reactivex.functions.BiFunction
import org.apache.commons.lang3.function.FailableIntToLongFunction

class MultiFunction : Id3Decoder.FramePredicate,
    CrashlyticsReportJsonTransform.a_2<Any>,
    Continuation<Any?, Int>,
    BiFunction<CourseProgressData, ListData<Any?>, CourseProgressAndContent>,
    FailableIntToLongFunction<Throwable> {

    companion object {
        @JvmField
        val PROGRESS_AND_CONTENT_MERGER = MultiFunction()
        @JvmField
        val INT_TO_LONG_MAPPER = MultiFunction()
        @JvmField
        val MP3_FRAME_PREDICATE = MultiFunction()
        @JvmField
        val TASK_RESULT_MAPPER = MultiFunction()
        @JvmField
        val JSON_READER_TRANSFORM = MultiFunction()
    }

    override fun apply(progressData: CourseProgressData, contentData: ListData<Any?>): CourseProgressAndContent {
        return CourseProgressAndContent(progressData, contentData)
    }

    override fun a(jsonReader: JsonReader): Any = CrashlyticsReportJsonTransform.a(jsonReader)

    override fun applyAsLong(i: Int): Long {
        return 0L
    }

    /**
     * Because && binds tighter than ||, this is two alternative groups, and a capabilities value
     * of 2 replaces the last check in either group; for example, evaluate(2, 67, 79, 77, 0) is
     * true even though sampleRateIndex is 0.
     */
    override fun evaluate(capabilities: Int, id3: Int, flags: Int, format: Int, sampleRateIndex: Int): Boolean {
        // Character codes of the frame ids COMM and MLLT
        return id3 == 67 &&
                flags == 79 &&
                format == 77 &&
                (sampleRateIndex == 77 || capabilities == 2) ||
                id3 == 77 &&
                flags == 76 &&
                format == 76 &&
                (sampleRateIndex == 84 || capabilities == 2)
    }

    override fun then(task: Task<Any?>): Int {
        return 403
    }
}
