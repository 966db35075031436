/*
 * Helpers that remove a ViewGroup's children by id and inflate layouts against it as parent.
 */
package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.deleteViewsWithId(vararg viewIds: Int) {
    var viewIndex = 0
    while (viewIndex < this.childCount) {
        if (viewIds.contains(this.getChildAt(viewIndex).id)) {
            this.removeViewAt(viewIndex)
            // Removal shifts later children down one index, so stepping back keeps the next child
            // from being skipped.
            viewIndex--
        }
        viewIndex++
    }
}


val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

/**
 * By default the view gets this parent's layout params but is not added.
 */
fun ViewGroup.inflate(
    @LayoutRes layoutId: Int,
    attachToRoot: Boolean = false,
    inflater: LayoutInflater = LayoutInflater.from(context)): View =
        inflater.inflate(layoutId, this, attachToRoot)
