/*
 * Handles a three-argument callback by kind: kind 0 forwards the second and third arguments to a
 * feed fragment's onScroll, and any other kind turns an activity result into a local file and
 * passes it, wrapped in MNOptional, to the target consumer.
 */
package app.feed.actions2

import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import java.io.Serializable

class ScrollOrResultConsumer(
    val target: Any,
    val kind: Int
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun accept(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?
    ) {
        when (kind) {
            // arg1 is ignored here, and arg2 and arg3 must both be Int.
            0 -> (target as BaseFeedFragment).onScroll(arg2 as Int, arg3 as Int)
            else -> (target as MNConsumer<MNOptional<*>>).accept(
                MNOptional(ExternalServiceHelper.getLocalFileFromResult(arg1 as Int, arg2 as Int, arg3 as Intent?))
            )
        }
    }
}
