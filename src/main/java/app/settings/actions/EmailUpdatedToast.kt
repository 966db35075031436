/*
 * Singleton no-argument function that shows the email-updated success toast when invoked.
 */
package app.settings.actions


import com.syrino.android.R
import com.syrino.android.models.utils.ToastUtil

object EmailUpdatedToast: ()->Unit {
    override fun invoke() {
        ToastUtil.showSuccess(R.string.email_updated_successfully)
    }
}
