package com.syrino.android.data.constants

import com.syrino.android.extensions.isEqualAny

/**
 * Kinds a tag can point at: a space (see SpaceType.toTagType) or a content type.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class TagType
{
    companion object
    {
        const val NETWORK = SpaceType.NETWORK
        const val FLEX_SPACE = SpaceType.FLEX_SPACE
        const val SEGMENT = SpaceType.SEGMENT
        const val ARTICLE = "Article"
        const val EVENT = "Event"
        const val POLL = "Poll"
        const val QUESTION = "Question"

        fun isValidTagType(type: String): Boolean =
            type.isEqualAny(NETWORK, FLEX_SPACE, SEGMENT, ARTICLE, EVENT, POLL, QUESTION)
    }
}
