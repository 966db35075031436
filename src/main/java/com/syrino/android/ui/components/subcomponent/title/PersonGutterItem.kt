/*
 * Shows a PersonGutterModel in the title_gutter_person layout as a size-32 avatar with the
 * person's full name, a pulsing coachmark and a spinner. onPopulateView builds a new avatar model
 * from the person and tracking mode, then calls refreshData on the avatar. onShowSpinner hides the
 * avatar and the pulse while the spinner is visible.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class PersonGutterItem(
    model: PersonGutterModel
) : BaseSubComponent<PersonGutterItem, PersonGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_person

    private val b by AutoComponentViewBinding(this) { TitleGutterPersonBinding.bind(rootView) }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        b.avatar.setSize(32)
    }

    override fun onRenderLayout() {}

    override fun onPopulateView() = with(b) {
        avatar.model = Avatar.createForPerson(model.person, model.trackingMode)

        val pulseView = avatarPulse
        pulseView.visible(model.showCoachmark)
        if (model.showCoachmark)
            pulseView.start()
        else
            pulseView.stop()

        avatarText.text = model.person.fullName

        avatar.refreshData()
    }

    override fun onShowSpinner(show: Boolean) = with(b) {
        avatarSpinner.visible(show)
        avatar.visible(!show)
        // After the spinner, the pulse comes back only if the coachmark is still on.
        avatarPulse.visible(!show && model.showCoachmark)
    }
}
