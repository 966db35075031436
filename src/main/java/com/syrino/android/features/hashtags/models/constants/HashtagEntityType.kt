package com.syrino.android.features.hashtags.models.constants

/**
 * The kind of content a hashtag is typed into, as the hashtag search expects it.
 */
enum class HashtagEntityType(val type: String)
{
    NONE(""),
    POST("Post"),
    COMMENT("Comment");
}
