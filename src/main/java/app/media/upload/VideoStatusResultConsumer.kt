package app.media.upload

import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.data.models.VideoStatus
import java.io.Serializable

/**
 * MNTriConsumer that processes the video status result from an activity result.
 * Extracts the VideoStatus from the result intent's extras and invokes the callback with it.
 */
class VideoStatusResultConsumer(
    private val onResult: MNConsumer<MNOptional<VideoStatus?>>
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(t: Any?, u: Any?, v: Any?) {
        // requestCode and resultCode are cast but unused; only the intent extras decide the
        // result.
        val requestCode = t as Int?
        val resultCode = u as Int?
        val intent = v as Intent?

        val result = intent?.extras?.get("result_status") as VideoStatus?
        MNCallback.safeInvoke(onResult, MNOptional(result))
    }
}
