/*
 * Runnable that calls applySunkEdges(true, true) on a recycler component when run.
 */
package app.about.actions

import com.syrino.android.ui.components.recycler.RecyclerComponent

class DeferredAction(
	private val recyclerComponent: RecyclerComponent,
) : Runnable {
	override fun run() = recyclerComponent.applySunkEdges(true, true)
}
