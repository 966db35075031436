/*
 * Holds a tax response made of a tax-id validity flag and the tax lines; it counts as empty when
 * there are no lines, whatever the flag says.
 */
package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import kotlin.jvm.JvmField

class TaxData : JsonData() {

    companion object {
        val EMPTY = TaxData()
    }

    @SerializedName("is_tax_id_valid") @JvmField var isTaxIdValid = false
    @SerializedName("taxes") @JvmField var taxes = mutableListOf<TaxItemData>()

    override fun isEmpty(): Boolean = taxes.isEmpty()

}
