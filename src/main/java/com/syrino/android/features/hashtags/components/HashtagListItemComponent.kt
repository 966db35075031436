/*
 * Renders one hashtag search row from a HashtagListItemModel. The layout resource is handed to
 * BaseComponent, the view binding is created lazily from rootView, and a single click listener is
 * installed in onInitializeLayout. onRenderLayout repaints the text, colors, text appearance,
 * background and badge from the model's style and themeContext. getItemViewContainer and
 * getSpinner give the adapter's view holder its content and loading views.
 */
package com.syrino.android.features.hashtags.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.ui.components.todo_base.BaseComponent

class HashtagListItemComponent(
    model: HashtagListItemModel
) : BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model) {
    /**
     * This is created on first access, which must happen after rootView exists.
     */
    private val binding: ComponentHashtagListItemBinding
            by lazy { ComponentHashtagListItemBinding.bind(rootView) }
    fun getItemViewContainer(): View = binding.containerLayout
    fun getSpinner() = binding.spinner

    override fun getLayoutResource(): Int = R.layout.component_hashtag_list_item

    override fun onInitializeLayout(view: View) {
        // The listener reads the model's handler when clicked, so the adapter can swap it on each
        // bind without reinstalling. It passes hashtagText, which may be null.
        rootView.setOnClickListener { model.onHashtagListItemClickedHandler?.accept(model.hashtagText) }
    }

    override fun onPopulateView() {}
    override fun onRenderLayout() {
        binding.hashtagText.text = model.hashtagText
        // Unlike the other colors, this one comes from the current network's theme rather than
        // from the model's style.
        binding.hashtagHighlightedIcon.paintColor(Network.current().theme.buttonColor)

        val style = model.style
        val themeContext = model.themeContext

        binding.hashtagIcon.paintColor(style.computeHashtagIconColor(themeContext))
        binding.hashtagIconBackground.paintColor(style.computeHashtagIconBackgroundColor(themeContext))

        binding.hashtagText.setTextAppearance(style.computeHashtagTextStyle(themeContext))
        binding.hashtagText.setTextColor(style.computeHashtagTextColor(themeContext))

        binding.hashtagListItemContainer.paintBackground(style.computeHashtagListItemContainerColor(themeContext))

        binding.hashtagTrendingBadge.setBadgeModel(style.computeHashtagTrendingBadgeModel(themeContext))

        // Highlighting takes precedence: an item that is both highlighted and trending shows only
        // the highlighted icon, and the trending badge appears only when the item is trending and
        // not highlighted.
        binding.hashtagHighlightedIcon.visible(model.isHighlighted)
        binding.hashtagTrendingBadge.visible(!model.isHighlighted && model.isTrending)
    }
}
