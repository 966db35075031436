/*
 * Fills a poll choice component's model with the choice at the given index of the draft. The draft
 * must be a DraftPoll and the component's model a PollChoiceModel, or the casts throw.
 */
package app.ui.callbacks

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import java.io.Serializable

class PollChoiceConsumer(
        val draftPost: DraftPost<*>
) : MNBiConsumer<Int, PollChoiceComponent>, Serializable {
    override fun accept(index: Int, component: PollChoiceComponent) {
        val model = component.model as PollChoiceModel
        model.choice = (draftPost as DraftPoll).choicesList[index]
    }
}
