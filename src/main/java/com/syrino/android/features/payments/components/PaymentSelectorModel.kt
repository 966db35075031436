/*
 * Holds the state behind the payment selector: the saved card, the nested new-card form model,
 * billing data for that form and the two checkbox models. A saved card counts as selected when it
 * exists and either the existing-card box is checked or neither box is. isSelectedCardValid
 * accepts that selection, or else validates the new card built from the form.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.features.payments.data.Card
import com.syrino.android.features.payments.data.validate
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CollapsibleContainerModel

class PaymentSelectorModel : CollapsibleContainerModel<PaymentSelectorModel>()
{

    var savedCard: CardData = CardData()
    var newCardModel: CreditCardModel = CreditCardModel()
    var countriesList = listOf<BillingCountryData>()
    var billingAddress = BillingAddress.empty()
    var collectTaxInformation = false
    val existingCardCheckBoxModel: CheckBoxModel = CheckBoxModel()
    val newCardCheckBoxModel: CheckBoxModel = CheckBoxModel().apply { setText(R.string.new_card) }
    var nextButtonClickListener: MNConsumer<PaymentSelectorModel>? = null

    /**
     * Also true when neither box is checked, so the saved card is the default choice.
     */
    fun isFirstCheckboxSelectedOrNoneSelected() =
        existingCardCheckBoxModel.isChecked
            || (!existingCardCheckBoxModel.isChecked && !newCardCheckBoxModel.isChecked)

    /**
     * False only when the name equals the current user's full name and every other field and the
     * address are empty, so a form with just a prefilled name is not dirty.
     */
    fun isSufficientlyDirty() = newCardModel.name != User.current().fullName
        || newCardModel.cardNumber.isNotEmpty()
        || newCardModel.cardCvc.isNotEmpty()
        || newCardModel.cardExpiration.isNotEmpty()
        || newCardModel.billingAddress.isNotEmpty

    /**
     * Always requests billing level 1 for the new card.
     */
    fun buildNewCard(): Card? = newCardModel.buildNewCard(1)

    fun clearNewCard()
    {
        newCardModel.clearAll()
    }

    /**
     * Returns "" when there is no saved card.
     */
    fun getSavedCardLast4(): String
    {
        return when
        {
            hasSavedCard() -> savedCard.last4
            else -> ""
        }
    }

    fun hasSavedCard() = savedCard.isNotEmpty()

    fun isSelectedCardValid() = savedCardSelected() || buildNewCard().validate()

    fun savedCardSelected() = hasSavedCard() && isFirstCheckboxSelectedOrNoneSelected()

    fun setSavedCard(cardData: CardData): PaymentSelectorModel
    {
        this.savedCard = cardData
        return this
    }

    fun signalNextButtonClick()
    {
        nextButtonClickListener?.accept(this)
    }
}
