/*
 * Tracks who is typing in a chat, matching users by id, and turns that list into indicator text.
 */
package com.syrino.android.features.chat.component.detail

import android.content.Context
import com.syrino.android.R
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ChatTypingModel : BaseComponentModel<ChatTypingModel>() {

    /**
     * Each user appears at most once, in the order they last started typing.
     */
    private val typingUsers = arrayListOf<PersonTinyData>()
    val anyUsersTyping get() = typingUsers.isNotEmpty()

    fun getTypingUsers(): List<PersonTinyData> = typingUsers

    /**
     * With A and B typing this gives the multiple-people text; once B stops, the single-person
     * template names A.
     */
    fun buildIndicatorText(context: Context): String {
        return when(typingUsers.size) {
            0 -> String.empty
            1 -> context.resolveString(R.string.person_typing_template, typingUsers.first().name)
            else -> context.resolveString(R.string.multiple_people_typing)
        }
    }

    fun processTypingEvent(event: TypingEventData) {
        // Removing first keeps ids unique, so a repeated typing event moves that user to the end.
        removeTypingUser(event.user)
        if(event.typing) typingUsers.add(event.user)
    }

    fun removeTypingUser(user: PersonTinyData) {
        typingUsers.removeAll { it.id == user.id }
    }

}
