/*
 * Routes a dialog dismissal by type: type 0 passes the dismiss Intent, which may be null, to a
 * SpaceAboutNavigationBuilder's default listener, while any other type runs target as an MNAction
 * and does nothing when target is null.
 */
package app.actions3

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder

class DismissAction(val target: Any?, val type: Int) : OnDialogDismissListener
{
    override fun onDismiss(intent: Intent?)
    {
        when (type)
        {
            0 -> {
                val navigationBuilder = target as SpaceAboutNavigationBuilder
                navigationBuilder.defaultListener.accept(intent)
                return;
            }
            else -> {
                val action = target as MNAction?
                action?.run()
            }
        }
    }
}
