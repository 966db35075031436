/*
 * Contract for models exposing a mutable isCollapsed flag and a toggleCollapsed method.
 */
package com.syrino.android.app.component

interface CollapsibleAdjustableModel
{
    var isCollapsed: Boolean

    fun toggleCollapsed(collapsed: Boolean)
}
