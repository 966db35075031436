/*
 * Binds one simple-post search result to its row layout. The row click is forwarded to the model's
 * click event. onPopulateView then fills the type badge, the space badge, the HTML-stripped post
 * text and creator name, the creator avatar and an optional image from the model's tag and post
 * data.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultSimplePostComponent(model: SearchResultSimplePostModel)
    : BaseComponent<SearchResultSimplePostComponent, SearchResultSimplePostModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_search_result_simple_post

    /**
     * Built from rootView, so it relies on the layout having been inflated into rootView first.
     */
    val b by AutoComponentViewBinding(this) {
        ComponentSearchResultSimplePostBinding.bind(rootView)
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
        val spaceNameBadge = b.spaceNameBadge
        // Shown only when the post has at least one tag and its space is not the network type; the
        // border color below is set whether or not the badge is visible.
        spaceNameBadge.toggleVisibilityWithAction(postData.tags.isNotEmpty() && !postData.spaceTag.isNetworkType, {
            title = postData.spaceTag.name.get(this@SearchResultSimplePostComponent)
        })
        spaceNameBadge.setRightBorderColor(postData.spaceTag.theme.headerColor)

        b.description.text = HtmlUtil.stripHtml(postData.text)

        b.attributionAvatar.setAvatarUrl(postData.creator.avatarUrl)
        b.supportText.text = HtmlUtil.stripHtml(postData.creator.fullName)

        // Either URL being non-blank counts. For example, a blank main image with a set link image
        // gives true, and the load below falls back to the link image through ifBlank.
        val hasImage = !postData.mainImageUrl.isBlank() || !postData.embeddedLink.imageUrl.isBlank()
        // Tag types are matched against the literal "Question", case-sensitively.
        val hasQuestionTag = postData.tags.any { it.type == "Question" }
        b.playButton.visible(postData.isVideo || postData.embeddedLink.isVideo)
        b.postQuestionIcon.visible(hasQuestionTag)

        // Question posts without an image show a placeholder in the theme's button color
        b.postImage.toggleVisibilityWithAction(hasImage || hasQuestionTag, {
            if (hasImage) {
                b.postImage.load(postData.mainImageUrl.ifBlank { postData.embeddedLink.imageUrl })
            } else {
                // Reached only for Question posts with no usable image URL.
                b.postImage.setImageResource(R.drawable.rounded_rectangle_4dp_fill)
                b.postImage.setBackgroundColor(themeContext.buttonColor)
            }
        })
    }

    /**
     * All view work happens in onPopulateView, so nothing is left for this step.
     */
    override fun onRenderLayout() {
        // Do nothing here...
    }
}
