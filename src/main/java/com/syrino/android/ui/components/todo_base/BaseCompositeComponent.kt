package com.syrino.android.ui.components.todo_base

import android.view.View
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.CompositeContainerBinding
import timber.log.Timber

/**
 * A component that contains a list of subcomponents that it presents/manages.
 *
 * Children are laid out in the order given to the "addComponent" method.
 *
 * @see BaseComponent
 */
abstract class BaseCompositeComponent<C: BaseCompositeComponent<C, M>, M: BaseComponentModel<M>>(
    model: M
) : BaseComponent<C, M>(model) {

    val binding by AutoComponentViewBinding(this) { CompositeContainerBinding.bind(rootView) }

    val components: ComponentGroup = ComponentGroup()

    companion object {
        /**
         * If this is true, Animation will be used anytime a Component is added or removed.
         * If you want to perform state changes, but do not require animation, this could save on performance.
         */
        var animationsEnabled = true

        /**
         * Runs [block] with animations disabled and re-enables them shortly afterwards.
         * @param block Any code to be executed when animations are disabled.
         */
        fun doWhileAnimationsDisabled(block: () -> Unit) {
            animationsEnabled = false
            block()
            // Animations come back on 50 ms later rather than right after block, so delayed work
            // that block schedules still runs without animation. Nested calls are not counted, so
            // the first delay to expire turns animations back on.
            AppUtil.runAfterDelay(50L) { animationsEnabled = true }
        }
    }

    override fun getLayoutResource(): Int = R.layout.composite_container

    override fun onInitializeLayout(view: View) {
        onSetupComponents()
    }

    abstract fun onSetupComponents()

    /*
     *****************
     * Add Components
     *****************
     */

    /**
     * Adds the component and, once the layout is ready, creates and attaches its view.
     *
     * @param component Component to be added
     * @param index Top to bottom/Left to right (So index 0 is top/left); a negative index appends
     * @param transition Optional; if provided, the container animates during the addition of the component
     */
    @JvmOverloads
    fun addComponent(component: BaseComponent<*, *>, index: Int = -1, transition: Transition? = null): C {
        Timber.v("Adding Component " + component.javaClass.simpleName + " to index " + index)

        components.addComponent(component, index)

        // Before layout or inflater exist, the component is only recorded in the group;
        // populateView later creates its view along with all the others.
        if (!isLayoutInitialized || !hasInflater()) {
            return this as C
        }

        // A component that already has a root view is reused rather than inflated again, so its
        // view state carries over.
        val componentRootView = if (component.hasRootView()) component.rootView else component.createView(mInflater, binding.root, mSavedInstanceState)

        if (animationsEnabled) {
            // This must run before addView so the transition captures the layout before the
            // change. A null transition uses the platform default.
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }

        (componentRootView.parent as? ViewGroup)?.removeView(componentRootView)

        // Index -1 appends on both the group and the ViewGroup, so list order and view order stay
        // the same.
        binding.root.addView(componentRootView, index)
        component.renderAndPopulate()
        return this as C
    }

    /**
     * Removes all views from the container and clears the list of child components that it
     * maintains.
     */
    fun clearAllComponents() {
        binding.root.removeAllViews()
        components.clear()
    }

    /**
     * Creates, attaches and renders the view of every child component, then applies the
     * group's margins to the container.
     */
    override fun populateView() {
        // The parent's population runs first, even when the checks below skip the children.
        super.populateView()

        if (!isLayoutInitialized) {
            Timber.v("Skipping Populate - Layout not initialized")
            return
        }

        if (!hasInflater()) {
            Timber.v("Skipping Populate - Inflater is null")
            return
        }

        if (!hasChildren()) {
            Timber.v("Skipping Populate - No Children")
            return
        }

        for (component in components) {
            Timber.v("Creating " + component.javaClass.simpleName)
            // Unlike addComponent, this always calls createView, so every child gets a fresh view
            // on each populate.
            val componentRootView = component.createView(mInflater, binding.root, mSavedInstanceState)

            (componentRootView.parent as? ViewGroup)?.removeView(componentRootView)

            binding.root.addView(componentRootView)
            component.renderAndPopulate()

        }

        // Margins go on the container itself, not on each child, and only after all children are
        // attached.
        components.applyMargins(binding.root)
    }


    /*
     ********************************
     * Remove or Replace Components
     *******************************
     */

    /**
     * Removes the component's view from the container and the component from the group.
     * @return the former index of the component's view, or -1 if it was not attached
     */
    @JvmOverloads
    fun removeComponent(component: BaseComponent<*, *>, transition: Transition? = null): Int {
        if (!isLayoutInitialized) {
            Timber.v("Remove Component not available until parent view has been inflated.")
            return -1
        }

        Timber.v("Removing Component " + component.javaClass.simpleName)

        // The returned index is the view's position in the container. It matches the group's
        // position only while the two lists stay in step.
        val rootViewIndex = binding.root.indexOfChild(component.rootView)
        if (rootViewIndex != -1) {

            if (animationsEnabled) {
                TransitionManager.beginDelayedTransition(binding.root, transition)
            }

            binding.root.removeViewAt(rootViewIndex)
            // When the view is not attached, the component stays in the group, so a component
            // added before layout cannot be removed this way.
            components.removeComponent(component)
        }

        return rootViewIndex
    }

    @JvmOverloads
    fun replaceComponent(oldComponent: BaseComponent<*, *>, vararg components: BaseComponent<*, *>, transition: Transition? = null) {
        if (!isLayoutInitialized || !hasInflater()) {
            Timber.v("Replace Component not available until parent view has been initialized.")
            return
        }

        if (animationsEnabled) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }

        // Remove old
        val index = removeComponent(oldComponent)
        // Nothing is added when the old component was not found, so the replacements are dropped,
        // not appended.
        if (index == -1 || components.isEmpty()) {
            return
        }

        // Add new
        for (i in components.indices.reversed()) {
            // Inserting in reverse at the same index keeps the replacements in their given order.
            // For example, with [a, b] at index 2, b goes in at 2, then a at 2, giving a, b.
            addComponent(components[i], index)
        }
    }

    @JvmOverloads
    fun removeComponent(position: Int, transition: Transition? = null): Int {
        // The bounds check uses the group size, but removal goes through the view index, so an
        // unattached component at a valid position returns -1.
        if (position < 0 || position >= size()) {
            Timber.d("Couldn't remove Component in position %s, size is %s", position, size())
            return -1
        }

        if (animationsEnabled) {
            TransitionManager.beginDelayedTransition(binding.root, transition)
        }

        return removeComponent(components.get(position))
    }

    /*
     ********************
     * Component Getters
     *******************
     */

    fun size(): Int = components.size()

    fun hasChildren(): Boolean = !components.isEmpty()

}
