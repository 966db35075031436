package app.tasks

import android.view.View

import androidx.core.widget.ContentLoadingProgressBar

import com.facebook.internal.FileLruCache
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.xodee.client.video.VideoFrameTextureBuffer

import java.io.File

// Runs one of several unrelated tasks on the given target, chosen by task.
class MultiTaskRunnable(val target: Any, val task: Int) : Runnable {
    /**
     * Every cast is unchecked against task, so a target of the wrong type for its task throws
     * ClassCastException when run.
     */
    override fun run() {
        when (task) {
            0 -> {
                val progressBar = target as ContentLoadingProgressBar
                // The hide is now done, so the pending flag is cleared and the start time reset to
                // -1 before the view goes GONE.
                progressBar.mPostedHide = false
                progressBar.mStartTime = -1L
                progressBar.visibility = View.GONE
            }
            1 -> FileLruCache.b(target as Array<out File>)
            2 -> (target as com.google.android.material.timepicker.c).k()
            3 -> MNCallback.safeInvoke(target as MNAction)
            else -> (target as VideoFrameTextureBuffer).release()
        }
    }
}
