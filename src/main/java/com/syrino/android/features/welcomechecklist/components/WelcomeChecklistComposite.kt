/*
 * Builds a composite that owns a welcome detail panel and a progress panel, each created with its
 * own fresh model. onSetupComponents inflates both child views with the composite's inflater,
 * registers them as children, and wires their listeners: closing the detail hides it, and
 * completion from the progress model is forwarded to this composite's own model. onPopulateView
 * sets the detail's gone state from the current user's flag and shows the view-list button only
 * while navigation is not blocked.
 */
package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class WelcomeChecklistComposite private constructor(model: WelcomeChecklistModel)
    : BaseCompositeComponent<WelcomeChecklistComposite, WelcomeChecklistModel>(model) {
    companion object {
        fun create(): WelcomeChecklistComposite {
            return WelcomeChecklistComposite(WelcomeChecklistModel())
        }
    }

    private val progressComponent: WelcomeProgressComponent = WelcomeProgressComponent.create()
    private val detailComponent: WelcomeDetailComponent = WelcomeDetailComponent.create()

    override fun onPopulateView() {
        // Hide the detail component once the user should no longer see it.
        detailComponent.model.toggleGone(User.current().shouldShowWelcomeChecklistDetail.not())

        // Blocking navigation hides the button that opens the checklist; for example,
        // shouldBlockNavigation true yields false here.
        progressComponent.model.shouldShowViewListButton = model.shouldBlockNavigation.not()
    }

    override fun onSetupComponents() {
        with(detailComponent) {
            createView(this@WelcomeChecklistComposite.inflater)
            addComponent(this)
            // Closing does not change the user flag read in onPopulateView, so a later populate
            // sets the gone state from that flag again.
            model.onCloseButtonClickListener = MNAction { model.toggleGone(true) }
        }
        with(progressComponent) {
            createView(this@WelcomeChecklistComposite.inflater)
            addComponent(this)
            // Relays completion upward so the composite's listener runs whenever the progress
            // panel reports a complete checklist.
            model.onChecklistCompleteListener = MNAction {
                this@WelcomeChecklistComposite.model.signalOnChecklistComplete()
            }
        }
    }

    override fun onRenderLayout() { }
}
