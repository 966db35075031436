/*
 * Renders a comment search result into its bound layout: a tag badge, the comment text and author,
 * and either an image or a large author avatar. Tap handling is attached once per layout, and each
 * populate pass reads the model's tag and comment data. The space badge is never shown for
 * comments. The text and author name are passed through HtmlUtil.stripHtml.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultCommentComponent(model: SearchResultCommentModel) :
    BaseComponent<SearchResultCommentComponent, SearchResultCommentModel>(model)
{
    private val bindingDelegate = AutoComponentViewBinding(this) {
        ComponentSearchResultCommentBinding.bind(rootView)
    }
    val b by bindingDelegate

    override fun getLayoutResource() = R.layout.component_search_result_comment

    override fun onInitializeLayout(view: View)
    {
        // Taps on the root view go to a listener built with this component, set once when the
        // layout is initialized.
        rootView.setOnClickListener(app.runnables.PasswordToggleClickListener(this, 4))
    }

    override fun onPopulateView()
    {
        val tagType = model.tagTypeData
        b.apply {
            resultTypeBadge.toggleVisibilityWithAction(tagType.name.isNotBlank())
            {
                it.setTitle(tagType.name)
            }

            // Comments carry no space tag, so this badge is always hidden and the action is empty.
            spaceNameBadge.toggleVisibilityWithAction(false){}
        }

        val data = model.commentData
        b.apply {
            description.setText(HtmlUtil.stripHtml(data.text))
            // The small avatar is always set, even when the large one below is also shown.
            attributionAvatar.setAvatarUrl(data.user.avatarUrl)
            supportText.setText(HtmlUtil.stripHtml(data.user.fullName))

            // One flag drives both the image and the large avatar, so exactly one of the two is
            // visible.
            val hasImage = data.imageUrl.isNotBlank() || data.embeddedLink.imageUrl.isNotBlank()
            commentImage.toggleVisibilityWithAction(hasImage)
            {
                // The comment's own imageUrl is preferred, and the embedded link's image is the
                // fallback.
                it.load(
                    if (data.imageUrl.isBlank())
                    {
                        data.embeddedLink.imageUrl
                    }
                    else
                    {
                        data.imageUrl
                    }
                )
            }
            // Only the embedded link can mark a comment as video.
            playButton.visible(data.embeddedLink.isVideo)

            // With no image, the large avatar fills that space instead.
            largeAttributionAvatar.toggleVisibilityWithAction(!hasImage)
            {
                it.setAvatarUrl(data.user.avatarUrl)
            }
        }
    }

    override fun onRenderLayout() {}
}
