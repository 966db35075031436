/*
 * Mutable spinner settings, read by SpinnerComponent each time it renders.
 */
package com.syrino.android.app.component.spinner

import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SpinnerModel : BaseComponentModel<SpinnerModel>() {

    var size = 32
    var color = 1
}
