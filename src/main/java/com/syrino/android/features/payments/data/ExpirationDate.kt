package com.syrino.android.features.payments.data

/**
 * A card's expiry as month (1-12) and four-digit year.
 */
data class ExpirationDate(val month: Int, val year: Int)
