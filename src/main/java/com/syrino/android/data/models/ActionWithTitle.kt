/*
 * Pairs a title with an action, an auto-dismiss flag and an int style. Each secondary constructor
 * turns a string resource, MNString or plain String title into an MNString. It fills missing
 * values with an empty action, auto-dismiss true and style 400, then delegates to the primary
 * constructor, which assigns the four fields.
 */
package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.RxUtil
import java.io.Serializable

class ActionWithTitle : Serializable
{
    companion object
    {
        private const val DEFAULT_AUTO_DISMISS = true
    }

    var title: MNString
    var action: MNAction
    var isAutoDismiss: Boolean
    var style: Int

    // The primary constructor has no @JvmOverloads, so these explicit overloads are the shorter
    // signatures Java callers can use; each repeats the same defaults.
    constructor(@StringRes title: Int) : this(MNString.fromStringRes(title), RxUtil.getEmptyAction(), DEFAULT_AUTO_DISMISS, 400)
    {
    }

    constructor(title: MNString) : this(title, RxUtil.getEmptyAction(), DEFAULT_AUTO_DISMISS, 400)
    {
    }

    constructor(title: String) : this(MNString.fromString(title), RxUtil.getEmptyAction(), DEFAULT_AUTO_DISMISS, 400)
    {
    }

    constructor(@StringRes title: Int, action: MNAction) : this(MNString.fromStringRes(title), action, DEFAULT_AUTO_DISMISS, 400)
    {
    }

    constructor(title: MNString, action: MNAction) : this(title, action, DEFAULT_AUTO_DISMISS, 400)
    {
    }

    // Runs the action for a click on the given view or model.
    fun onAction(source: Any?)
    {
        // source is ignored; only the stored action runs, and isAutoDismiss is not consulted here.
        action.run()
    }

    constructor(title: String, action: MNAction) : this(MNString.fromString(title), action, DEFAULT_AUTO_DISMISS, 400)
    {
    }

    constructor(@StringRes title: Int, action: MNAction, autoDismiss: Boolean) : this(MNString.fromStringRes(title), action, autoDismiss, 400)
    {
    }

    constructor(title: MNString, action: MNAction, autoDismiss: Boolean) : this(title, action, autoDismiss, 400)
    {
    }

    constructor(title: String, action: MNAction, autoDismiss: Boolean) : this(MNString.fromString(title), action, autoDismiss, 400)
    {
    }

    constructor(
        title: MNString,
        action: MNAction = RxUtil.getEmptyAction(),
        isAutoDismiss: Boolean = DEFAULT_AUTO_DISMISS,
        style: Int = 400
    )
    {
        this.title = title
        this.action = action
        this.isAutoDismiss = isAutoDismiss
        this.style = style
    }
}
