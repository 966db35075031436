package app.feed.actions

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.components.articles.ArticleComposite
import java.io.Serializable

/**
 * MNConsumer that sets up retry state when a command error occurs.
 * Sets the retry action and shows the retry card on the article composite.
 */
class ArticleRetryConsumer(
    private val composite: ArticleComposite,
    private val enabled: Boolean,
    private val onSuccess: MNAction
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        // Each error replaces the stored retry action, so only the most recent failed update is
        // retried.
        composite.retryAction = ArticleUpdateAction(composite, enabled, onSuccess)
        // The retry action is stored before the card is shown, so the card always has an action to
        // replay.
        composite.showRetryCard()
    }

    override fun accept(t: Any?) = ConsumerDispatch.dispatch(this, t)
}
