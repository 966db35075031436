/*
 * Shows a shadow view whose height comes from a ShadowModel. The model is built through the
 * companion factories from either a pixel dimension or a dimension resource id. onPopulateView
 * resolves that height and applies it to the shadow view's layout params, while layout
 * initialization and rendering do nothing.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.syrino.android.R
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ShadowComponent
(
    model: ShadowModel
) : BaseComponent<ShadowComponent, ShadowModel> (model)
{
    override fun getLayoutResource(): Int = R.layout.component_shadow

    private val binding by AutoComponentViewBinding (this) { ComponentShadowBinding.bind (rootView) }

    override fun onInitializeLayout( view: View)
    {

    }

    override fun onPopulateView()
    {
        // The model holds an MNDimen rather than a number, and get(this) turns it into the Int
        // height applied to the shadow view.
        binding.shadow.setLayoutParamsHeight (model.height.get(this))
    }

    override fun onRenderLayout()
    {

    }

    companion object
    {
        @JvmStatic
        fun withHeight (@Dimension height: Int): ShadowComponent
            = ShadowComponent (ShadowModel().setHeight (height))

        @JvmStatic
        fun withHeightRes (@DimenRes height: Int): ShadowComponent
            = ShadowComponent (ShadowModel().setHeightRes (height))
    }
}
