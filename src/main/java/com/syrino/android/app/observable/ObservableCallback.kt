package com.syrino.android.app.observable

import androidx.databinding.Observable

/**
 * Told when a property of an observed model changes.
 */
interface ObservableCallback
{
    fun onPropertyChanged(sender: Observable, propertyId: Int)
}
