package com.syrino.android.app.models.spaces

import com.syrino.android.data.models.User

// Property forms of the user's role checks, as the space models read them.

internal val User.isHost: Boolean
    get() = isHost()

internal val User.isModerator: Boolean
    get() = isModerator()

internal val User.isMember: Boolean
    get() = isMember()
