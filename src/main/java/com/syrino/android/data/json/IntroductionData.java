/*
 * JSON model of an introduction, built either by deserialization or from a post through fromPost,
 * and counted as empty while the id keeps its default -1.
 */
package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

public class IntroductionData extends JsonData
{
    @SerializedName("id") public long id = -1L;
    @SerializedName("created_at") public String createdAt = "";
    @SerializedName("updated_at") public String updatedAt = "";
    @SerializedName("last_edited_at") public String lastEditedAt = "";
    @SerializedName("last_activity_at") public String lastActivityAt = "";
    @SerializedName("text") public String text = "";

    // FACTORIES

    public static IntroductionData fromPost(PostData postData)
    {
        // Copies the id, the four timestamp strings and the text from the post; all other post
        // fields are dropped.
        IntroductionData introductionData = new IntroductionData();
        introductionData.id = postData.id;
        introductionData.createdAt = postData.createdAt;
        introductionData.updatedAt = postData.updatedAt;
        introductionData.lastEditedAt = postData.lastEditedAt;
        introductionData.lastActivityAt = postData.lastActivityAt;
        introductionData.text = postData.text;
        return introductionData;
    }

    // PROPERTIES

    @Override
    public boolean isEmpty()
    {
        return id < 0;
    }
}
