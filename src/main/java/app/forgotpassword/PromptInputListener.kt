/*
 * Handles an edit model and its text for the forgot-password prompt: the footer's next button is
 * enabled only for non-blank text, and blank text also clears the held edit model's error and left
 * message.
 */
package app.forgotpassword


import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordPromptFragmentModel
import org.apache.commons.lang3.StringUtils
import java.io.Serializable

class PromptInputListener(
    @JvmField val promptModel: ForgotPasswordPromptFragmentModel,
    @JvmField val editModel: EditModel
) : MNBiConsumer<EditModel, String>, Serializable {
    override fun accept(first: EditModel?, second: String?) {
        // The text must be non-null for this cast to succeed.
        val inputText = second as String

        promptModel.footerModel?.isNextButtonEnabled = inputText.isNotBlankOrNull()
        promptModel.footerModel?.markDirty()

        // Whitespace-only text counts as blank, so "  " disables Next and clears the error;
        // non-blank text leaves any existing error as it is.
        if (StringUtils.isBlank(inputText)) {
            editModel.setHasError(false)
            editModel.setLeftMessageText(MNString.EMPTY)
            editModel.markPropertyChanged("LEFT_MESSAGE")
        }
    }
}
