/*
 * Builds a billing address form from five text fields and a country dropdown, and keeps a
 * BillingAddressModel in step with what the user types or picks. onSetupComponents registers the
 * children. onRenderLayout configures each field and links it to the next one for keyboard
 * navigation, and onPopulateView copies the model's saved address back into the fields. Every edit
 * writes through to the model and then calls updateFormCompletion, which tells the model's
 * listener only when the address flips between full and not full. performValidation, clearFields
 * and setReadOnlyMode act on all fields together, and getFirstErrorScrollTarget picks the field to
 * scroll to after a failed check.
 */
package com.syrino.android.features.payments.components

import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.data.constants.DropdownStyle
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.extensions.setAll
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import org.apache.commons.lang3.StringUtils

class BillingAddressComposite(
  model: BillingAddressModel
) : BaseCompositeComponent<BillingAddressComposite, BillingAddressModel>(model) {

  //region Properties - Flags
  private var formCompleted = false
  //endregion

  //region Properties - View
  private val addressLine1Field = LegacyEditComponent(LegacyEditModel())
  private val addressLine2Field = LegacyEditComponent(LegacyEditModel())
  private val cityField = LegacyEditComponent(LegacyEditModel())
  private val stateField = LegacyEditComponent(LegacyEditModel())
  private val zipCodeField = LegacyEditComponent(LegacyEditModel())
  /**
   * The dropdown holds BillingCountryData entries, which onRenderLayout fills from the model's
   * countries list.
   */
  private val countryField = DropdownComponent<BillingCountryData>(DropdownModel())
  //endregion

  //region Model Helpers
  val addressModel : BillingAddressModel
    get() = this.model
  //endregion

  //region Components
  private fun configureField(component : LegacyEditComponent, nextComponent: BaseComponent<*, *>?, consumer: MNConsumer<String>) {
    // Shared setup for each text field: trimmed text with capitalised words, a style taken from
    // the model, an IME action that chains to nextComponent, and a text handler that writes into
    // the model through the consumer.
    component.autoTrim = true
    component.inputStyle = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
    // A model style of 1 gives the field style 2; any other value, including the default 0, gives
    // 21.
    component.style = (
        if (addressModel.style == 1) 2
        else 21
    )
    // With no next component the keyboard shows Done and the action submits the form; otherwise it
    // shows Next and the action moves focus on.
    component.imeOptions = if (nextComponent == null) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
    // Move on to the next field, or submit the form from the last one
    component.editorActionHandler = MNTriResponder { _, _, _ ->
      if (nextComponent != null) {
        nextComponent.requestFocus()
      } else {
        addressModel.signalFormSubmit()
      }
      true
    }
    // Push the field's text into the model and re-check whether the form is complete
    component.textChangeHandler = MNBiConsumer { _, _ ->
      consumer.accept(component.getInputText())
      updateFormCompletion()
    }
    // Every field set up through this method gets the same input limit of 100.
    component.model.inputLimit = 100
  }
  //endregion

  //region Clear
  fun clearFields() : BillingAddressComposite {
    // The model's address is cleared first, then each field's text and error are reset so the view
    // matches it; the dropdown loses its selection instead of its text.
    model.clearAll()

    addressLine1Field.model
        .clearInputText()
        .clearErrorText()
        .markDirty()

    addressLine2Field.model
        .clearInputText()
        .clearErrorText()
        .markDirty()

    cityField.model
        .clearInputText()
        .clearErrorText()
        .markDirty()

    stateField.model
        .clearInputText()
        .clearErrorText()
        .markDirty()

    zipCodeField.model
        .clearInputText()
        .clearErrorText()
        .markDirty()

    countryField.model
        .clearSelectedItem()
        .clearErrorText()
        .markDirty()

    return this
  }
  //endregion

  //region Signals
  fun updateFormCompletion() {
    // This check is edge-triggered, so the model is signalled only when completeness changes. For
    // example, with formCompleted false, an edit that makes isFull true sets formCompleted to true
    // and fires signalFormCompleted(true) once. Further edits while the address stays full send
    // nothing, and a later edit that makes it not full sends false once.
    val isFormCompleted = model.billingAddress.isFull

    if (!isFormCompleted && formCompleted) {
      formCompleted = false
      addressModel.signalFormCompleted(false)
    } else if (isFormCompleted && !formCompleted) {
      formCompleted = true
      addressModel.signalFormCompleted(true)
    }
  }
  //endregion

  fun getFirstErrorScrollTarget() : BaseComponent<*, *>? {
    return when {
      addressLine1Field.model.hasErrorText -> addressLine1Field
      cityField.model.hasErrorText -> cityField
      stateField.model.hasErrorText -> stateField
      zipCodeField.model.hasErrorText -> zipCodeField
      countryField.model.hasErrorText() -> countryField
      else -> null
    }
  }

  //region Lifecycle
  override fun onPopulateView() {
    // Copies each saved address value into the matching field's model.
    addressLine1Field.model
        .setInputText(model.billingAddress.addressLinePrimary)

    addressLine2Field.model
        .setInputText(model.billingAddress.addressLineSecondary)

    cityField.model
        .setInputText(model.billingAddress.city)

    stateField.model
        .setInputText(model.billingAddress.state)

    zipCodeField.model
        .setInputText(model.billingAddress.zipCode)

    // Select the saved country, if there is one
    countryField.model
        .setSelectedItemConditional { country -> country.countryCode == addressModel.billingAddress.countryCode }
  }

  override fun onRenderLayout() {
    // Address Line 1
    configureField(
        addressLine1Field,
        addressLine2Field,
        MNConsumer<String> { addressModel.setAddressLine1(it) }
    )
    addressLine1Field.model.apply {
      setTitleText(R.string.address_line_1)
      setHintText(R.string.address_line_1_hint)
    }

    // Address Line 2
    configureField(
        addressLine2Field,
        cityField,
        MNConsumer<String> { addressModel.setAddressLine2(it) }
    )
    addressLine2Field.model.apply {
      setTitleText(R.string.address_line_2)
      setHintText(R.string.address_line_2_hint)
    }

    // City
    configureField(
        cityField,
        stateField,
        MNConsumer<String> { addressModel.setCity(it) }
    )
    cityField.model.apply {
      setTitleText(R.string.address_city)
      setHintText(R.string.address_city_hint)
    }

    // State/Province/Region
    configureField(
        stateField,
        zipCodeField,
        MNConsumer<String> { addressModel.setState(it) }
    )
    stateField.model.apply {
      setTitleText(R.string.address_state)
      setHintText(R.string.address_state_hint)
    }

    // Zip Code
    configureField(
        zipCodeField,
        countryField,
        MNConsumer<String> { addressModel.setZipCode(it) }
    )
    zipCodeField.model.apply {
      setTitleText(R.string.address_zip)
      setHintText(R.string.address_zip_hint)
    }

    // Country
    countryField.model.apply {
      setHeaderText(R.string.address_country)
      setHintText(R.string.address_country_hint)
      // The dropdown takes its style from the same model style value that the text fields use.
      style = DropdownStyle.fromContrast(addressModel.style)

      // The entries are replaced with the model's countries list at this point, so countriesList
      // must be set before this runs or the dropdown shows nothing.
      entries.setAll(addressModel.countriesList)
      // Picking a country stores it in the model and re-checks completeness, the same way the text
      // fields do on each change.
      setOnSelectedItemListener { country ->
        addressModel.setCountry(country)
        updateFormCompletion()
      }
    }

    // Rows show the country name, while onPopulateView matches the saved country by its code.
    countryField.setCustomDataRenderer { country -> country.countryName }
  }

  override fun onSetupComponents() {
    addComponent(addressLine1Field)
    addComponent(addressLine2Field)
    addComponent(cityField)
    addComponent(stateField)
    addComponent(zipCodeField)
    addComponent(countryField)
  }
  //endregion

  //region Misc
  fun performValidation() : Boolean {
    // Old errors on all fields are cleared first, so only the result of this run is shown.
    addressLine1Field.model
        .clearErrorText()
        .markDirty()

    addressLine2Field.model
        .clearErrorText()
        .markDirty()

    cityField.model
        .clearErrorText()
        .markDirty()

    stateField.model
        .clearErrorText()
        .markDirty()

    zipCodeField.model
        .clearErrorText()
        .markDirty()

    countryField.model
        .clearErrorText()
        .markDirty()

    var hasErrors = false
    val billingAddress = model.billingAddress

    if (StringUtils.isBlank(billingAddress.addressLinePrimary)) {
      addressLine1Field.model.apply {
        setErrorText(R.string.error_address_line1_blank)
        markDirty()
      }
      hasErrors = true
    }

    if (StringUtils.isBlank(billingAddress.city)) {
      cityField.model.apply {
        setErrorText(R.string.error_address_city_blank)
        markDirty()
      }
      hasErrors = true
    }

    if (StringUtils.isBlank(billingAddress.zipCode)) {
      zipCodeField.model.apply {
        setErrorText(R.string.error_address_zip_blank)
        markDirty()
      }
      hasErrors = true
    }

    if (StringUtils.isBlank(billingAddress.countryCode)) {
      countryField.model.apply {
        setErrorText(R.string.error_address_country_blank)
        markDirty()
      }
      hasErrors = true
    }

    // True means every required value was present.
    return !hasErrors
  }

  /**
   * Enables or disables all six fields together; readOnly true disables every one of them.
   */
  fun setReadOnlyMode(readOnly : Boolean) : BillingAddressComposite {
    addressLine1Field.model
        .markEnabled(!readOnly)
        .markDirty()

    addressLine2Field.model
        .markEnabled(!readOnly)
        .markDirty()

    cityField.model
        .markEnabled(!readOnly)
        .markDirty()

    stateField.model
        .markEnabled(!readOnly)
        .markDirty()

    zipCodeField.model
        .markEnabled(!readOnly)
        .markDirty()

    countryField.model
        .markEnabled(!readOnly)
        .markDirty()

    return this
  }

  /**
   * Focuses the first address field and returns this for chaining.
   */
  fun setFocus() : BillingAddressComposite {
    addressLine1Field.requestFocus()

    return this
  }
  //endregion

  companion object
}
