/*
 * Shows the checklist-complete screen inside a large container dialog and runs an action supplied
 * by the caller when the dialog closes. create stores that action in the dialog's arguments, and
 * dismissAction reads it back on first use. Both the inner fragment's button and the back key call
 * dismiss with a callback that runs the action.
 */
package com.syrino.android.features.welcomechecklist.views.dialogs

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable
import kotlin.jvm.JvmStatic

class WelcomeChecklistCompleteDialog : LargeContainerDialog()
{
    /**
     * lazy reads the argument once, on first access, and reuses that action for every later
     * dismissal.
     */
    val dismissAction: MNAction by lazy { getArgumentSafe("dismiss", RxUtil.getEmptyAction()) }

    /**
     * The top margin is 30% of the screen height, so a 2000-pixel-tall screen gives 600.
     */
    override fun getMarginTop() = (Config.getScreenHeight() * 0.3).toInt()

    override fun onCreateInitialContainer(): BaseComponentFragment = WelcomeChecklistCompleteFragment.create {
        dismiss { dismissAction.run() }
    }

    override fun onBackPressed()
    {
        dismiss { dismissAction.run() }
    }

    companion object
    {
        @JvmStatic
        fun create(onDismiss: MNAction = RxUtil.getEmptyAction()): WelcomeChecklistCompleteDialog
        {
            val dialog = WelcomeChecklistCompleteDialog()
            val arguments = dialog.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>("dismiss" to onDismiss)
            for ((key, value) in args)
            {
                // The cast throws ClassCastException unless the action is Serializable.
                arguments.putSerializable(key, value as Serializable)
            }
            dialog.arguments = arguments
            return dialog
        }
    }
}
