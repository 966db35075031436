/*
 * Shows one poll search result. onPopulateView fills a type badge from model.tagTypeData and a
 * space badge from the poll's spaceTag. It also shows the title, an icon for the poll type, and
 * the creator's avatar and name. The icon's tint and background come from the space theme's button
 * colors. Taps go to the listener set in onInitializeLayout.
 */
package com.syrino.android.features.search.components

import android.view.View
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultPollComponent(model: SearchResultPollModel) :
    BaseComponent<SearchResultPollComponent, SearchResultPollModel>(model) {

    val b: ComponentSearchResultPollBinding by AutoComponentViewBinding(this) { ComponentSearchResultPollBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_poll

    override fun onPopulateView() {
        val tagData = model.tagTypeData
        // The type badge is hidden when the tag name is blank, and its title is set only when it
        // is shown.
        b.resultTypeBadge.toggleVisibilityWithAction(tagData.name.isNotBlank()) { setTitle(tagData.name) }

        val postData = model.pollData
        // The space badge is shown only when the poll has tags and its space tag is not of the
        // network type.
        b.spaceNameBadge.toggleVisibilityWithAction(postData.tags.isNotEmpty() && !postData.spaceTag.isNetworkType) {
            setTitle(postData.spaceTag.name.get(this@SearchResultPollComponent))
        }
        // The border color is set even when the badge is hidden.
        b.spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        b.body.text = HtmlUtil.stripHtml(postData.title)

        b.pollImage.apply {
            setImageResource(getDrawableResForType(postData.pollType))
            // On a light button color, the icon is tinted with the theme's textOnButtonColor. On
            // any other button color it gets the fixed grey_7.
            when {
                postData.spaceTag.theme.isButtonColorLight -> ColorPainter.paintColor(this, postData.spaceTag.theme.textOnButtonColor)
                else -> ColorPainter.paintColor(this, MNColor.grey_7)
            }
            // Passing true always makes the icon visible, then paints its background with the
            // theme's buttonColor.
            toggleVisibilityWithAction(true) { setBackgroundColor(postData.spaceTag.theme.buttonColor) }
        }

        b.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        b.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)
    }

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener(app.runnables.TrackOverrideClickListener(this, 1))
    }

    override fun onRenderLayout() {}

    /**
     * Maps the poll type string to an icon. Any unmatched value falls back to the percentage icon,
     * so "ranked" gives poll_percent_circle_24, the same as "percentage".
     */
    @DrawableRes
    private fun getDrawableResForType(pollType: String): Int = when (pollType) {
        "percentage" -> R.drawable.poll_percent_circle_24
        "list" -> R.drawable.poll_multichoice_circle_24
        "continuous" -> R.drawable.poll_hotcold_circle_24
        else -> R.drawable.poll_percent_circle_24
    }
}
