package app.activityresult

import app.lambdas.ActionRunner
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * ActionCallback - One-argument callback that ends in running an action.
 *
 * The case index selects the handler:
 * - 0: command error, shown in a dialog that runs the action afterwards
 * - 1: button click
 * - 2: command error, hides the keyboard, runs the action and shows the error
 * - any other value: gutter click
 *
 * @property action The action run by the handler
 * @property caseIndex The case index determining which handler to use
 */
class ActionCallback(
    val action: MNAction,
    val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    /**
     * The case index is fixed at construction; each case casts the argument to its own type and
     * throws ClassCastException if it differs.
     */
    override fun acceptThrows(param: Any?) {
        when (caseIndex) {
            0 -> {
                val error = param as CommandError
                // The action runs only after the error dialog, through the runner, not before it
                // is shown.
                DialogUtil.showError(error, ActionRunner(action, 0))
            }
            1 -> {
                val model = param as ButtonModel
                action.run()
            }
            2 -> {
                val error = param as CommandError
                // The keyboard is hidden and the action run before the error is shown, so the
                // dialog is not covered by the keyboard.
                AppUtil.hideKeyboard()
                action.run()
                DialogUtil.showError(error)
            }
            else -> {
                val model = param as TextGutterModel
                action.run()
            }
        }
    }

    /**
     * Every case hands the argument to the shared dispatch, which is expected to reach
     * acceptThrows with this instance.
     */
    override fun accept(param: Any?) {
        when (caseIndex) {
            0 -> {
                ConsumerDispatch.dispatch(this, param)
            }
            1 -> {
                ConsumerDispatch.dispatch(this, param)
            }
            2 -> {
                ConsumerDispatch.dispatch(this, param)
            }
            else -> {
                ConsumerDispatch.dispatch(this, param)
            }
        }
    }
}
