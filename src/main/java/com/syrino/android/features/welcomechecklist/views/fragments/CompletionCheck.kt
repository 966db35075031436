/*
 * Runs as a no-argument function and sets the fragment's completionPending flag only when
 * propertyId is 2, the checklist is complete and no full-screen dialog is showing.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.ui.dialogs.FullScreenContainerDialog

class CompletionCheck (
    private val propertyId: Int,
    private val fragment: WelcomeChecklistFragment
) : () -> Unit {
    override fun invoke() {
        if (propertyId == 2
            && fragment.checklist.isComplete
            && !FullScreenContainerDialog.isShowing()
        ) {
            fragment.completionPending = true
        }
    }

}
