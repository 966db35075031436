package concurrency

import com.syrino.android.features.course.components.TableOfContentsDriver

/**
 * Work posted to run after the current layout pass. Kind 3 loads a table of contents whose
 * composite is attached by then; any other kind runs [target] as a Runnable.
 */
class DelayedRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> (target as TableOfContentsDriver).populateData()
            else -> (target as Runnable).run()
        }
    }
}
