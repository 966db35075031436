/*
 * Source-retained IntDef codes 0 to 2 for no authorization, application authorization and user
 * authorization.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef

@IntDef(AuthorizationType.NONE, AuthorizationType.APPLICATION, AuthorizationType.USER)
@Retention(AnnotationRetention.SOURCE)
annotation class AuthorizationType
{
    companion object
    {
        const val NONE = 0
        const val APPLICATION = 1
        const val USER = 2
    }
}
