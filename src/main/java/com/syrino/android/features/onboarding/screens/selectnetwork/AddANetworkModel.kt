/*
 * Mutable state that AddANetworkComponent reads when it renders; imageResId stays 0, Android's
 * null resource id, until a caller sets it.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class AddANetworkModel : BaseComponentModel<AddANetworkModel>() {
  var imageResId = 0
  var label: MNString = MNString.EMPTY
}
