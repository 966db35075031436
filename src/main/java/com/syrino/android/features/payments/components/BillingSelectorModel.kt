/*
 * Holds the billing selector's state: the saved and new addresses, the countries for the form, the
 * two checkbox models and the Next click listener. hasSavedAddress and savedAddressSelected derive
 * the selection from the addresses and checkbox states, and the composite reads them.
 */
package com.syrino.android.features.payments.components

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CollapsibleContainerModel

@StabilityInferred(parameters = 0)
class BillingSelectorModel :
    CollapsibleContainerModel<BillingSelectorModel>() {

    var savedAddress: BillingAddress = BillingAddress.empty()
    var requiresFullAddress = false

    var newAddress: BillingAddress = BillingAddress.empty()
    var countriesList: List<BillingCountryData> = listOf()
    var nextButtonClickListener: MNConsumer<BillingSelectorModel>? = null
    val existingAddressCheckBoxModel: CheckBoxModel = CheckBoxModel()
    val changeAddressCheckboxModel: CheckBoxModel =
        CheckBoxModel().apply { setText(R.string.change_address) }

    /**
     * If neither box is checked this is true, and if only the change checkbox is checked it is
     * false.
     */
    val isFirstCheckboxSelectedOrNoneSelected: Boolean
        get() = (existingAddressCheckBoxModel.isChecked() ||
            !existingAddressCheckBoxModel.isChecked() &&
            !changeAddressCheckboxModel.isChecked()
            )

    /**
     * Passes seven newAddress fields to StringUtil.isAnyNotBlank.
     */
    fun isSufficientlyDirty() = newAddress.run {
        StringUtil.isAnyNotBlank(
            addressLinePrimary, addressLineSecondary,
            city, state, zipCode, countryCode, taxId
        )
    }

    /**
     * A full saved address always qualifies, and a partial one qualifies only when
     * requiresFullAddress is false.
     */
    fun hasSavedAddress(): Boolean =
        savedAddress.isFull || (!requiresFullAddress && savedAddress.isPartial)

    fun savedAddressSelected(): Boolean =
        hasSavedAddress() && isFirstCheckboxSelectedOrNoneSelected

    fun signalNextButtonClick() {
        // Does nothing when no listener is set.
        nextButtonClickListener?.accept(this)
    }
}
