/*
 * Shows an advertisement prompt card as a horizontal, non-refreshable list of ad prompts and
 * reports which of them are on screen. Setup builds the recycler once with a single adapter.
 * Populate hands the model's card to that adapter and re-renders, so the adapter holds an empty
 * card until the first populate. Scroll start and stop are forwarded through app.actions3, and
 * each one refreshes the adapter. ImpressionScrollListener reports the visible ads to
 * ImpressionsTracker along with the current scroll direction.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.managers.Config
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.carousel.adapters.AdvertisementCardAdapter
import com.syrino.android.features.feed.cards.prompt.BasePromptCardComponent
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel

class AdvertisementPromptComponent(model: AdvertisementPromptModel) :
    BasePromptCardComponent<
            AdvertisementPromptComponent,
            AdvertisementPromptModel,
            AdvertisementCard>(model) {

    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * Built on an empty card; the real data arrives in onPopulateView through updateModels.
     */
    private val adCardAdapter = AdvertisementCardAdapter(AdvertisementCard(FeedData()))

    override fun onSetupComponents() {
        recyclerComponent.createView(inflater)
        recyclerComponent.model.apply {
            adapter = adCardAdapter
            // The horizontal orientation is what lets the listener's dx checks carry the scroll
            // direction.
            layoutManager = LinearLayoutManager(rootView.context, RecyclerView.HORIZONTAL, false)
            swipeToRefreshEnabled = false
            onStartScroll = MNConsumer { app.actions3.DispatchConsumer(this@AdvertisementPromptComponent, 3).accept(it); adCardAdapter.notifyDataSetChanged() }
            onStopScroll = MNAction { app.actions3.PromptAction(this@AdvertisementPromptComponent, 1).run(); adCardAdapter.notifyDataSetChanged() }
        }
        recyclerComponent.recycler.addOnScrollListener(ImpressionScrollListener())
        recyclerComponent.applySunkEdges()
        addComponent(recyclerComponent)
    }

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        adCardAdapter.updateModels(model.cardModel)
        recyclerComponent.renderAndPopulate()
    }

    class ImpressionScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Starts at NO_POSITION, so the first state change counts as forward whenever an item is
         * visible.
         */
        private var lastFirstVisiblePosition = RecyclerView.NO_POSITION
        private var scrollingBackward = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // Track scroll direction from the change of the first visible item
            if (firstVisiblePosition > lastFirstVisiblePosition) scrollingBackward = false
            else if (firstVisiblePosition < lastFirstVisiblePosition) scrollingBackward = true
            lastFirstVisiblePosition = firstVisiblePosition
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Positive dx moves toward later items and negative dx toward earlier ones; zero keeps
            // the last direction.
            if (dx > 0) scrollingBackward = false
            else if (dx < 0) scrollingBackward = true
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

            val screenWidth = Config.getScreenWidth()
            val adapter = recyclerView.adapter as AdvertisementCardAdapter

            for (i in firstVisiblePosition..lastVisiblePosition) {
                // Stops at the adapter's item count so getItem is never asked for a position
                // beyond the data.
                if (i >= adapter.itemCount) break
                val prompt: PromptData? = adapter.getItem(i)
                // Children are indexed from the first visible one, so position i maps to child i -
                // first; e.g. first 2 and last 4 read children 0, 1 and 2.
                val view: View? = recyclerView.getChildAt(i - firstVisiblePosition)
                if (prompt != null && view != null) {
                    ImpressionsTracker.getInstance().setImpressionForAdvertisementPrompt(prompt, view, scrollingBackward, screenWidth)
                }
            }
        }
    }
}
