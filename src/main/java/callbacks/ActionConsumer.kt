package callbacks

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.articles.ArticleComposite
import java.io.Serializable

/** Completion of a lesson progress update (kind 4). */
class ActionConsumer(@JvmField val target: Any, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // Kind 4: the lesson progress was saved; the next-lesson control is usable again.
        (target as ArticleComposite).nextLessonNavigation.model.markIdle()
    }
}
