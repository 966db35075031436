/*
 * Shows a profile prompt set as a horizontally scrolling row inside the feed, with one child
 * component per prompt card. Setup builds the recycler with this file's adapter. Populate sizes
 * the row, hooks the card's removal callback to the adapter and renders. The adapter reads the
 * card's promptCards list afresh on every call, so the card owns the data and the adapter only
 * reflects it. Setup must run before populate, which touches the recycler view directly.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.contexts.dimenFor
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * Container that will display profile prompt set inside the feed.
 */
class ProfilePromptSetContainerComponent(model: ProfilePromptSetContainerModel)
    : BasePromptCardComponent<ProfilePromptSetContainerComponent, ProfilePromptSetContainerModel, ProfilePromptSetCard>(model) {

  val recyclerComponent = RecyclerComponent(RecyclerModel())
  val promptAdapter = PromptCardAdapter()

  override fun onSetupComponents() {
    recyclerComponent.createView(inflater)
    recyclerComponent.model.apply {
      layoutManager = LinearLayoutManager(recyclerComponent.rootView.context).apply {
        orientation = LinearLayoutManager.HORIZONTAL
      }
      adapter = promptAdapter
      itemDecorator = CarouselDecoration()
      swipeToRefreshEnabled = false
      // A sideways scroll turns the feed host's scroll intercept off; stopping turns it back on.
      onStartScroll = app.consumers.SwitchConsumer(this@ProfilePromptSetContainerComponent, 3) as MNConsumer<Int>
      onStopScroll = app.lambdas.ActionRunner(this@ProfilePromptSetContainerComponent, 3)
    }
    addComponent(recyclerComponent)
  }

  /**
   * If any one prompt is large, every item in the row gets the large height; for example, four
   * small prompts and one large prompt give all five the large height.
   */
  override fun onPopulateView() {
    val promptCards = model.cardModel.promptCards
    val hasLargePrompt = promptCards.any { it.prompt.isLargeSize }

    // calculate height based on all prompts
    val promptHeight = dimenFor(
      if (hasLargePrompt) {
        R.dimen.large_profile_prompt_height
      } else {
        R.dimen.small_profile_prompt_height
      }
    )
    recyclerComponent.model.height = MNDimen.fromDimension(promptHeight)
    // The height goes both to the model and straight onto the live recycler view's layout params.
    recyclerComponent.recycler.setLayoutParamsHeight(promptHeight)

    // Replaced on each populate. The card removes the item from its list before calling this with
    // the old index, so the adapter's count already matches when notified; for example, removing
    // index 2 of 5 leaves 4 items and removes slot 2.
    model.cardModel.onPromptRemoved = MNConsumer {
      promptAdapter.notifyItemRemoved(it)
    }

    recyclerComponent.renderAndPopulate()
  }

  override fun onRenderLayout() = Unit

  // Classes
  inner class PromptCardAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun getItemCount() = model.cardModel.promptCards.size

    /**
     * Each holder gets a new, unbound prompt container; viewType is ignored because all items use
     * the same component.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
      val component = IndividualProfilePromptContainerComponent(IndividualProfilePromptContainerModel())
      component.createView(parent.inflater)

      return ComponentViewHolder(component)
    }

    /**
     * Binding puts the card at this position into the holder's reused model and renders it again;
     * the casts hold because every holder comes from onCreateViewHolder above.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
      val viewHolder = holder as ComponentViewHolder<*>
      val component = viewHolder.component as IndividualProfilePromptContainerComponent
      (component.model as IndividualProfilePromptContainerModel).apply {
        card = model.cardModel.promptCards[position]
      }
      component.renderAndPopulate()
    }
  }
}
