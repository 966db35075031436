package com.syrino.android.ui.components.todo_base

import androidx.viewbinding.ViewBinding
import com.syrino.android.extensions.simpleName
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Sets up and holds the View Binding of a component, to simplify access to it within the component.
 *
 * A listener is added to the component that runs the given lambda when its view is attached, and the
 * resulting binding is stored in a field that this property delegate reads from.
 *
 * Usage:
 * private val binding by AutoComponentViewBinding(this) { MyLayoutBinding.bind(rootView) }
 *
 * Reading the binding before the view has been attached throws.
 */

class AutoComponentViewBinding<B : ViewBinding>(
    component: BaseComponent<*, *>,
    bind: () -> B,
) : ReadWriteProperty<BaseComponent<*, *>, B> {

    /**
     * The binding is rebuilt each time the view attaches, so a reattached view gets a fresh
     * binding instead of a stale one.
     */
    init {
        component.addViewAttachedListener { _binding = bind() }
    }

    private var _binding: B? = null

    /** The binding currently held; replaced each time the view attaches. */
    var cachedBinding: B?
        get() = _binding
        set(value) { _binding = value }

    /**
     * Reading the binding before the first attach throws with the component's name in the message,
     * instead of returning null.
     */
    override fun getValue(thisRef: BaseComponent<*, *>, property: KProperty<*>): B = this._binding
        ?: throw NullPointerException(
            "Tried to access ${thisRef.simpleName()}'s ViewBinding outside of its normal lifecycle!"
        )

    override fun setValue(thisRef: BaseComponent<*, *>, property: KProperty<*>, value: B) {
        this._binding = value
    }
}
