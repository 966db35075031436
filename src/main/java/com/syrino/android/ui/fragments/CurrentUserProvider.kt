/*
 * Function object that returns User.current() each time it is invoked.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.data.models.User

object CurrentUserProvider : () -> User {
    override fun invoke(): User = User.current()
}
