/*
 * Builds a card only when its inputs pass a fixed series of checks, then offers per-field
 * validation through PaymentUtils. create() rejects, in order, a blank expiry, a billing address
 * below the required level, a missing name, number or CVC outside edit mode, and an expiry that
 * fails to parse; each rejection logs and returns null.
 */
package com.syrino.android.features.payments.data

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.constants.BillingInfoLevel
import com.syrino.android.features.payments.PaymentUtils
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@StabilityInferred(parameters = 0)
class Card private constructor(
    val name: String,
    val number: String,
    val cvc: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val billingAddress: BillingAddress
) {
    /**
     * Returns the whole number when it has fewer than four characters.
     */
    val last4: String get() = number.takeLast(4)

    fun validateCvc(): Boolean = PaymentUtils.isValidCvc(cvc)
    fun validateExpiryDate(): Boolean = PaymentUtils.isValidExpirationDate(expirationMonth, expirationYear)
    fun validateNumber(): Boolean = PaymentUtils.isValidCardNumber(number)

    override fun toString(): String =
        "Card(name='$name', number='$number', cvc='$cvc', expirationMonth=$expirationMonth, " +
                "expirationYear=$expirationYear, billingAddress=$billingAddress)"

    companion object {
        fun create(
            name: String,
            number: String,
            cvc: String,
            expiration: String,
            billingAddress: BillingAddress,
            isForCardEdit: Boolean,
            billingLevelRequired: Int
        ): Card? {
            if (StringUtils.isBlank(expiration)) {
                Timber.d("Expiration date is missing")
                return null
            }

            if (!billingAddress.isAtLeastLevel(billingLevelRequired)) {
                Timber.d("Billing info level is too low! Required: ${BillingInfoLevel.toDebugString(billingLevelRequired)}, Actual: ${BillingInfoLevel.toDebugString(billingAddress.level)}!")
                return null
            }

            // Edit mode lets name, number and CVC be blank, so a card built for editing may still
            // fail validate().
            if (!isForCardEdit && StringUtils.isAnyBlank(name, number, cvc)) {
                Timber.d("Missing name, number or CVC!")
                return null
            }

            // Only a parsed expiry yields a card, and its month and year come from the parse
            // result.
            PaymentUtils.parseExpirationDate(expiration)?.let {
                return Card(
                    name, number, cvc,
                    it.month, it.year, billingAddress
                )
            }

            return null
        }
    }
}

/**
 * A null card is invalid, and the checks stop at the first one that fails.
 */
fun Card?.validate(): Boolean =
    this != null && !StringUtils.isBlank(name) && validateNumber() && validateCvc() && validateExpiryDate()
