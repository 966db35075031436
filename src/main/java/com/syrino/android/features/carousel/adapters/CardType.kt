package com.syrino.android.features.carousel.adapters

/**
 * The kinds of cards a discovery carousel shows; the ordinal is the adapter's view type.
 */
enum class CardType
{
    SEE_MORE,
    CREATE_NETWORK,
    NETWORK,
    FLEX_SPACE,
    POST,
    POLL,
    ARTICLE,
    EVENT,
    BUNDLE,
    EXTERNAL_BUNDLE,
    SUGGESTION,
    IGNORE,
}
