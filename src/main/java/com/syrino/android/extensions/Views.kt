package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

/** Applies the changes that block makes to a copy of the layout's current constraints. */
fun ConstraintLayout.updateConstraints(block: ConstraintSet.(ConstraintSet) -> Unit)
{
    val set = ConstraintSet()
    set.clone(this)
    set.block(set)
    set.applyTo(this)
}

/** Calls action after every change of the text; returns the watcher so it can be removed. */
fun android.widget.TextView.addAfterTextChangedWatcher(action: (android.text.Editable?) -> Unit): android.text.TextWatcher
{
    val watcher = object : android.text.TextWatcher
    {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: android.text.Editable?) = action(s)
    }
    addTextChangedListener(watcher)
    return watcher
}

/** Shows the view and runs visibleAction on it when visible is true, otherwise hides it (gone). */
fun <T : View> T.toggleVisibilityWithAction(visible: Boolean, visibleAction: T.(T) -> Unit) =
    toggleVisibilityWithAction(visible, visibleAction, {})
