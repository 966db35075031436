/*
 * Renders a post search result into its bound layout: a tap on the root view calls the model's
 * onClicked callback, and each populate pass maps the model's tag and post data onto the badges,
 * title, description, author line, article image and play button. Title, description and author
 * name pass through HtmlUtil.stripHtml before display. Optional views are toggled by whether their
 * source value is blank, and their content is set inside the toggle's action.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultArticleComponent(model: SearchResultArticleModel) :
    BaseComponent<SearchResultArticleComponent, SearchResultArticleModel>(model)
{
    /**
     * The lambda binds against rootView, so reading b relies on rootView already holding the
     * inflated layout returned by getLayoutResource.
     */
    private val bindingDelegate = AutoComponentViewBinding(this) {
        ComponentSearchResultArticleBinding.bind(rootView)
    }
    val b by bindingDelegate

    override fun getLayoutResource() = R.layout.component_search_result_article

    override fun onInitializeLayout(view: View)
    {
        // The listener is set once per layout and calls the model's onClicked on every tap.
        rootView.setOnClickListener { model.onClicked.invoke() }
    }

    override fun onPopulateView()
    {
        val tagType = model.tagTypeData
        b.apply {
            resultTypeBadge.toggleVisibilityWithAction(!tagType.name.isBlank())
            {
                it.setTitle(tagType.name)
            }
        }
        val data = model.postData
        b.apply {
            resultTypeBadge.toggleVisibilityWithAction(!model.tagTypeData.name.isBlank())
            {
                it.setTitle(model.tagTypeData.name)
            }
            // Both conditions must hold: a network-type space tag stays hidden even when it has a
            // name.
            spaceNameBadge.toggleVisibilityWithAction(data.spaceTag.name.isNotBlank() &&
                                                      !data.spaceTag.isNetworkType)
            {
                it.setTitle(data.spaceTag.name.get(this@SearchResultArticleComponent))
            }
            // The border colour is applied whether or not the badge is visible.
            spaceNameBadge.setRightBorderColor(data.spaceTag.theme.headerColor)

            body.setText(HtmlUtil.stripHtml(data.title))
            description.toggleVisibilityWithAction(!data.simpleText.isBlank())
            {
                it.setText(HtmlUtil.stripHtml(data.simpleText))
            }
            attributionAvatar.setAvatarUrl(data.creator.avatarUrl)
            supportText.setText(HtmlUtil.stripHtml(data.creator.fullName))
            // The image shows when either URL is non-blank, so a post with only an embedded link
            // preview still gets an image.
            articleImage.toggleVisibilityWithAction(data.mainImageUrl.isNotBlank() || data.embeddedLink.imageUrl.isNotBlank())
            {
                // mainImageUrl wins when present; for example, a blank main URL and an embedded
                // URL "a" loads "a".
                it.load(
                    if (data.mainImageUrl.isBlank())
                    {
                        data.embeddedLink.imageUrl
                    }
                    else
                    {
                        data.mainImageUrl
                    }
                )
            }
            // Visibility depends only on the video flags, not on whether an image is shown.
            playButton.visible(data.isVideo || data.embeddedLink.isVideo)
        }
    }

    override fun onRenderLayout() {}
}
