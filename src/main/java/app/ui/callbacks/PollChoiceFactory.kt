/*
 * Builds a fresh poll choice component on each run, whose new model routes text changes to
 * UiStateAction(composer, 1), so every choice created reports back to the same composer.
 */
package app.ui.callbacks

import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import app.dispatch6.UiStateAction

class PollChoiceFactory(val composer: ComposerComponent) : MNResult<PollChoiceComponent> {
    override fun run(): PollChoiceComponent {
        return PollChoiceComponent(PollChoiceModel().apply {
            onTextChangedHandler = UiStateAction(composer, 1)
        })
    }
}
