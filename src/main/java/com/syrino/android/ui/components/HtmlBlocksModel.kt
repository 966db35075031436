/*
 * Holds what HtmlBlocksComponent reads: the HTML to render, an optional truncation height as a
 * dimension resource, and the see-more label. Setters return the model for chaining, and the has
 * checks let the component skip rendering, truncation or the button.
 */
package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class HtmlBlocksModel : BaseComponentModel<HtmlBlocksModel>()
{
    var htmlContent : String = ""
        private set

    var seeMoreText : MNString = MNString.EMPTY
        private set

    /**
     * Null means no truncation, so content is neither measured nor cut.
     */
    @DimenRes var truncationHeightRes : Int? = null
        private set

    /**
     * Whitespace-only HTML counts as absent, so the component keeps its existing children.
     */
    fun hasHtmlContent() : Boolean = htmlContent.isNotBlank()
    fun hasTruncationHeight() : Boolean = truncationHeightRes.isNotNull()
    fun hasSeeMoreText() : Boolean = seeMoreText.isNotBlank()

    fun setHtmlContent(html : String) : HtmlBlocksModel = apply {
        this.htmlContent = html
    }

    fun setTruncationHeightRes(@DimenRes dimenRes : Int) : HtmlBlocksModel = apply {
        truncationHeightRes = dimenRes
    }

    fun setDefaultTruncationHeight() : HtmlBlocksModel
        = setTruncationHeightRes(R.dimen.pixel_400dp)

    fun setSeeMoreText(text : String) : HtmlBlocksModel = apply {
        this.seeMoreText = MNString.fromString(text)
    }

    fun setSeeMoreText(@StringRes stringId : Int) : HtmlBlocksModel = apply {
        this.seeMoreText = MNString.fromStringRes(stringId)
    }

    fun setDefaultSeeMoreText() : HtmlBlocksModel = apply {
        seeMoreText = MNString.fromStringRes(R.string.see_more_arrow)
    }
}
