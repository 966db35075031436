/*
 * Searches a fragment manager for MBFragment instances and prints its state for debugging.
 * findFirstMatch checks the added fragments from the end of the list backwards, then the back
 * stack from top to bottom; findFragmentByClass builds on it. A null manager yields null or does
 * nothing.
 */
package com.syrino.android.extensions

import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import java.io.PrintWriter

fun dumpFragmentManager() {
    MBApplication.getMainActivity().supportFragmentManager.dumpFragmentManager()
}

fun FragmentManager?.findFirstMatch(predicate: (MBFragment) -> Boolean) : MBFragment? {

    if (this == null) {
        return null
    }

    for (fragment in fragments.reversed()) {
        if (fragment is MBFragment && predicate(fragment)) {
            return fragment
        }
    }

    // Each back stack entry is resolved by using its name as a fragment tag, so entries naming no
    // tagged fragment are skipped.
    for (backstackIndex in backStackEntryCount - 1 downTo 0) {
        val entry = getBackStackEntryAt(backstackIndex)
        val fragment = findFragmentByTag(entry.name)

        if (fragment is MBFragment && predicate(fragment)) {
            return fragment
        }
    }

    return null
}

fun FragmentManager?.dumpFragmentManager() {
    this?.dump("", null, PrintWriter(System.out, true), emptyArray<String>())
}

@Suppress("UNCHECKED_CAST")
fun <T : MBFragment> FragmentManager?.findFragmentByClass(fragmentClass: Class<T>): T? {
    val match = this.findFirstMatch { fragment ->
        fragmentClass.isAssignableFrom(fragment.javaClass)
    }

    // The cast holds because the predicate accepts only instances of fragmentClass or its
    // subclasses.
    return match as T?
}
