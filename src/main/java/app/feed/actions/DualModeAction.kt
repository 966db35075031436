/*
 * Runs one of two follow-up steps, chosen by the integer mode that each public constructor fixes.
 * Mode 0 finishes a lesson progress update on an article composite. Mode 1 writes a notification
 * switch change to a space. The fields are untyped, and runThrows casts them back according to the
 * mode.
 */
package app.feed.actions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.SwitchModel
import java.io.Serializable

/**
 * MNAction with two modes: mode 0 finishes an article progress update,
 * mode 1 applies a notification switch change to the managed space.
 */
class DualModeAction private constructor(
    private val mode: Int,
    private val flag: Boolean,
    private val target: Any,
    private val callback: Any,
) : MNAction, Serializable {
    /**
     * Mode 0: target is the composite, and callback is the action run once the update is done.
     */
    constructor(composite: ArticleComposite, enabled: Boolean, onSuccess: MNAction) : this(0, enabled, composite, onSuccess)
    constructor(switchModel: SwitchModel, fragment: SpaceManagementFragment, enabled: Boolean) : this(1, enabled, switchModel, fragment)

    override fun runThrows() {
        when (mode) {
            0 -> {
                val composite = target as ArticleComposite
                val enabled = flag
                val onSuccess = callback as MNAction
                // Completion is forced only when enabled is true and the card has the "visited"
                // criterion; the cast throws if postCard is not a CourseItemCard.
                if ((composite.postCard as CourseItemCard).hasCompletionCriteria("visited") && enabled) {
                    composite.completionForced = true
                }
                // Clears any retry action that ArticleRetryConsumer stored on failure, before
                // onSuccess runs.
                composite.retryAction = null
                onSuccess.run()
            }
            else -> {
                // Any mode other than 0 lands here: the switch is marked idle, then enabled is
                // stored on the fragment's space.
                val switchModel = target as SwitchModel
                val fragment = callback as SpaceManagementFragment
                val enabled = flag
                switchModel.markIdle()
                fragment.space.receiveNotifications = enabled
            }
        }
    }

    override fun run() = ActionDispatcher.dispatch(this)
}
