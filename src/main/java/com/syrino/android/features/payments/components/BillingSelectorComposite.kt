/*
 * Builds a collapsible billing-address section with a container of two grouped checkboxes (use the
 * saved address, or change it), a new-address form and a Next button. BillingSelectorModel decides
 * whether a saved address qualifies and whether it is chosen; this class turns those answers into
 * visibility and into the Next button's enabled state. onInitializeLayout builds the child tree
 * and wires the handlers, onPopulateView pushes the model's addresses and countries into the form,
 * and onRenderLayout applies contrast styling and final visibility. A Next click is passed to the
 * model, which calls its nextButtonClickListener.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNBiConsumer
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent

@StabilityInferred(parameters = 0)
class BillingSelectorComposite(
    boundModel: BillingSelectorModel
) : CollapsibleContainerComponent<BillingSelectorComposite, BillingSelectorModel>(boundModel) {

    /**
     * Holds both checkboxes so they can be hidden together when no saved address qualifies.
     */
    val savedAddressContainer = ContainerComponent.create()
    val billingAddressComposite: BillingAddressComposite =
        BillingAddressComposite(
            BillingAddressModel()
        ).withTopMarginRes(R.dimen.pixel_16dp)
    /**
     * The color style is set here and set again in onRenderLayout, so a later change to
     * contrastStyle is applied.
     */
    private val existingAddressCheckBox: CheckBoxComponent =
        CheckBoxComponent(model.existingAddressCheckBoxModel)
            .setStyle(1)
            .setColorStyle(resolveColorStyle())
            .withTopMarginRes(R.dimen.pixel_16dp)
    private val changeAddressCheckBox: CheckBoxComponent =
        CheckBoxComponent(model.changeAddressCheckboxModel)
            .setStyle(1)
            .setColorStyle(resolveColorStyle())
    val addressCheckboxGroup: CheckboxGroup =
        CheckboxGroup(listOf(existingAddressCheckBox, changeAddressCheckBox))
    /**
     * Starts disabled and is enabled only by the toggle handler or by the form's completion
     * listener.
     */
    val nextButton: LegacyButtonComponent =
        LegacyButtonComponent.create(
            R.string.next,
            100
        )
            .withTopMarginRes(R.dimen.pixel_8dp).apply {
                model.markDisabled()
                model.setOnClickHandler {
                    // The qualified this is needed because inside apply the bare model is the
                    // button's own model, not the selector's.
                    this@BillingSelectorComposite.model.signalNextButtonClick()
                }
            }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)

        model.setHeaderText(R.string.billing_address)

        addressCheckboxGroup.setToggleHandler {
            // The new address form is only needed when the saved address isn't chosen
            billingAddressComposite.model.toggleGone(model.savedAddressSelected())
            // The button is enabled only while isSelectionComplete holds, so it re-checks after
            // every toggle.
            nextButton.model.markEnabled(isSelectionComplete())
        }

        // The order of addChild calls sets the on-screen order: checkboxes, then the form, then
        // Next.
        savedAddressContainer.addChild(existingAddressCheckBox)
            .addChild(changeAddressCheckBox)

        addChild(savedAddressContainer)
        addChild(billingAddressComposite)
        addChild(nextButton)

        // With no qualifying saved address, the form alone is offered.
        if (!model.hasSavedAddress()) {
            savedAddressContainer.model.gone()
        }
    }

    override fun onPopulateView() {
        super.onPopulateView()

        // The checkbox text stays unset when no saved address qualifies, because its container is
        // hidden anyway.
        if (model.hasSavedAddress())
            existingAddressCheckBox.model.setText(model.savedAddress.toDisplayString())

        billingAddressComposite.model.apply {
            // The form and the toggle handler both set the Next state, and whichever fires last
            // decides it.
            formCompletionListener = MNBiConsumer { _, areNonOptionalFieldsFilled ->
                nextButton.model.markEnabled(areNonOptionalFieldsFilled)
            }
            billingAddress = model.newAddress
            countriesList = model.countriesList
        }
    }

    override fun onRenderLayout() {
        super.onRenderLayout()

        // For example, contrastStyle 0 gives both checkboxes color style 1 and text color style 4,
        // and any other value gives 0 and 0.
        billingAddressComposite.model.setStyle(model.contrastStyle)
        existingAddressCheckBox.setColorStyle(resolveColorStyle())
            .setTextColorStyle(
                if (model.contrastStyle == 0) {
                    4
                } else 0
            )

        changeAddressCheckBox.setColorStyle(resolveColorStyle())
            .setTextColorStyle(
                if (model.contrastStyle != 0) {
                    0
                } else 4
            )

        if (model.hasSavedAddress()) {
            savedAddressContainer.model.show()
            // savedAddressSelected is also true when neither box is checked, so on first render
            // the saved-address checkbox gets toggled.
            if (model.savedAddressSelected()) {
                addressCheckboxGroup.toggleFirst()
            }
        } else {
            // The new-address form is shown outright because no choice is offered.
            savedAddressContainer.model.toggleGone(true)
            billingAddressComposite.model.show()
        }
    }

    // Checkbox color style that contrasts with the model's contrast style
    private fun resolveColorStyle() =
        if (model.contrastStyle == 0) {
            1
        } else 0

    /**
     * The selection is complete when the saved-address checkbox is chosen or the form's address
     * reports isFull.
     */
    fun isSelectionComplete() =
        addressCheckboxGroup.isFirstSelected() || billingAddressComposite.model.billingAddress.isFull

    /**
     * If a saved address qualifies and neither box is checked yet, this returns the saved address.
     */
    val currentlySelectedAddress: BillingAddress
        get() = if (model.savedAddressSelected()) model.savedAddress else model.newAddress

    val firstErrorScrollTarget: View?
        get() = billingAddressComposite.getFirstErrorScrollTarget()?.rootView

    fun performValidation(): Boolean {
        // Only the new-address form is validated, and the saved address is not checked here.
        return billingAddressComposite.performValidation()
    }

    fun setAddressFormReadOnly(readOnly: Boolean): BillingSelectorComposite {
        billingAddressComposite.setReadOnlyMode(readOnly)
        return this
    }
}
