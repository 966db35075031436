/*
 * Builds the typing-event payload. Its single user field is filled by create from the current User
 * in tiny person form, while the plain constructor leaves it null.
 */
package com.syrino.android.data.json.body

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.models.User

@StabilityInferred(parameters = 0)
class TypingEventBody {

  @SerializedName("user") var user: PersonTinyData? = null

  companion object {

    fun create(): TypingEventBody {
      val body = TypingEventBody()
      body.user = User.current().toPersonTiny()
      return body
    }
  }

}
