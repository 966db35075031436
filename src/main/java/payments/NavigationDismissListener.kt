/*
 * Forwards dialog dismissal data to the builder's dismiss handler, read at dismiss time; nothing
 * happens if none is set.
 */
package payments

import android.content.Intent
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.features.payments.PlanAboutLauncher

internal class NavigationDismissListener(private val builder: PlanAboutLauncher.BundleNavigationBuilder) : OnDialogDismissListener {
    override fun onDismiss(data: Intent?) {
        builder.dismissHandler?.accept(data)
    }
}
