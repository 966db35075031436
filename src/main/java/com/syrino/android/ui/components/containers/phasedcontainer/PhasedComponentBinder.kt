/*
 * Wraps a factory function as a phase binder, and the phased container calls createComponent each
 * time it shows that phase.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo_base.BaseComponent

/* Binder for a single phase: accepts any data and leaves the created component unpopulated */
abstract class PhasedComponentBinder : ComponentBinder<Any>
{
    companion object
    {
        // componentCreator runs again on every createComponent call, and nothing here caches the
        // component it returns.
        fun createFrom(componentCreator : () -> BaseComponent<*, *>) : PhasedComponentBinder
        {
            return object : PhasedComponentBinder()
            {
                override fun createComponent() : BaseComponent<*, *>
                {
                    return componentCreator()
                }
            }
        }
    }

    final override fun populateComponent(component : BaseComponent<*, *>, data : Any)
    {
    }

    final override fun canBind(data : Any) : Boolean
    {
        return true
    }
}
