/*
 * On a long press, copies the emoji message's text to the clipboard and shows a toast. It returns
 * true, so the long press counts as consumed.
 */
package app.listeners

import android.view.View
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent

class ChatEmojiLongClickListener(val component: ChatEmojiComponent) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val content = component.binding.messageText.text.toString()
        AppUtil.setClipboardText(content, showToast = true)
        return true
    }
}
