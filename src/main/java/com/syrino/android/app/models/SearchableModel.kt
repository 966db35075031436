package com.syrino.android.app.models

/**
 * A list model that can be narrowed by a search term.
 */
interface SearchableModel
{
    var searchTerm: String
}
