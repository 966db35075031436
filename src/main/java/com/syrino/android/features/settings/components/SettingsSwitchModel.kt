/*
 * Holds the state behind a settings switch row: its on or off state, its title, its description
 * and whether a divider is drawn. Every field has a private setter and changes only through fluent
 * set methods that return this, so calls can be chained when building a row. A title or
 * description can be given as plain text or as a string resource id, and either way it is stored
 * as an MNString. SettingsSwitchComponent reads these fields when populating its views and calls
 * setToggled itself on each click.
 */
package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SettingsSwitchModel : BaseComponentModel<SettingsSwitchModel>() {

    var toggled : Boolean = false
        private set

    var title: MNString = MNString.EMPTY
        private set

    var description: MNString = MNString.EMPTY
        private set

    var showDivider = true
        private set


    fun setDescription(text: String): SettingsSwitchModel {
        this.description = MNString.fromString(text)

        return this
    }

    fun setTitle(text: String): SettingsSwitchModel {
        this.title = MNString.fromString(text)

        return this
    }

    fun setDescription(@StringRes stringId: Int): SettingsSwitchModel {
        this.description = MNString.fromStringRes(stringId)

        return this
    }

    fun setTitle(@StringRes stringId: Int): SettingsSwitchModel {
        this.title = MNString.fromStringRes(stringId)

        return this
    }

    /**
     * These decide whether the component writes the title and whether it shows the description
     * view at all.
     */
    fun hasDescription(): Boolean = description.isNotBlank()
    fun hasTitle(): Boolean = title.isNotBlank()

    fun setShowDivider(showDivider: Boolean): SettingsSwitchModel  {
        this.showDivider = showDivider

        return this
    }

    fun setToggled(state : Boolean): SettingsSwitchModel {
        this.toggled = state

        return this
    }

}
