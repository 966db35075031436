/*
 * A zero-argument callback that, when invoked, tells the spinner component's model to enter its
 * checked state.
 */
package app.spinner

import com.syrino.android.app.component.fancyspinner.FancySpinnerComponent

class FancySpinnerCheckedAction(val component: FancySpinnerComponent) : () -> Unit {

    override fun invoke() {
        component.model.markEnteredCheckedState()
    }
}
