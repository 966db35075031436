package com.syrino.android.ui.utils

import android.view.View

/** A screen whose body scrolls and can be moved to its ends or to one of its views. */
interface ScrollableUI {
    fun scrollToTop()
    fun scrollToBottom()
    fun scrollToView(view: View)
    fun canScrollUp(): Boolean
    fun canScrollDown(): Boolean
}
