/*
 * Shows a gallery card's live space previews as a horizontal RecyclerView inside a feed prompt
 * card. Setup builds a RecyclerComponent with a horizontal layout, carousel spacing and no
 * swipe-to-refresh. Population registers the card's removal callback and renders the list. The
 * inner adapter reads the card's promptCards on every count and bind, so the rows follow the
 * card's current contents.
 */
package com.syrino.android.features.live.components.cards

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch5.DispatchingConsumer
import app.dispatch5.TaggedConsumer
import app.dispatch5.TaskAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.extensions.inflater
import com.syrino.android.features.carousel.decorations.CarouselDecoration
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

/**
 * Horizontal row of live space previews inside the feed.
 */
class LiveSpacePreviewGalleryComponent(model: LiveSpacePreviewGalleryModel)
    : BasePromptCardComponent<LiveSpacePreviewGalleryComponent, LiveSpacePreviewGalleryModel, LiveSpacePreviewGalleryCard>(model)
{
    /**
     * Its view is inflated in onSetupComponents, which must happen before the layout manager reads
     * the rootView context.
     */
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val previewAdapter = PreviewAdapter()

    override fun onSetupComponents()
    {
        recyclerComponent.createView(inflater)
        recyclerComponent.model.apply {
            layoutManager = LinearLayoutManager(recyclerComponent.rootView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = previewAdapter
            itemDecorator = CarouselDecoration(
                R.dimen.live_video_card_outer_margin,
                R.dimen.live_video_card_inner_margin
            )
            isSwipeToRefreshEnabled = false
            // While the row is dragged sideways the feed must not take the gesture.
            val onScrollDirection = TaggedConsumer(this@LiveSpacePreviewGalleryComponent, 8)
            onStartScroll = MNConsumer { onScrollDirection.accept(it) }
            onStopScroll = TaskAction(this@LiveSpacePreviewGalleryComponent, 8)
        }
        addComponent(recyclerComponent)
    }

    override fun onPopulateView()
    {
        // This is set again on each populate, so removals from the card reach this component with
        // the removed index.
        model.cardModel.onPromptRemoved = DispatchingConsumer(this, 9)
        recyclerComponent.renderAndPopulate()
    }

    /**
     * There is nothing to lay out beyond the child recycler added during setup.
     */
    override fun onRenderLayout() = Unit

    inner class PreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
    {
        /**
         * The card's list is read each time, so after dynamicRemovePrompt the count already
         * reflects the removal.
         */
        override fun getItemCount() = model.cardModel.promptCards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        {
            // Every view type gets the same preview component; its card is filled in at bind time.
            val component = LiveSpacePreviewComponent(LiveSpacePreviewModel())
            component.createView(parent.inflater)
            return ComponentViewHolder(component)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
        {
            val component = (holder as ComponentViewHolder<*>).component as LiveSpacePreviewComponent
            // Recycled rows reuse their component, so the card model is replaced before rendering.
            component.model.cardModel = model.cardModel.promptCards[position]
            component.renderAndPopulate()
        }
    }
}
