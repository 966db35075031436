/*
 * Shared gutter state: a coachmark flag and left and right margin dimension ids, each changed only
 * through chaining setters that return T.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.subcomponent.BaseSubComponentModel

/**
 * apply yields the base type, which is then cast to T; the cast holds only when T is the concrete
 * subclass.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseGutterModel<T : BaseGutterModel<T>>
    : BaseSubComponentModel<T>()
{
    var showCoachmark = false
        private set

    @DimenRes
    var leftMarginRes: Int = R.dimen.pixel_0dp
        private set

    @DimenRes
    var rightMarginRes: Int = R.dimen.pixel_0dp
        private set

    fun setCoachmarkShown(show: Boolean) = apply {
        showCoachmark = show
    } as T

    fun setLeftMarginRes(@DimenRes dimenRes: Int) = apply {
        leftMarginRes = dimenRes
    } as T

    fun setRightMarginRes(@DimenRes dimenRes: Int) = apply {
        rightMarginRes = dimenRes
    } as T

    /**
     * By default this does nothing and returns the model; subclasses may override it to adapt
     * colors to a style and theme.
     */
    open fun alignColors(
        colorStyle: Int,
        theme: ThemeData
    ): T = this as T

    fun setDefaultLeftMargin() = setLeftMarginRes(R.dimen.pixel_8dp)
    fun setDefaultRightMargin() = setRightMarginRes(R.dimen.pixel_8dp)
}
