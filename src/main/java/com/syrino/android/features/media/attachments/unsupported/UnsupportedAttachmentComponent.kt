/*
 * Gives unsupported attachments a component that inflates the empty layout and does no work in any
 * of its three lifecycle hooks, so nothing is bound or drawn.
 */
package com.syrino.android.features.media.attachments.unsupported

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class UnsupportedAttachmentComponent(model: UnsupportedAttachmentModel) :
    BaseComponent<UnsupportedAttachmentComponent, UnsupportedAttachmentModel>(model)
{
    override fun getLayoutResource() = R.layout.component_empty

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
