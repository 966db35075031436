/*
 * JSON answer with an id and a choice, treated as empty while the id keeps its default -1.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class AnswerData extends JsonData
{
    @SerializedName("id") public long id = -1L;
    @SerializedName("choice") public ChoiceData choice = new ChoiceData();

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
