package com.syrino.android.data.constants

/**
 * Result kinds that search and discovery requests ask for; value is the server's type name.
 */
enum class SearchAndDiscoverySupportedTypes(val value: String)
{
    MEMBERS("members"),
    POSTS("posts"),
    EVENTS("events"),
    SEGMENTS("segments"),
    COMMENTS("comments"),
    COURSEWORK("coursework"),
    FLEX_SPACES("flex_spaces"),
}
