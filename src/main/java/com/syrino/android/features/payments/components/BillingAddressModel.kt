/*
 * Holds the billing address being edited, the countries to choose from, a display style and two
 * listeners that the form component fires. Each mutator writes one value into the shared
 * BillingAddress object and returns the model for chaining. signalFormCompleted passes the
 * completion flag to formCompletionListener when one is set. signalFormSubmit hands the model to
 * the submit listener through MNCallback.safeInvoke.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class BillingAddressModel : BaseComponentModel<BillingAddressModel>() {
  //region Properties - Listeners
  private var onFormSubmitListener : MNConsumer<BillingAddressModel>? = null
  var formCompletionListener: MNBiConsumer<BillingAddressModel, Boolean>? = null
  //endregion

  //region Properties - Data
  var style = 0
    /**
     * Only setStyle can change the style, which lets the change be chained with the other setters.
     */
    private set
  /**
   * Starts from BillingAddress.empty(); clearAll calls clear on this same object instead of
   * assigning a new one.
   */
  var billingAddress : BillingAddress = BillingAddress.empty()
  var countriesList : List<BillingCountryData> = emptyList()
  //endregion

  //region Mutators
  fun clearAll() : BillingAddressModel {
    billingAddress.clear()

    return this
  }

  fun setAddressLine1(address: String) : BillingAddressModel {
    billingAddress.addressLinePrimary = address

    return this
  }

  fun setAddressLine2(address : String) : BillingAddressModel {
    billingAddress.addressLineSecondary = address

    return this
  }

  fun setCity(city : String) : BillingAddressModel {
    billingAddress.city = city

    return this
  }

  fun setCountry(country : BillingCountryData) : BillingAddressModel {
    billingAddress.country = country

    return this
  }

  fun setOnFormSubmitListener(handler : MNConsumer<BillingAddressModel>) : BillingAddressModel {
    this.onFormSubmitListener  = handler

    return this
  }

  fun setState(state: String) : BillingAddressModel {
    billingAddress.state = state

    return this
  }

  fun setStyle(value: Int) : BillingAddressModel {
    style = value

    return this
  }

  fun setZipCode(zipCode: String) : BillingAddressModel {
    billingAddress.zipCode = zipCode

    return this
  }
  //endregion

  //region Signals
  fun signalFormCompleted(completed: Boolean) {
    // Nothing happens when no completion listener is set.
    formCompletionListener?.accept(this, completed)
  }

  fun signalFormSubmit() {
    MNCallback.safeInvoke(onFormSubmitListener, this)
  }
  //endregion
}
