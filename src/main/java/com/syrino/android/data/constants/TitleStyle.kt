package com.syrino.android.data.constants

import androidx.annotation.IntDef

/**
 * Title styles of the small dialog.
 */
@IntDef(TitleStyle.REGULAR, TitleStyle.LARGE)
@Retention(AnnotationRetention.SOURCE)
annotation class TitleStyle
{
    companion object
    {
        const val REGULAR = 0
        const val LARGE = 1
    }
}
