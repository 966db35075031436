package com.syrino.android.ui.components.recycler

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.navigation.FragmentNavigator
import timber.log.Timber

/**
 * Groups together a set of component binders
 */
class ComponentBinderGroup<T> {
    /**
     * Each binder's index in this list is its view type id, so order matters: removing or clearing
     * shifts or invalidates ids already handed to a RecyclerView.
     */
    private val binders: MutableList<ComponentBinder<T>> = mutableListOf()

    /**
     * Finds the index for the given items using the registered component binders
     */
    fun findBinderIndex(data: T): Int {
        // First match wins; when several binders accept the same data, the one registered earliest
        // decides the view type.
        binders.forEachIndexed { index, binder ->
            if (binder.canBind(data)) return index
        }
        return NOT_FOUND
    }

    /**
     * Finds the binder for the given items using the registered component binders
     */
    fun findBinder(data: T): ComponentBinder<T>? {
        return binders.firstOrNull { it.canBind(data) }
    }

    /**
     * Registers a component binder with the adapter
     *
     * Registering a binder will associate it with a unique id, identified by it's position in the ComponentBinder array
     *
     * @param binder Component binder to add
     */
    fun register(binder: ComponentBinder<T>) {
        // The logged id is the current size, which is the index the binder takes once appended.
        Timber.d("Registering Component Binder \"$binder\" as Type ID ${binders.size}")
        binders.add(binder)
    }

    /**
     * Unregisters a component binder with the adapter using its id. This may have unintended repercussions
     *
     * Registering a binder will associate it with a unique id, identified by it's position in the ComponentBinder array
     *
     * @param index Index of the type binder to remove
     */
    fun unregister(index: Int) {
        // An out of range index is logged to Crashlytics instead of throwing; every later binder
        // moves down one id.
        binders.getOrNull(index)?.let {
            binders.remove(it)
        } ?: FirebaseCrashlytics.getInstance().log("Trying to unregister a non existing component binder at index $index from '${FragmentNavigator.currentFragmentTag}'")
    }

    /**
     * Clears component binders
     */
    fun clear() {
        binders.clear()
    }

    operator fun get(index: Int): ComponentBinder<T> = binders[index]

    val count get() = binders.size

    /**
     * Falls back to a message rather than null so callers can log it directly.
     */
    fun getDebugStringForData(data: T) = binders.getOrNull(findBinderIndex(data))?.toString() ?: "Couldn't find binder for data '$data'"

    companion object {
        const val NOT_FOUND = -1
    }
}
