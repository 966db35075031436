package com.syrino.android.data.models.generic

/**
 * A model with no items that never pages, used until a real data source is set.
 */
@Suppress("DEPRECATION")
class LegacyEmptyIndexablePageableModel<T> : LegacySimpleIndexablePageableModel<T>()
