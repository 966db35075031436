/*
 * Builds a collapsible credit-card section in which the user picks a saved card or enters a new
 * one, then presses Next. On layout, the two checkboxes sit in one container and a CheckboxGroup,
 * so a toggle runs onCheckBoxToggle; the card form and the button follow. onPopulateView copies
 * countries, billing address and the tax flag from the selector model into the card form and
 * routes form completion to the Next button. onRenderLayout applies contrast styles and sets the
 * initial selection and button state. Validation, error scrolling, read-only mode and the submit
 * listener are delegated to the card form.
 */
package com.syrino.android.features.payments.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonComponent

class PaymentSelectorComposite(model: PaymentSelectorModel) : CollapsibleContainerComponent<PaymentSelectorComposite, PaymentSelectorModel>(model)
{
    val savedCardContainer: ContainerComponent = ContainerComponent.create()
    val creditCardComposite: CreditCardComposite = CreditCardComposite(model.newCardModel).withTopMarginRes(R.dimen.pixel_16dp)
    val existingCardCheckBox: CheckBoxComponent = CheckBoxComponent(model.existingCardCheckBoxModel).setStyle(1).setColorStyle(colorStyle).withTopMarginRes(R.dimen.pixel_16dp)
    val newCardCheckBox: CheckBoxComponent = CheckBoxComponent(model.newCardCheckBoxModel).setStyle(1).setColorStyle(colorStyle)
    val checkboxGroup: CheckboxGroup = CheckboxGroup(listOf(existingCardCheckBox, newCardCheckBox))
    /**
     * The button starts disabled; it is enabled later by onRenderLayout, checkbox toggles or form
     * completion. The click handler needs the qualified this because inside apply, this is the
     * button's model.
     */
    val nextButton: LegacyButtonComponent =
        LegacyButtonComponent
            .create(R.string.next, 100)
            .withTopMarginRes(R.dimen.pixel_8dp)
            .also { button ->
                button.model.apply {
                    markDisabled()
                    setOnClickHandler { _ ->
                        this@PaymentSelectorComposite.model.signalNextButtonClick()
                    }
                }
            }

    val selectorModel: PaymentSelectorModel
        get() = model

    /**
     * A selected saved card takes precedence; otherwise the new card is built, and "" is returned
     * if building yields null.
     */
    fun getSelectedCardLast4Digits(): String =
        if (model.savedCardSelected()) model.getSavedCardLast4() else model.buildNewCard()?.last4 ?: ""

    override fun onInitializeLayout(view: View)
    {
        super.onInitializeLayout(view)
        model.setHeaderText(R.string.credit_card)
        checkboxGroup.setToggleHandler { onCheckBoxToggle() }
        savedCardContainer.addChild(existingCardCheckBox).addChild(newCardCheckBox)
        addChild(savedCardContainer)
        addChild(creditCardComposite)
        addChild(nextButton)
        // Without a saved card the checkboxes are hidden, so only the new-card form is offered.
        if (!model.hasSavedCard()) savedCardContainer.model.gone()
    }

    override fun onPopulateView()
    {
        super.onPopulateView()
        if (model.hasSavedCard())
        {
            existingCardCheckBox.model.setText(
                ContextResolver.stringWithArgsFor(
                    this,
                    R.string.existing_card_template,
                    model.getSavedCardLast4()
                ))
        }

        creditCardComposite.apply {
            prefillUsersName()
            this.model.apply {
                formCompletionListener = MNBiConsumer { cardModel, completed -> updateNextButtonState(cardModel, completed) }
                countriesList = selectorModel.countriesList
                // Assigns the same BillingAddress object, so the form's setCountry and
                // setPostalCode write into the selector's address until clearAll replaces it.
                billingAddress = selectorModel.billingAddress
                collectTaxInformation = selectorModel.collectTaxInformation
            }
        }
    }

    override fun onRenderLayout()
    {
        super.onRenderLayout()
        creditCardComposite.model.withStyle(model.contrastStyle)
        existingCardCheckBox
            .setColorStyle(colorStyle)
            .setTextColorStyle(if (model.contrastStyle == 0) 4 else 0)
        newCardCheckBox
            .setColorStyle(colorStyle)
            .setTextColorStyle(if (model.contrastStyle == 0) 4 else 0)
        when
        {
            model.hasSavedCard() ->
            {
                savedCardContainer.model.show()
                if (model.savedCardSelected())
                {
                    // With the saved card selected, the first checkbox is ticked and Next is
                    // enabled at once; if the new-card box is chosen instead, the button keeps its
                    // current state.
                    checkboxGroup.toggleFirst()
                    nextButton.model.markEnabled()
                }
            }

            else ->
            {
                savedCardContainer.model.toggleGone(true)
                creditCardComposite.model.show()
                // Without a saved card, Next is enabled only if the form is already complete, for
                // example after a prefill.
                nextButton.model.markEnabled(creditCardComposite.model.areAllMandatoryFieldsCompleted())
            }
        }
    }

    private fun onCheckBoxToggle()
    {
        // Choosing the new card wipes the form, and clearAll also replaces its billing address
        // with an empty one. The name is then refilled, and country and zip are copied back from
        // the selector's address so they survive the clear.
        if (newCardCheckBox.model.isChecked) model.clearNewCard()
        nextButton.model.markEnabled(model.isSelectedCardValid())
        creditCardComposite.prefillUsersName()
        creditCardComposite.model
            .setCountry(model.billingAddress.country)
            .setPostalCode(model.billingAddress.zipCode)
    }

    private fun updateNextButtonState(cardModel: CreditCardModel, isCardFormCompleted: Boolean)
    {
        nextButton.model.markEnabled(isCardFormCompleted)
    }

    fun toggleTaxIdError(toggle: Boolean)
    {
        creditCardComposite.toggleTaxIdError(toggle)
        selectorModel.apply {
            // Marks dirty only when the header error flag changes. A false toggle clears a header
            // error that is already set.
            val isDirty = hasHeaderError != toggle
            hasHeaderError = toggle
            markDirty(isDirty)
        }
    }

    //region Delegate Handlers
    val colorStyle: Int
        get() = if (model.contrastStyle == 0) 1 else 0

    /**
     * Returns null when the card form reports no error target.
     */
    fun getFirstErrorScrollTarget(): View? = creditCardComposite.firstErrorScrollTarget?.rootView

    fun performValidation(): Boolean = creditCardComposite.performValidation()

    fun setCardFormReadOnly(readOnly: Boolean): PaymentSelectorComposite
    {
        creditCardComposite.setReadOnlyMode(readOnly)
        return this
    }

    fun setOnFormSubmitListener(handler: MNConsumer<PaymentSelectorComposite>?): PaymentSelectorComposite
    {
        // Wraps the handler so a form submit reports this composite rather than the card model; a
        // null handler produces a listener that does nothing.
        creditCardComposite.model.setOnFormSubmitListener(MNConsumer { handler?.accept(this) })
        return this
    }
    //endregion
}
