package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/**
 * The member's personal referral link for inviting others.
 */
class ReferralLinkData : JsonData() {
    @SerializedName("referral_link") @JvmField var referralLink: String = ""

    override fun isEmpty() = referralLink.isBlank()
}
