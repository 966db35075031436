/*
 * Builds the tax request body only through two factory methods, because the constructor is
 * private. A fetch carries zip, country and an optional tax id, while validation sends country and
 * tax id with no zip.
 */
package com.syrino.android.data.json.body

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class TaxBody
private constructor(@SerializedName("zip")
            var zipCode: String?,
            @SerializedName("country")
            var countryCode: String?,
            @SerializedName("tax_id")
            var taxId: String?) {

    companion object {
        @JvmStatic fun createForFetch(zipCode: String, countryCode: String, taxId: String?) = TaxBody(zipCode, countryCode, taxId)

        @JvmStatic fun createForValidation(countryCode: String, taxId: String) = TaxBody(null, countryCode, taxId)
    }
}
