/*
 * Shows a placeholder block with a message and an optional dismiss icon, backed by
 * UnimplementedModel. Taps on the icon are forwarded to the model. Every render sets the model's
 * visibility to VISIBLE only when Config reports a debug build, and to GONE otherwise.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class UnimplementedComponent(
    model: UnimplementedModel
) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {
    //region View Binding
    val b by AutoComponentViewBinding(this) { ComponentUnimplementedBinding.bind(rootView) }
    //endregion

    override fun getLayoutResource(): Int {
        return R.layout.component_unimplemented
    }

    override fun onInitializeLayout(view: View) {
        // The listener is attached once, when the layout is set up. It reads onDismissClicked at
        // tap time through the model, so a callback assigned later still takes effect.
        b.dismissIcon.setOnClickListener {
            model.signalDismissClick()
        }
    }

    override fun onPopulateView() {
        // Hides or shows the dismiss icon according to allowDismiss on each populate.
        b.dismissIcon.visible(model.allowDismiss)
        b.debugMessage.setText(model.message)
    }

    override fun onRenderLayout() {
        model.setVisibilityFlag(if (Config.isDebug()) View.VISIBLE else View.GONE, false)
    }

    companion object {
        /**
         * The defaults give an empty message with dismissal allowed. The plain string is wrapped
         * with MNString.fromString.
         */
        fun create(message: String = "", allowDismiss: Boolean = true): UnimplementedComponent = UnimplementedComponent(
            UnimplementedModel().apply {
                this.message = MNString.fromString(message)
                this.allowDismiss = allowDismiss
            }
        )
    }
}
