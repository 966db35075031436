/*
 * Closed hierarchy of format keys in three families (standard, smart and relative), each key a
 * singleton object, so a when over the family needs no else branch.
 */
package com.syrino.android.app.time.format

sealed interface TimeFormat {
  sealed interface Standard: TimeFormat {
    object TIME: Standard
    object TIME_TZ: Standard
    object TINY_DATE: Standard
    object SHORT_DATE: Standard
    object MEDIUM_DATE: Standard
    object LONG_DATE: Standard
  }

  sealed interface Smart: TimeFormat {
    object SHORT_DATE: Smart
    object MEDIUM_DATE: Smart
    object LONG_DATE: Smart
  }

  sealed interface Relative: TimeFormat {
    object SHORT_PAST: Relative
    object LONG_PAST: Relative
    object LONG_FUTURE: Relative
  }
}
