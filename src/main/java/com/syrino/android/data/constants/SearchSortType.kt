/*
 * Search sort orders, each pairing a constant with the string in value.
 */
package com.syrino.android.data.constants

import com.syrino.android.extensions.empty

enum class SearchSortType(val value: String)
{
  DEFAULT(String.empty()),
  NEWEST("newest"),
  OLDEST("oldest"),
}
