/*
 * On a long press, copies a plain chat message's text to the clipboard with a toast. Returning
 * true marks the event as consumed.
 */
package app.listeners

import android.view.View
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.component.detail.message.ChatTextComponent

class ChatTextLongClickListener(val component: ChatTextComponent) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        AppUtil.setClipboardText(component.binding.messageText.text.toString(), showToast = true)
        return true
    }
}
