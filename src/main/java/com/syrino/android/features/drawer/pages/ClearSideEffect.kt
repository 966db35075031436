/*
 * Wraps the view model's side-effect reset as a plain no-argument callback.
 */
package com.syrino.android.features.drawer.pages

class ClearSideEffect(private val viewModel: NavigationDrawerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetSideEffect()
    }
}
