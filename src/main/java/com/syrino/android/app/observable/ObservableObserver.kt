package com.syrino.android.app.observable

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Listens to an observable model while its lifecycle owner is started, passing each property
 * change to the callback.
 */
class ObservableObserver(
    private val observable: BaseObservable,
    private val callback: ObservableCallback
) : DefaultLifecycleObserver
{
    private val propertyCallback = object : Observable.OnPropertyChangedCallback()
    {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) = callback.onPropertyChanged(sender, propertyId)
    }

    override fun onStart(owner: LifecycleOwner)
    {
        observable.addOnPropertyChangedCallback(propertyCallback)
    }

    override fun onStop(owner: LifecycleOwner)
    {
        observable.removeOnPropertyChangedCallback(propertyCallback)
    }
}
