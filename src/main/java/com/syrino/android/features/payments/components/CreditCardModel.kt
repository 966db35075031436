/*
 * Holds the editable state of a card entry form (cardholder name, number, CVC, expiration text and
 * a billing address) plus a completion listener and a submit listener. The with/set methods mutate
 * one field and return the same instance, so calls chain; clearAll and fromCustomerData reset or
 * prefill the form. areAllMandatoryFieldsCompleted decides whether the form is complete, and
 * buildNewCard hands the same fields to Card.create. signalFormCompleted and signalFormSubmit
 * forward this model to whichever listeners were set.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.payments.data.Card

import com.syrino.android.ui.components.todo_base.BaseComponentModel

import java.util.Locale

import org.apache.commons.lang3.StringUtils

class CreditCardModel : BaseComponentModel<CreditCardModel>()
{
    var style: Int = 0
    var name  = ""
    var cardNumber = ""
    var cardCvc = ""
    var cardExpiration: String = ""
    var isForCardEdit = false
    var collectTaxInformation = false
    var billingAddress: BillingAddress = BillingAddress.empty()
    var countriesList = listOf<BillingCountryData>()
    private var onFormSubmitListener: MNConsumer<CreditCardModel>? = null
    var formCompletionListener: MNBiConsumer<CreditCardModel, Boolean>? = null

    /**
     * Returns false as soon as any of the four card fields is blank, meaning null, empty or
     * whitespace-only to StringUtils.isNoneBlank. Zip and country code count only when
     * collectTaxInformation is true; with it false, an empty zip still yields true.
     */
    fun areAllMandatoryFieldsCompleted() = when
    {
        StringUtils.isNoneBlank(
            name,
            cardNumber,
            cardCvc,
            cardExpiration
        ).not() -> false

        collectTaxInformation && StringUtils.isNoneBlank(
            billingAddress.zipCode,
            billingAddress.countryCode
        ).not() -> false

        else -> true
    }

    /**
     * The result is nullable, so a card may fail to be built, and every caller must handle null.
     */
    fun buildNewCard(requiredBillingLevel: Int): Card? = Card.create(
        name,
        cardNumber,
        cardCvc,
        cardExpiration,
        billingAddress,
        isForCardEdit,
        requiredBillingLevel
    )

    /**
     * Only entered values and the address are reset; style, isForCardEdit, collectTaxInformation,
     * countriesList and listeners stay as they were. Reassigning billingAddress also drops any
     * address object that was shared with another model.
     */
    fun clearAll(): CreditCardModel
    {
        name = ""
        cardNumber = ""
        cardCvc = ""
        cardExpiration = ""
        billingAddress = BillingAddress.empty()
        return this
    }

    fun fromCustomerData(customerData: CustomerData): CreditCardModel
    {
        name = customerData.card.name
        val year = TimeWizard.convertTwoDigitYearToFourDigitYear(customerData.card.expYear)
        // %02d pads month and year to at least two digits, so month 3 with a converted year of
        // 2027 gives "03/2027". Card number and CVC are not filled from customer data.
        cardExpiration = String.format(
            Locale.ENGLISH,
            "%02d/%02d",
            customerData.card.expMonth,
            year
        )
        billingAddress = BillingAddress.createFromCustomer(customerData)
        return this
    }

    //region EDIT
    fun withCardCvc(cvc: String): CreditCardModel
    {
        this.cardCvc = cvc
        return this
    }

    fun withCardExpiration(expiration: String): CreditCardModel
    {
        this.cardExpiration = expiration
        return this
    }

    fun withCardNumber(number: String): CreditCardModel
    {
        this.cardNumber = number
        return this
    }

    fun withName(name: String): CreditCardModel
    {
        this.name = name
        return this
    }

    fun withStyle(value: Int): CreditCardModel
    {
        this.style = value
        return this
    }

    /**
     * Mutates the current billingAddress in place, so if that object is shared with another model
     * the change shows there too.
     */
    fun setCountry(country: BillingCountryData): CreditCardModel
    {
        billingAddress.country = country
        return this
    }

    fun setOnFormSubmitListener(handler: MNConsumer<CreditCardModel>): CreditCardModel
    {
        this.onFormSubmitListener = handler
        return this
    }

    fun setPostalCode(postalCode: String): CreditCardModel
    {
        billingAddress.zipCode = postalCode
        return this
    }

    fun setTaxExemptionId(taxId: String): CreditCardModel
    {
        billingAddress.taxId = taxId
        return this
    }
    //endregion

    //region Utils
    fun signalFormCompleted(completed: Boolean)
    {
        // Does nothing when no completion listener has been set.
        formCompletionListener?.accept(this, completed)
    }

    fun signalFormSubmit()
    {
        MNCallback.safeInvoke(onFormSubmitListener, this)
    }
    //endregion

    companion object
}
