/*
 * Fills a fixed set of choice rows in the root LinearLayout, one row per choice, and hides the
 * rest. Each visible row is tinted from the theme and wired to a click listener built from this
 * component and its choice. It is then handed to a bind task posted on the row's queue.
 * choiceClickListener holds the consumer that the owner sets through setOnChoiceClickListener.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.LinearLayout
import app.callbacks.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.databinding.ComponentPollChoiceIndividualBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.ViewHelper
import app.polls.binding.PollChoiceBindTask

class PollMultipleChoiceComponent(model: PollMultipleChoiceModel)
  : BasePollComponent<PollMultipleChoiceComponent, PollMultipleChoiceModel>(model) {
  var choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>? = null

  override fun getLayoutResource() = R.layout.component_poll_multiple_choice

  fun getChoiceBinding(index: Int): ComponentPollChoiceIndividualBinding {
    val rootView = rootView as LinearLayout
    // Indexes are clamped into 0 until MAX_CHOICES_COUNT, so -1 binds child 0.
    return ComponentPollChoiceIndividualBinding.bind(rootView.getChildAt(index.coerceIn(
        0 until MAX_CHOICES_COUNT)))
  }

  override fun onInitializeLayout(view: View) {
  }

  override fun onRenderLayout() {
  }

  override fun onPopulateView() {
    model.choicesList.forEachIndexed { index, choiceData ->
      val binding = getChoiceBinding(index)
      val view = binding.root
      with(view) {
        setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
        // The alpha factor is 0.10 when the theme's button color is light and 0.15 otherwise.
        background.paintColor(ViewHelper.adjustColorAlpha(
            model.backgroundColor.get(binding.root),
            if (Network.current().theme.isButtonColorLight) 0.10f else 0.15F))
        visible(true)
        setOnClickListener(ClickActionListener(this@PollMultipleChoiceComponent, choiceData, 2))
        // View.post defers the bind task until the row's message queue runs it, after the current
        // pass.
        post(PollChoiceBindTask(binding, this@PollMultipleChoiceComponent, choiceData))
      }
    }

    // Rows left over from an earlier, longer choice list are hidden and lose their click
    // listeners, so they cannot fire for old choices.
    for (index in model.choicesList.size until MAX_CHOICES_COUNT) {
      with(getChoiceBinding(index).root) {
        visible(false)
        setOnClickListener(null)
      }
    }

  }

  fun setOnChoiceClickListener(choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>): PollMultipleChoiceComponent =
      apply {
        this.choiceClickListener = choiceClickListener
      }

  companion object {
    /**
     * Number of rows the layout is expected to hold; getChoiceBinding and the hiding loop both
     * depend on it.
     */
    internal const val MAX_CHOICES_COUNT = 5

    internal const val MAX_ITEMS_PUBLIC_POLLS = 3
    internal const val LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.10f
    internal const val DARK_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.15f
    internal const val LIGHT_SELECTED_PROGRESS_COLOR_FACTOR = 0.20f
    internal const val DARK_SELECTED_PROGRESS_COLOR_FACTOR = 0.35f
    internal const val LIGHT_COLOR_FACTOR = 0.10f
    internal const val DARK_COLOR_FACTOR = 0.15f
  }
}
