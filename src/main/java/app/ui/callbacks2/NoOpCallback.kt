/*
 * A callback that does nothing, for callers that require a function but need no action.
 */
package app.ui.callbacks2

object NoOpCallback : () -> Unit {
  override fun invoke() {}
}
