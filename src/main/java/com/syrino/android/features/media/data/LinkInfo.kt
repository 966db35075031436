package com.syrino.android.features.media.data

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.models.utils.StringUtil

@StabilityInferred(parameters = 0)
class LinkInfo(
    /** The text value of the link's url. */
    val url: String,

    /** The text value of the link's text. */
    val text: String
) {

    // region Logic
    /** Returns whether this link's text is a hashtag. */
    @get:JvmName("isHashtagLink")
    val isHashtagLink: Boolean
        get()
        {
            // True if the text contains a hashtag match anywhere, not only if the whole text is a
            // hashtag.
            val hashTag = StringUtil.getHashtagsMatcher(text)
            return hashTag.find()
        }
    // endregion

}
