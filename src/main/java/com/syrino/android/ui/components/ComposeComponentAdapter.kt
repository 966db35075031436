/*
 * Puts a composable lambda inside the BaseComponent lifecycle. If the inflated layout is a
 * ComposeView, it gets render as its content once, at layout initialization. The render and
 * populate hooks do nothing, and Model carries no state.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel

open class ComposeComponentAdapter(
    private val render: @Composable () -> Unit
) : BaseComponent<ComposeComponentAdapter, ComposeComponentAdapter.Model>(ComposeComponentAdapter.Model()) {

    override fun getLayoutResource(): Int = R.layout.compose_view_layout

    override fun onInitializeLayout(view: View) {
        (view as? ComposeView)?.setContent { render() }
    }

    override fun onRenderLayout() = Unit

    override fun onPopulateView() = Unit

    class Model : BaseComponentModel<Unit>()
}
