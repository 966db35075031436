/*
 * Holds one poll choice's data and an optional text-change callback, which signalTextChanged runs;
 * it does nothing while no handler is set.
 */
package com.syrino.android.features.content.polls.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@StabilityInferred(parameters = 0)
class PollChoiceModel : BaseComponentModel<PollChoiceModel>() {
    var choice: ChoiceData = ChoiceData()
    var onTextChangedHandler: MNAction? = null

    fun signalTextChanged() {
        onTextChangedHandler?.run()
    }
}
