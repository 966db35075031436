/*
 * Value and label string pair from JSON; the no-argument constructor sets both to empty strings,
 * which makes isEmpty true.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class ValueLabelPairData extends JsonData
{
    @SerializedName("value") public String value;
    @SerializedName("label") public String label;

    public ValueLabelPairData()
    {
        this.value = "";
        this.label = "";
    }

    public ValueLabelPairData(String value, String label)
    {
        this.value = value;
        this.label = label;
    }

    // PROPERTIES

    @Override
    public boolean isEmpty()
    {
        // Only the value decides emptiness; a blank label is ignored.
        return this.value.isEmpty();
    }
}
