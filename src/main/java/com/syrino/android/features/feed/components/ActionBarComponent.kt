/*
 * Draws the cheer, comment and more buttons under a feed post, reading counts and flags through an
 * ActionBarModel that wraps a PostCard. onRenderLayout chooses cheer visibility, icons and
 * colours, and onPopulateView sets enabled state and counts. Both treat a post whose status is
 * processing as inactive. Taps open the post detail, toggle a cheer behind a membership check and
 * a pending flag, or hand off to an action listener.
 */
package com.syrino.android.features.feed.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentActionBarBinding
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

class ActionBarComponent(model : ActionBarModel) : BaseComponent<ActionBarComponent, ActionBarModel>(model)
{
    private val binding by AutoComponentViewBinding(this) { ComponentActionBarBinding.bind(rootView) }

    // Guards against repeated cheer taps while a toggle is still pending
    var cheerInProgress = false

    override fun getLayoutResource(): Int = R.layout.component_action_bar

    override fun onInitializeLayout(view : View) {
        binding.cheerButton.setOnClickListener { cheer() }
        binding.commentButton.setOnClickListener { comment() }
        binding.moreButton.setOnClickListener { onMoreClicked(it) }
    }

    override fun onPopulateView() {
        binding.commentButton.isEnabled = !model.isPostProcessing()
        binding.cheerButton.isEnabled = !model.isPostProcessing()

        // A processing post shows zero on both counts: a processing post with 5 comments displays
        // 0.
        if (model.isPostProcessing()) {
            binding.commentButton.setCount(0)
            binding.cheerButton.setCount(0)
        } else {
            binding.commentButton.setCount(model.getCommentCount())
            // Visibility is set in onRenderLayout, so on event posts the hidden cheer button keeps
            // whatever count it had.
            if (binding.cheerButton.isVisible()) binding.cheerButton.setCount(model.getCheerCount())
        }
    }

    override fun onRenderLayout() {
        val textIconColor = model.postCardModel.nonFillableItemsColor
        // Event posts hide the cheer button. Every later cheer step is wrapped in takeIf {
        // isVisible() }, so it is skipped for them.
        val isEventPost = model.postCardModel.postType == "event"

        val cheerButton = binding.cheerButton
        cheerButton.visible(!isEventPost)

        binding.commentButton.setOverrideTextColor(textIconColor)
        binding.cheerButton.setOverrideTextColor(textIconColor)
        binding.moreButton.paintColor(textIconColor)

        when{
            model.isPostProcessing() -> {
                // While processing, both icons use this one composite colour and the outline
                // drawables, whatever the user has already done.
                val disabledColor = MNColor.fromComposite(
                    MNColor.white_alpha40,
                    MNColor.grey_4
                )

                cheerButton.takeIf { it.isVisible() }?.apply {
                    setIcon(R.drawable.cheer_24)
                    setIconColor(disabledColor)
                }

                binding.commentButton.apply {
                    setIcon(R.drawable.comment_24)
                    setIconColor(disabledColor)
                }
            }

            else -> {
                val commentButton = binding.commentButton
                commentButton.setIcon(
                    when{
                        model.hasCommented() -> R.drawable.comment_fill_24
                        else -> R.drawable.comment_24
                    }
                )
                // The same hasCommented flag picks both the filled icon and its fillable colour,
                // so icon and colour always agree.
                commentButton.setIconColor(model.postCardModel.getFillableItemsColor(model.hasCommented()))

                cheerButton.takeIf { it.isVisible() }?.apply {
                    setIcon(
                        when{
                            model.hasCheered() -> R.drawable.cheer_fill_24
                            else -> R.drawable.cheer_24
                        }
                    )
                    setIconColor(model.postCardModel.getFillableItemsColor(model.hasCheered()))
                }
            }
        }
    }

    private fun comment() {
        model.feedHost.navigateToPostDetail(model.postCardModel, true)
    }

    fun cheer() {
        val tag = model.postCardModel.owningSpaceTag
        // The membership check runs before the pending guard. A non-member gets the join dialog
        // with cheer itself as its callback, so a retry passes through the same checks.
        if (!User.current().isMemberOf(tag)) {
            DialogUtil.showJoinOwningSpaceDialog(tag) { cheer() }
            return
        }

        if (cheerInProgress) return

        cheerInProgress = true
        model.postCardModel.toggleCheer(this) { cheerInProgress = false }

        // Called right after the toggle starts, without waiting for its callback.
        renderAndPopulate()
    }

    private fun onMoreClicked(view : View?) { app.listeners6.ActionClickListener(this, 0).onClick(view!!) }
}
