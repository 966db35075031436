/*
 * Link-tap consumer for the about-plan screen. When shouldOpen is true, it logs and opens the
 * company URL in the browser; when false, taps do nothing. The URL is read from the fragment's
 * space at tap time.
 */
package app.payments.callbacks


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

class OpenCompanyLinkConsumer(
    private val shouldOpen: Boolean,
    private val fragment: BaseAboutPlanFragment<*>
) : MNConsumer<LinkModel>, Serializable {
    override fun acceptThrows(element: LinkModel) {
        if (shouldOpen) {
            Timber.d("Opening Link: %s", fragment.space.companyUrl)
            AppUtil.launchBrowser(fragment.space.companyUrl)
        }
    }
}
