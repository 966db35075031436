package com.syrino.android.features.profile.components

import com.syrino.android.ui.components.todo_base.BaseComponentModel

/** Model of [CoverButtonComponent]; the button's look comes entirely from its layout. */
class CoverButtonModel : BaseComponentModel<CoverButtonModel>()
