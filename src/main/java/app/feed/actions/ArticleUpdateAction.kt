package app.feed.actions

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.articles.ArticleComposite
import java.io.Serializable

/**
 * MNAction that updates article/lesson progress.
 * Used as a retry action when a progress update fails.
 */
class ArticleUpdateAction(
    private val composite: ArticleComposite,
    private val enabled: Boolean,
    private val onSuccess: MNAction
) : MNAction, Serializable {

    /**
     * Each retry calls setLessonProgress again with the same flag and success action.
     */
    override fun runThrows() {
        composite.setLessonProgress(enabled, onSuccess)
    }

    override fun run() = ActionDispatcher.dispatch(this)
}
