/*
 * Maps a card update response. isEmpty is true only when the client secret is blank and the card
 * is also empty, so either one being present makes it non-empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.CardData

import org.apache.commons.lang3.StringUtils

import kotlin.jvm.JvmField

class CardUpdateData : JsonData()
{
    @SerializedName("requires_action")
    @JvmField var requiresAction = false

    @SerializedName("intent_client_secret")
    @JvmField var clientSecret: String = ""

    @SerializedName("card")
    @JvmField var card: CardData = CardData()

    @SerializedName("payment_method_id")
    @JvmField var paymentMethodId: String = ""

    override fun isEmpty() = StringUtils.isBlank(clientSecret) && card.isEmpty()
}
