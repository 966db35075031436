package com.syrino.android.features.hashtags.models.constants

/**
 * The field of the content a hashtag is typed into.
 */
enum class HashtagField(val field: String)
{
    NONE(""),
    DESCRIPTION("description");
}
