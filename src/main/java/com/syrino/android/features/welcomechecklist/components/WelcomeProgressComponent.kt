/*
 * Shows the current network's welcome checklist progress as a bar and a percentage label, plus a
 * button that opens the full checklist. Views are styled once when the layout is initialized and
 * refreshed from the checklist on each populate. While the view is attached, the component
 * observes the checklist for property changes. Each change goes to ChecklistCompleteCheck, which,
 * for one property id, may fire the model's completion listener and then marks the model dirty.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import androidx.databinding.Observable
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.dimenFor
import com.syrino.android.contexts.stringWithArgsFor
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.extensions.setHorizontalPadding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class WelcomeProgressComponent private constructor(model: WelcomeProgressModel) : BaseComponent<WelcomeProgressComponent, WelcomeProgressModel>(model) {
    companion object {
        fun create(): WelcomeProgressComponent {
            return WelcomeProgressComponent(WelcomeProgressModel())
        }
    }

    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentWelcomeProgressBinding.bind(rootView) }
    private val binding by bindingDelegate

    override fun getLayoutResource() = R.layout.component_welcome_progress

    override fun onInitializeLayout(view: View) {
        with(binding.welcomeProgressBar) {
            setTrackColor(MNColor.grey_7.get(view))
            setIndicatorColor(Network.current().theme.buttonColor.get(view))
        }
        with(binding.viewListButton) {
            setSize(2)
            setButtonFromStyle(102)
            setHorizontalPadding(this@WelcomeProgressComponent.dimenFor(R.dimen.pixel_8dp))
            setText(R.string.view_list)
            setOnClickListener { WelcomeChecklistNavigator.showChecklist() }
        }
    }

    override fun onPopulateView() {
        val checklist = Network.current().welcomeChecklist

        // The bar uses item counts, not percent: with 3 of 5 done, progress 3 and max 5 draw a 60%
        // fill. The label instead formats checklist.progress through a percent template.
        binding.welcomeProgressBar.progress = checklist.totalCompletedCount
        binding.welcomeProgressBar.max = checklist.totalCount
        binding.welcomeProgressLabel.text = stringWithArgsFor(R.string.symbol_percent_template, checklist.progress)
        binding.viewListButton.visible(model.shouldShowViewListButton)
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // The callback is registered on attach and removed on detach, so changes reach this
        // component only while its view is attached.
        Network.current().welcomeChecklist.addOnPropertyChangedCallback(_observer)
    }

    override fun onComponentViewDetached() {
        Network.current().welcomeChecklist.removeOnPropertyChangedCallback(_observer)
        super.onComponentViewDetached()
    }

    /**
     * Created once per component, so the same instance goes to add and remove; a new object per
     * call would leave the old callback registered.
     */
    private val _observer = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // A new check is built for every change. It acts only when propertyId is 2; a change
            // with any other id leaves the model untouched.
            ChecklistCompleteCheck(propertyId, model).invoke()
        }
    }

    override fun onRenderLayout() { }
}
