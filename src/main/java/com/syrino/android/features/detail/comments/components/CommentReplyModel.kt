/*
 * Holds the text, avatar URL, depth and style that a reply row shows, with chainable setters as
 * the only way to change them.
 */
package com.syrino.android.features.detail.comments.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class CommentReplyModel : BaseComponentModel<CommentReplyModel>()
{
    var text: MNString = MNString.EMPTY
        private set

    var avatarUrl: String = ""
        private set

    var depth: Int = 0
        private set

    var style: Int = 0
        private set


    /**
     * The String and string-resource overloads convert their argument to an MNString and pass
     * through this overload.
     */
    fun setText(string: MNString): CommentReplyModel = apply { text = string }
    fun setText(text: String): CommentReplyModel = setText(MNString.fromString(text))
    fun setText(@StringRes textRes: Int): CommentReplyModel = setText(MNString.fromStringRes(textRes))
    fun setAvatarUrl(url: String): CommentReplyModel = apply { avatarUrl = url }
    /**
     * Reads User.current() only at the moment of the call, so a later avatar change is not picked
     * up unless this is called again.
     */
    fun setCurrentUserAvatar(): CommentReplyModel = setAvatarUrl(User.current().avatarUrl)
    fun setDepth(depth: Int): CommentReplyModel = apply { this.depth = depth }
    fun setStyle(style: Int): CommentReplyModel = apply { this.style = style }

}
