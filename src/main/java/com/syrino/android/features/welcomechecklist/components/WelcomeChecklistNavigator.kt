/*
 * Opens the welcome checklist by creating a new checklist fragment and showing it.
 */
package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment

/**
 * Opens the welcome checklist screens.
 */
object WelcomeChecklistNavigator
{
    fun showChecklist()
    {
        WelcomeChecklistFragment.create().show()
    }
}
