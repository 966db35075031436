package com.syrino.android.app.models.spaces.api

/**
 * A space as its "about" screen shows it.
 */
interface AboutSpace : OwnableSpace
{
    /** Property form of canInvite(), as the about screens read it. */
    val canInvite: Boolean
        get() = canInvite()
}
