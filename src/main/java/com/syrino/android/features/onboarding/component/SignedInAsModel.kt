/*
 * Holds the email and the color style that SignedInAsComponent shows.
 */
package com.syrino.android.features.onboarding.component

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.component.signedinas.SignedInAsEmptyStyle
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsStyle
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SignedInAsModel : BaseComponentModel<SignedInAsModel>() {
    /**
     * Read from the current user once, when the model is built; a later change of user needs a new
     * assignment here.
     */
    var email: String = User.current().email

    var componentStyle: SignedInAsStyle = SignedInAsEmptyStyle()
}
