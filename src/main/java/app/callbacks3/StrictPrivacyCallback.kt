/*
 * Forwards results to target, with caseIndex picking the form. accept goes through
 * ConsumerDispatch and acceptThrows does the work. Index 0 logs an account-termination failure and
 * sends a general session failure. Indexes 1 and 2 close the loading dialog before sending the
 * error or false, 3 forwards the error alone, and any other index passes a TextGutterModel
 * through.
 */
package app.callbacks3

import app.builder.TextBuilder
import app.errors.ErrorMessages as ErrorText
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that forwards its value, or a result derived from it, to [target], chosen by [caseIndex].
 */
class StrictPrivacyCallback(consumer: MNConsumer<Any?>, val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    val target: MNConsumer<Any?>? = consumer

    override fun accept(p0: Any?) {
        ConsumerDispatch.accept(this, p0)
    }

    override fun acceptThrows(p0: Any?) {
        when (caseIndex) {
            0 -> {
                val err = p0 as CommandError
                // Logged at warning level with Timber.w, where ResultMappingConsumer logs its sync
                // failure with Timber.e.
                Timber.w(ErrorText.appendMessage(err, TextBuilder.create("Failed to terminate user account: ")))
                MNCallback.safeInvoke(target, AppSessionResult.generalFailure(err))
            }
            1 -> {
                LoadingDialog.close()
                target!!.accept(p0 as CommandError)
            }
            2 -> {
                LoadingDialog.close()
                // p0 is ignored; target receives false whatever value arrived.
                target!!.accept(false)
            }
            3 -> {
                // Same as case 1 except the loading dialog is left as it is.
                target!!.accept(p0 as CommandError)
            }
            else -> {
                MNCallback.safeInvoke(target, p0 as TextGutterModel)
            }
        }
    }
}
