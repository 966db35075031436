/*
 * Wraps the view model's resetSideEffect call as a no-argument callback.
 */
package com.syrino.android.features.drawer.pages

class ResetSideEffect(private val viewModel: NavigationDrawerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetSideEffect()
    }
}
