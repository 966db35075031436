/*
 * Holds a switch's state and texts: the toggled flag, the title, optional on and off toggle texts,
 * the title style and a hide flag, plus two callbacks. Setters return the model for chaining.
 * signalToggleClick passes the current toggled value to the toggle handler and marks the model
 * dirty, while signalTitleClick only invokes the title listener.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SwitchModel : BaseComponentModel<SwitchModel>()
{
    /**
     * A source-only marker for the Int constants stored in titleStyle; SwitchComponent maps each
     * of the values 0 to 3 to a text appearance.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TitleStyle
    {
        companion object 
        {
            const val REGULAR: Int = 0
            const val MEDIUM: Int = 1
            const val LARGE: Int = 2
            const val LARGE_DARK: Int = 3
        }

    }

    private var toggled: Boolean = false
    var title: MNString = MNString.EMPTY
        private set
    /**
     * Both toggle texts start from title's initial value, MNString.EMPTY, and not from any title
     * set later.
     */
    var toggledOffText: MNString = title
        private set
    var toggledOnText: MNString = title
        private set
    @TitleStyle
    var titleStyle: Int = 0
    var hideToggle: Boolean = false

    var onToggleHandler: MNBiConsumer<SwitchModel, Boolean>? = null
    var onTitleClickListener: MNConsumer<SwitchModel>? = null
    private var clickableLinks: Boolean = false

    fun setTitle(string: MNString): SwitchModel
    {
        this.title = string
        return this
    }

    fun setToggleText(offText: String, onText: String): SwitchModel
    {
        toggledOffText = MNString.fromString(offText)
        toggledOnText = MNString.fromString(onText)
        return this
    }

    fun setToggleText(@StringRes offTextId: Int, @StringRes onTextId: Int): SwitchModel
    {
        toggledOffText = MNString.fromStringRes(offTextId)
        toggledOnText = MNString.fromStringRes(onTextId)
        return this
    }

    fun signalToggleClick()
    {
        // markDirty runs even when no handler is set.
        if (onToggleHandler != null) onToggleHandler!!.accept(this, toggled)
        markDirty()
    }

    fun setTitle(string: String): SwitchModel
    {
        title = MNString.fromString(string)
        return this
    }

    /**
     * The flag is stored before delegating, and only this overload sets it; the other setTitle
     * overloads leave it unchanged.
     */
    fun setTitle(string: String, clickableLinks: Boolean): SwitchModel
    {
        this.clickableLinks = clickableLinks
        return setTitle(string)
    }

    fun setTitle(@StringRes stringId: Int): SwitchModel
    {
        title = MNString.fromStringRes(stringId)
        return this
    }

    fun hasClickableLinks(): Boolean = clickableLinks

    fun hasTitle(): Boolean = title.isNotBlank()

    /**
     * Both texts are required, so one non-blank text alone still selects the plain switch.
     */
    fun hasToggleText(): Boolean =
        toggledOffText.isNotBlank() && toggledOnText.isNotBlank()

    fun isToggled(): Boolean = toggled

    fun signalTitleClick()
    {
        onTitleClickListener?.accept(this)
    }

    fun setToggled(toggled: Boolean): SwitchModel
    {
        this.toggled = toggled
        return this
    }
}
