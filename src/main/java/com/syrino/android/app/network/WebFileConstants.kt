package com.syrino.android.app.network

/**
 * The web files (legal pages) that the server publishes under WEBFILE_PATH, by slug.
 */
object WebFileConstants
{
    const val WEBFILE_PATH = "webfiles"
    const val WEBFILE_SLUG_PRIVACY_POLICY = "privacy-policy"
    const val WEBFILE_SLUG_TERMS_OF_USE = "terms-of-use"
}
