/*
 * Carries the person that PersonGutterItem shows and the avatar tracking mode; both are plain
 * mutable properties with defaults.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar

/**
 * Model used to define a TitleBar person
 */
class PersonGutterModel : BaseGutterModel<PersonGutterModel>()
{
    var person: PersonThinData = PersonThinData()
    var trackingMode = Avatar.UpdateTrackingMode.ALL_STATUS
}
