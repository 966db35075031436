package com.syrino.android.features.hashtags.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.features.hashtags.styles.DarkHashtagListItemStyle
import com.syrino.android.features.hashtags.styles.HashtagListItemComponentStyle
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Mutable state for one hashtag row: its text, a click handler, highlight and trending flags, and
 * a style that is dark by default.
 */
class HashtagListItemModel : BaseComponentModel<HashtagListItemModel>() {
    var onHashtagListItemClickedHandler: MNConsumer<String>? = null
    var isHighlighted = false
    var isTrending = false
    var hashtagText: String = String.empty()
    /**
     * HashtabFragment replaces this with LightHashtagListItemStyle each time it binds a row.
     */
    var style: HashtagListItemComponentStyle = DarkHashtagListItemStyle()
}
