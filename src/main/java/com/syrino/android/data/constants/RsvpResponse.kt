/*
 * RSVP answer strings, with helpers that check, normalize and label them. sanitizeRsvp relies on
 * isValidRsvp and lowercases accepted answers, returning NONE otherwise. The display lookups map
 * an answer to a string resource, and getEmptyResultDisplayString builds the message for an empty
 * list of people with a given answer.
 */
package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isEqualAny
import java.util.Locale

@Retention(AnnotationRetention.SOURCE)
annotation class RsvpResponse
{
  companion object
  {
    const val YES = "yes"
    const val NO = "no"
    const val MAYBE = "maybe"
    const val NONE = "none"

    fun getEmptyResultDisplayString(type: String): MNString
    {
      return when(type)
      {
        NONE -> MNString.fromStringRes(R.string.everyone_has_rsvped)
        // The template is filled with the long label, so "yes" inserts R.string.going.
        NO, YES, MAYBE -> MNString.fromStringRes(R.string.no_rsvp_template, getDisplayString(type))
        else -> MNString.EMPTY
      }
    }

    @JvmOverloads
    fun isValidRsvp(response: String?, ignoreCase: Boolean = false): Boolean
    {
      // The accepted set is YES, MAYBE and NO; NONE is not a valid answer here.
      return response.isEqualAny(arrayOf(YES, MAYBE, NO), true)
    }

    fun getDisplayString(type: String): MNString {
        return MNString.fromStringRes(
          when (type) {
            YES -> R.string.going
            NO -> R.string.not_going
            MAYBE -> R.string.maybe_going
            NONE -> R.string.no_rsvp
            else -> R.string.blank
          }
        )
      }

    // Differs from getDisplayString only for MAYBE, which uses the shorter maybe resource.
    fun getShortDisplayString(type: String): MNString
    {
      return MNString.fromStringRes(
        when(type)
        {
          YES -> R.string.going
          NO -> R.string.not_going
          MAYBE -> R.string.maybe
          NONE -> R.string.no_rsvp
          else -> R.string.blank
        }
      )
    }

    fun sanitizeRsvp(response: String?): String
    {
      // The default locale is used for lowercasing, so an accepted "YES" becomes "yes" and
      // anything rejected becomes NONE.
      return if(isValidRsvp(response, true)) response!!.lowercase(Locale.getDefault()) else NONE
    }
  }
}
