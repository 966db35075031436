package app.tasks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.xodee.client.video.VideoFrameTextureBuffer

// Runs one of several unrelated tasks on the given target, chosen by task.
class MultiTaskRunnable(val target: Any, val task: Int) : Runnable {
    /**
     * Every cast is unchecked against task, so a target of the wrong type for its task throws
     * ClassCastException when run.
     */
    override fun run() {
        when (task) {
            3 -> MNCallback.safeInvoke(target as MNAction)
            else -> (target as VideoFrameTextureBuffer).release()
        }
    }
}
