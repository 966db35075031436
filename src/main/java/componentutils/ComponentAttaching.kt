package componentutils

import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.ViewComponent
import components.ComponentAttacher

/**
 * Builds the component's layout inside parent, then runs populate on the wrapped view.
 */
fun <V : View> ViewComponent<V>.attachTo(parent: ViewGroup, populate: V.() -> Unit): ViewComponent<V> {
    ComponentAttacher.attach(parent, this).populate()
    return this
}
