/*
 * Adapts a pair of untyped values to either of two callback interfaces, casting them to the roles
 * each call expects.
 */
package app.ui.callbacks2

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import org.apache.commons.lang3.function.FailableBiFunction
import org.apache.commons.lang3.function.FailableFunction

// Holds either a dropdown with its component renderer, or a function with the function applied after it.
class DropdownComponentRenderer(
  private val first: Any?,
  private val second: Any?
): MNTriResponder<Any?, Any?, Any?, Any?>, FailableBiFunction<Any?, Any?, Any?, Throwable> {
  /**
   * Treats first as the dropdown and second as a renderer that maps data to a component, and the
   * dropdown then wraps that component in a view under parent. The third argument is ignored, and
   * values of the wrong type throw ClassCastException.
   */
  override fun accept(data: Any?, parent: Any?, isPreviewingSelectedItem: Any?): Any? {
    val dropdown = first as DropdownComponent<*>
    val componentRenderer = second as MNResponder<Any?, Any?>
    return dropdown.createComponentView(componentRenderer.accept(data) as BaseComponent<*, *>, parent as ViewGroup)
  }

  /**
   * Composes the two functions: the result of first is passed to second, and a failure from either
   * one reaches the caller.
   */
  override fun apply(t: Any?, u: Any?): Any? {
    val function = first as FailableBiFunction<Any?, Any?, Any?, Throwable>
    val after = second as FailableFunction<Any?, Any?, Throwable>
    return after.apply(function.apply(t, u))
  }
}
