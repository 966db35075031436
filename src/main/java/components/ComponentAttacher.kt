package components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ViewComponent

/**
 * Builds a view component's layout inside a parent and hands back the wrapped view.
 */
object ComponentAttacher {
    /** The component's root is inflated against parent (not added to it); returns the wrapped view. */
    @JvmStatic
    fun <V : View> attach(parent: ViewGroup, component: ViewComponent<V>): V {
        component.createView(LayoutInflater.from(parent.context), parent)
        return component.view
    }
}
