/*
 * Binds a space-page search result to the article row layout. The row click is forwarded to the
 * model's click event. onPopulateView fills the type badge, a space badge, the HTML-stripped title
 * in the body view, an optional description, the creator attribution, an optional image and the
 * play button from the model's post data.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultSpacePageComponent(model: SearchResultSpacePageModel)
    : BaseComponent<SearchResultSpacePageComponent, SearchResultSpacePageModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_search_result_article

    val b by AutoComponentViewBinding(this) {
        ComponentSearchResultArticleBinding.bind(rootView)
    }

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.sendClickEvent() }
    }

    override fun onPopulateView() {
        val tagTypeData = model.tagTypeData
        b.resultTypeBadge.toggleVisibilityWithAction(!tagTypeData.name.isBlank(), {
            setTitle(tagTypeData.name)
        })

        val postData = model.postData
        b.resultTypeBadge.toggleVisibilityWithAction(!model.tagTypeData.name.isBlank(), {
            setTitle(model.tagTypeData.name)
        })

        val spaceNameBadge = b.spaceNameBadge
        // Unlike the simple-post row, this depends on a non-blank space name rather than on the
        // post having tags; network-type spaces stay hidden either way.
        spaceNameBadge.toggleVisibilityWithAction(postData.spaceTag.name.isNotBlank() && !postData.spaceTag.isNetworkType, {
            setTitle(postData.spaceTag.name.get(this@SearchResultSpacePageComponent))
        })
        spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        // The post title, not its text, goes into the body view.
        b.body.text = HtmlUtil.stripHtml(postData.title)

        // The description stays hidden when simpleText is blank, so empty posts show only the
        // title line.
        b.description.toggleVisibilityWithAction(!postData.simpleText.isBlank(), {
            text = HtmlUtil.stripHtml(postData.simpleText)
        })

        b.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        b.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)
        // The main image wins; the embedded link's image is used only when the main URL is blank.
        b.articleImage.toggleVisibilityWithAction(!postData.mainImageUrl.isBlank() || !postData.embeddedLink.imageUrl.isBlank(), {
            load(postData.mainImageUrl.ifBlank { postData.embeddedLink.imageUrl })
        })

        // Shown if either the post itself or its embedded link is a video.
        b.playButton.visible(postData.isVideo || postData.embeddedLink.isVideo)
    }

    /**
     * Nothing is needed here because onPopulateView sets every view.
     */
    override fun onRenderLayout() {
        // Do nothing here...
    }
}
