/*
 * Adapts a Post to the checklist row model, deriving the title, description, image and fallback
 * icon from the post each time they are read.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Post

class PostChecklistModel : ChecklistItemModel<PostChecklistModel>() {

    var post: Post = Post()
    /**
     * Defaults to true, unlike the base default, so a fresh model shows its checkbox before
     * setChecklistItem; the override routes that method's write here.
     */
    private var shouldShowCheckboxFlag: Boolean = true

    @get:DrawableRes
    val fallbackImageResId: Int
        get() = when {
            // Example: a poll with pollType list gives the multichoice icon. An unknown pollType,
            // or a non-poll with a question tag, gives the question icon, and anything else gives
            // the menu icon.
            post.type == "poll" -> {
                when(post.pollType) {
                    "continuous" -> R.drawable.poll_hotcold_circle_24
                    "list" -> R.drawable.poll_multichoice_circle_24
                    "percentage" -> R.drawable.poll_percent_circle_24
                    else -> R.drawable.poll_question_circle_24
                }
            }
            post.hasQuestionTag() -> R.drawable.poll_question_circle_24
            else -> R.drawable.menu_show_24
        }

    override val checkBoxUnselectedColor: MNColor
        get() = MNColor.grey_4

    val hasDescription
        get() = !description.isBlank()

    val hasImageUrl
        get() = !imageUrl.isBlank()

    override var shouldShowCheckbox: Boolean
        get() = shouldShowCheckboxFlag
        set(value) {
            shouldShowCheckboxFlag = value
        }

    override val spinnerColor: Int
        get() = 1

    val description: String
        get() = post.postData.simpleText

    val imageUrl: String
        get() = post.mainImageUrl

    /**
     * Tips show their body text as the title; other types use getTitle.
     */
    val title: String
        get() = if (post.type == "tip") post.getText() else post.getTitle()
}
