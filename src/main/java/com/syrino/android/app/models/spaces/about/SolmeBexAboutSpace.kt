package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import java.util.Locale

/**
 * A flex space as its about screen shows it; everything comes from the space itself.
 */
class SolmeBexAboutSpace(val solmeBex: SolmeBex) : AboutSpace, SolmeBex by solmeBex
{
    /** The space's name as it appears in web addresses, for example "Book Club" as "book-club". */
    val slug: String
        get() = name.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-')
}
