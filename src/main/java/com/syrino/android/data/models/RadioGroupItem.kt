/*
 * Holds one radio option: an id, a title and an optional description, built from plain text or
 * from string resources.
 */
package com.syrino.android.data.models

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty

data class RadioGroupItem
(
    val id: String,
    val title: MNString,
    val description: MNString = MNString.EMPTY
)
{
    // Plain strings are wrapped with MNString.fromString, and the description defaults to empty.
    constructor(id: String, title: String, description: String = String.empty()): this(
        id,
        MNString.fromString(title),
        MNString.fromString(description)
    )

    // Resource ids go through MNString.fromStringRes, and a missing description uses
    // R.string.blank.
    constructor(
        id: String,
        @StringRes titleResourceId: Int,
        @StringRes descriptionResourceId: Int = R.string.blank
    ): this(
        id,
        MNString.fromStringRes(titleResourceId),
        MNString.fromStringRes(descriptionResourceId)
    )
}
