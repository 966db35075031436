/*
 * A LinearLayout whose onInterceptTouchEvent returns true while interceptTouch is set, taking
 * touch events from its children.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class InterceptorLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
{
    /**
     * Renames the generated setter so it does not clash on the JVM with
     * setInterceptTouch(Boolean).
     */
    @set:JvmName("assignInterceptTouch")
    var interceptTouch = false

    fun setInterceptTouch(intercept: Boolean) { interceptTouch = intercept }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean
    {
        return interceptTouch || super.onInterceptTouchEvent(ev)
    }
}
