package com.syrino.android.app.buttons

import androidx.annotation.DimenRes
import com.syrino.android.R

/** The corner radius for a button size code: size 1 is the small 3dp, every other size 4dp. */
@DimenRes
fun Int.dimenForButtonSize(): Int = when (this)
{
    1 -> R.dimen.pixel_3dp
    else -> R.dimen.pixel_4dp
}
