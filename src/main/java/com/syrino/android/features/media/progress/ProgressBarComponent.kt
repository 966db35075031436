/*
 * Shows a horizontal progress bar driven by a ProgressBarModel and, while its view is attached,
 * keeps an optional repeating tick running. Model setters raise property keys that
 * onPropertyChanged routes to updateProgress, which copies currentProgress into the bar, or to
 * restartTickHandler, which swaps the repeating handler. Attaching the view starts the tick, and
 * detaching clears and drops it. onRenderLayout applies the colours separately from these progress
 * updates.
 */
package com.syrino.android.features.media.progress

import android.content.res.ColorStateList
import android.os.Handler
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ProgressBarComponent(
    model: ProgressBarModel
) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model) {
    /**
     * Bound from rootView, so it must only be read once a root view exists; the two update methods
     * check hasRootView before touching it.
     */
    private val binding by AutoComponentViewBinding(this) { ComponentProgressBarBinding.bind(rootView) }

    private var tickHandler: Handler? = null

    override fun getLayoutResource(): Int {
        return R.layout.component_progress_bar
    }

    override fun onInitializeLayout(view: View) {

    }

    override fun onPopulateView() {
        updateProgress()
    }

    fun restartTickHandler() {
        if (!hasRootView()) return
        val tickAction = model.tickHandler
        // With no tick configured the new handler is null, so the old handler is still cleared
        // below and nothing replaces it.
        val newTickHandler = tickAction?.let { action ->
            AppUtil.getRepeatingHandler(action.first, action.second)
        }
        // The previous handler's callbacks are removed before the field is replaced, so the old
        // repeat does not keep running alongside the new one.
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = newTickHandler
    }

    fun updateProgress() {
        if (!hasRootView()) return
        // ProgressBar clamps the value into its min..max range, so the model's initial -1 shows as
        // an empty bar at the default min of 0.
        binding.progressBar.progress = model.currentProgress
    }

    // region Lifecycle
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        restartTickHandler()
    }

    override fun onComponentViewDetached() {
        // Nulling the field means a later attach builds a fresh handler through
        // restartTickHandler.
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = null
        super.onComponentViewDetached()
    }
    // endregion Lifecycle

    override fun onPropertyChanged(property: String) {
        when (property) {
            ProgressBarModel.TICK_HANDLER_PROPERTY -> {
                restartTickHandler()
            }
            ProgressBarModel.CURRENT_PROGRESS_PROPERTY -> {
                updateProgress()
            }
            else -> super.onPropertyChanged(property)
        }
    }

    // region Layout
    override fun onRenderLayout() {
        val progressBar = binding.progressBar
        when {
            model.hasBackgroundColor -> {
                val background = model.backgroundColor
                progressBar.progressBackgroundTintList =
                    ColorStateList.valueOf(background.get(progressBar))
            }
            else -> {
                // Without a background colour the whole progress drawable is replaced; the
                // progress tint below is applied afterwards, so it also colours this drawable.
                progressBar.progressDrawable =
                    ContextResolver.drawableFor(this, R.drawable.horizontal_progress)
            }
        }
        val progress = model.progressColor
        progressBar.progressTintList = ColorStateList.valueOf(progress.get(progressBar))
    }
}
