/*
 * Builds a credit card entry form out of seven child components: name, card number, CVC,
 * expiration, zip, a billing-country dropdown and a tax ID field. onSetupComponents styles and
 * wires each editor through configureEditModel. The keyboard action then moves focus along a fixed
 * next-field chain, and each text change is written back into the CreditCardModel. onPopulateView
 * copies the model's values into the editors. performValidation and updateFormCompleted read the
 * model rather than the editor text, so they depend on those text listeners having already pushed
 * edits into the model.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentCannedMasks
import com.syrino.android.app.component.edit.EditComponentImeOptions
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setAll
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.onboarding.component.edit.EditComponentSettingsDarkStyle
import com.syrino.android.features.onboarding.component.edit.EditComponentSettingsLightStyle
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import payments.form.CreditCardCountryListener
import payments.form.CreditCardCountryMatcher
import payments.form.CreditCardKeyListener
import payments.form.CreditCardTextListener

class CreditCardComposite(model: CreditCardModel) : BaseCompositeComponent<CreditCardComposite, CreditCardModel>(model) {
    /**
     * Last completion state signalled to the model; it starts false, so no signal is sent until
     * the mandatory fields first become complete.
     */
    var formCompleted = false
    val nameEditor = EditComponent(EditModel())
    val cardNumberEditor = EditComponent(EditModel())
    val cvcEditor = EditComponent(EditModel())
    val expirationEditor = EditComponent(EditModel())
    val zipEditor = EditComponent(EditModel())
    val countryDropdown = DropdownComponent<BillingCountryData>(DropdownModel())
    val taxIdEditor = EditComponent(EditModel())

    /**
     * Shared setup for every editor. A model style of 1 gives the dark settings style for the
     * default, focused and error states, and any other value gives the light style. A null
     * nextField makes the keyboard show Done, and any other field makes it show Next.
     * CreditCardKeyListener gets the next field and this composite, and CreditCardTextListener
     * gets the model, the consumer that stores the text, and this composite.
     */
    private fun configureEditModel(model: EditModel, inputStyle: EditComponentInputStyle, nextField: BaseComponent<*, *>?, changeConsumer: MNConsumer<String>) {
        model.isAutoTrim = true
        model.inputStyle = inputStyle

        // Contrast style 1 uses the dark settings styles
        if (getCreditCardModel().style == 1) {
            model.defaultComponentStyle = EditComponentSettingsDarkStyle()
            model.focusedComponentStyle = EditComponentSettingsDarkStyle()
            model.errorComponentStyle = EditComponentSettingsDarkStyle()
        } else {
            model.defaultComponentStyle = EditComponentSettingsLightStyle()
            model.focusedComponentStyle = EditComponentSettingsLightStyle()
            model.errorComponentStyle = EditComponentSettingsLightStyle()
        }

        model.imeOptions = when (nextField) {
            null -> EditComponentImeOptions.ACTION_DONE
            else -> EditComponentImeOptions.ACTION_NEXT
        }
        model.editorActionHandler = CreditCardKeyListener(nextField, this)
        model.textChangeHandler = CreditCardTextListener(model, changeConsumer as MNConsumer<Any?>, this) as MNBiConsumer<EditModel, String>
    }

    /**
     * Signals only on a transition. Going from complete to incomplete sends false once, and going
     * back sends true once. Repeated calls with no change send nothing, because formCompleted
     * caches the last value sent.
     */
    fun updateFormCompleted() {
        val mandatoryFieldsCompleted = model.areAllMandatoryFieldsCompleted()
        if (!mandatoryFieldsCompleted && formCompleted) {
            formCompleted = false
            this.getCreditCardModel().signalFormCompleted(false)
        } else if (mandatoryFieldsCompleted && !formCompleted) {
            formCompleted = true
            this.getCreditCardModel().signalFormCompleted(true)
        }
    }

    /**
     * Returns the first editor flagged by the last validation, checked in the order name, card
     * number, CVC, expiration, zip. Name and card number are considered only when not editing an
     * existing card. The country dropdown and tax ID are never returned, so a form whose only
     * error is a missing country yields null.
     */
    val firstErrorScrollTarget: EditComponent?
        get() {
            if (nameEditor.model.hasError && !model.isForCardEdit) {
                return nameEditor
            } else if (cardNumberEditor.model.hasError && !model.isForCardEdit) {
                return cardNumberEditor
            } else if (cvcEditor.model.hasError) {
                return cvcEditor
            } else if (expirationEditor.model.hasError) {
                return expirationEditor
            } else if (zipEditor.model.hasError) {
                return zipEditor
            }
            return null
        }

    override fun onPopulateView() {
        // Each editor is loaded from the model; the dropdown's selection is then decided by the
        // CreditCardCountryMatcher set in onSetupComponents.
        nameEditor.model.inputText = model.name.toMNString()
        cardNumberEditor.model.inputText = model.cardNumber.toMNString()
        cvcEditor.model.inputText = model.cardCvc.toMNString()
        expirationEditor.model.inputText = model.cardExpiration.toMNString()
        zipEditor.model.inputText = model.billingAddress.zipCode.toMNString()
        taxIdEditor.model.inputText = model.billingAddress.taxId.toMNString()
        countryDropdown.renderAndPopulate()
    }

    override fun onSetupComponents() {
        nameEditor.model.apply {
            // The focus chain starts here: name, then card number, then CVC, then expiration.
            configureEditModel(this, EditComponentInputStyle.CAP_WORDS, cardNumberEditor, MNConsumer<String> { getCreditCardModel().name = it })
            toggleGone(getCreditCardModel().isForCardEdit)
            setTitleText(MNString.fromStringRes(R.string.cc_name))
            setHintText(MNString.fromStringRes(R.string.cc_name_hint))
        }
        cardNumberEditor.model.apply {
            configureEditModel(this, EditComponentInputStyle.FORMATTED_NUMBER, cvcEditor, MNConsumer<String> { getCreditCardModel().cardNumber = it })
            // The card number sets keepMaskFormat to false, whereas the expiration editor below
            // sets it to true.
            keepMaskFormat = false
            toggleGone(getCreditCardModel().isForCardEdit)
            setInputMask(EditComponentCannedMasks.CREDIT_CARD_NUMBER)
            setTitleText(MNString.fromStringRes(R.string.cc_number))
            setHintText(MNString.fromStringRes(R.string.cc_number_hint))
        }
        cvcEditor.model.apply {
            configureEditModel(this, EditComponentInputStyle.FORMATTED_NUMBER, expirationEditor, MNConsumer<String> { getCreditCardModel().cardCvc = it })
            toggleGone(getCreditCardModel().isForCardEdit)
            setInputMask(EditComponentCannedMasks.CREDIT_CARD_CVC)
            setTitleText(MNString.fromStringRes(R.string.cc_cvc))
            setHintText(MNString.fromStringRes(R.string.cc_cvc_hint))
        }
        expirationEditor.model.apply {
            // The field after expiration is the zip when tax information is collected. Otherwise
            // it is the tax ID when the country has a tax exemption, and otherwise null, which
            // makes expiration the Done field. hasTaxExemption is read once here, so a later
            // country change does not rewire this link.
            configureEditModel(this, EditComponentInputStyle.FORMATTED_NUMBER, when {
                getCreditCardModel().collectTaxInformation -> zipEditor
                hasTaxExemption() -> taxIdEditor
                else -> null
            }, MNConsumer<String> { getCreditCardModel().cardExpiration = it })
            keepMaskFormat = true
            setInputMask(EditComponentCannedMasks.DATE_MM_SLASH_YY)
            setTitleText(MNString.fromStringRes(R.string.cc_expiration))
            setHintText(MNString.fromStringRes(R.string.cc_expiration_hint))
        }
        zipEditor.model.apply {
            configureEditModel(this, EditComponentInputStyle.TEXT, countryDropdown, MNConsumer<String> { getCreditCardModel().billingAddress.zipCode = it })
            // The zip and the country dropdown are hidden together whenever tax information is not
            // collected, matching the checks in performValidation.
            toggleGone(!getCreditCardModel().collectTaxInformation)
            setInputMask(EditComponentCannedMasks.POSTAL_CODE)
            setTitleText(MNString.fromStringRes(R.string.cc_zip))
            setHintText(MNString.fromStringRes(R.string.cc_zip_hint))
        }
        countryDropdown.apply {
            setCustomDataRenderer { country -> country.countryName }
            model.apply {
                toggleGone(!getCreditCardModel().collectTaxInformation)
                entries.setAll(getCreditCardModel().countriesList)
                style = DropdownStyle.fromContrast(getCreditCardModel().style)
                setHeaderText(R.string.cc_country)
                setHintText(R.string.cc_country_hint)
                // The matcher decides which entry counts as selected. The listener receives the
                // tax-exemption value as it stands at setup time.
                setSelectedItemConditional(CreditCardCountryMatcher(this@CreditCardComposite) as MNResponder<Boolean, BillingCountryData>)
                setOnSelectedItemListener(CreditCardCountryListener(this@CreditCardComposite, hasTaxExemption()) as MNConsumer<BillingCountryData>)
            }
        }
        taxIdEditor.model.apply {
            // The tax ID is the end of the chain, so it gets the Done action. It is shown only for
            // tax-exempt countries and accepts at most 25 characters.
            configureEditModel(this, EditComponentInputStyle.TEXT, null, MNConsumer<String> { getCreditCardModel().billingAddress.taxId = it })
            toggleGone(!hasTaxExemption())
            setTitleText(MNString.fromStringRes(R.string.cc_tax_id_optional))
            setHintText(MNString.fromStringRes(R.string.cc_tax_id_hint))
            inputLimit = 25
        }

        // Children are added in the same order as the focus chain.
        addComponent(nameEditor)
        addComponent(cardNumberEditor)
        addComponent(cvcEditor)
        addComponent(expirationEditor)
        addComponent(zipEditor)
        addComponent(countryDropdown)
        addComponent(taxIdEditor)
    }

    override fun onRenderLayout() {}

    fun performValidation(): Boolean {
        // Earlier errors are cleared first, so a field corrected since the last run loses its
        // message. The tax ID is not cleared here; its error is set only through toggleTaxIdError.
        nameEditor.model.setLeftMessageText(MNString.EMPTY).setHasError(false)
        cardNumberEditor.model.setLeftMessageText(MNString.EMPTY).setHasError(false)
        cvcEditor.model.setLeftMessageText(MNString.EMPTY).setHasError(false)
        expirationEditor.model.setLeftMessageText(MNString.EMPTY).setHasError(false)
        zipEditor.model.setLeftMessageText(MNString.EMPTY).setHasError(false)
        countryDropdown.model.clearErrorText().markDirty()

        // Every check runs even after a failure, so all bad fields are flagged in one pass. For
        // each field the blank check comes before the format check, so a field shows at most one
        // message.
        var hasErrors = false
        // In card-edit mode, name, number and CVC are skipped. For example, in that mode with tax
        // information off, a blank expiration flags only the expiration editor, and the method
        // returns false.
        if (!model.isForCardEdit) {
            if (model.name.isBlank()) {
                nameEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_name_blank))
                hasErrors = true
            }
            if (model.cardNumber.isBlank()) {
                cardNumberEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_number_blank))
                hasErrors = true
            } else if (!PaymentUtils.isValidCardNumber(model.cardNumber)) {
                cardNumberEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_number_invalid))
                hasErrors = true
            }
            if (model.cardCvc.isBlank()) {
                cvcEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_cvc_blank))
                hasErrors = true
            } else if (!PaymentUtils.isValidCvc(model.cardCvc)) {
                cvcEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_cvc_invalid))
                hasErrors = true
            }
        }
        if (model.cardExpiration.isBlank()) {
            expirationEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_expire_date_blank))
            hasErrors = true
        } else if (!PaymentUtils.isValidExpirationDate(model.cardExpiration)) {
            expirationEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_expire_date_invalid))
            hasErrors = true
        }
        // The zip and country are required only when tax information is collected. Country is
        // judged by the model's countryCode, not by the dropdown itself.
        if (model.collectTaxInformation) {
            if (model.billingAddress.zipCode.isBlank()) {
                zipEditor.model.setHasError(true).setLeftMessageText(MNString.fromStringRes(R.string.error_card_zip_blank))
                hasErrors = true
            }
            if (model.billingAddress.countryCode.isBlank()) {
                countryDropdown.model.apply {
                    setErrorText(R.string.error_address_country_blank)
                    markDirty()
                }
                hasErrors = true
            }
        }
        return !hasErrors
    }

    /**
     * Does nothing if there is no current user. Otherwise it writes the full name into both the
     * model and the name editor, then returns this for chaining.
     */
    fun prefillUsersName(): CreditCardComposite {
        if (User.hasCurrent()) {
            model.name = User.current().fullName
            nameEditor.model.apply {
                setInputText(model.name.toMNString())
                markDirty()
            }
        }
        return this
    }

    /**
     * Enables or disables all seven children at once and marks each dirty so the change is
     * redrawn; returns this for chaining.
     */
    fun setReadOnlyMode(readOnly: Boolean): CreditCardComposite {
        nameEditor.model.markEnabled(!readOnly).markDirty()
        cardNumberEditor.model.markEnabled(!readOnly).markDirty()
        cvcEditor.model.markEnabled(!readOnly).markDirty()
        expirationEditor.model.markEnabled(!readOnly).markDirty()
        zipEditor.model.markEnabled(!readOnly).markDirty()
        countryDropdown.model.markEnabled(!readOnly).markDirty()
        taxIdEditor.model.markEnabled(!readOnly).markDirty()
        return this
    }

    /**
     * Acts only when the current message state differs from toggle, so repeated calls with the
     * same value change nothing. True sets the error and the blank tax ID message, and false
     * clears both.
     */
    fun toggleTaxIdError(toggle: Boolean) {
        taxIdEditor.model.apply {
            if (hasLeftMessageText != toggle) {
                setHasError(toggle).setLeftMessageText(
                        if (toggle) MNString.fromStringRes(R.string.error_tax_id_blank) else MNString.EMPTY
                )
            }
        }
    }

    /**
     * Casts the component's model to CreditCardModel; the setup code reads model settings through
     * this accessor.
     */
    fun getCreditCardModel(): CreditCardModel {
        return model as CreditCardModel
    }

    /**
     * Read from the billing address on every call, so it reflects the currently stored country.
     */
    fun hasTaxExemption(): Boolean {
        return model.billingAddress.countryHasTaxExemption
    }

    companion object
}
