/*
 * Renders a post as a checklist row: a thumbnail or type icon, an HTML title and an optional
 * description, all dimmed and struck through once checked. The base checkbox logic reaches this
 * layout through the nested checkboxLayout binding. Instances come only from create, which builds
 * the model around the given post. Tapping the row, not just the checkbox, also calls checkItem.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.colorFor
import com.syrino.android.contexts.dimenFor
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Post
import com.syrino.android.databinding.ComponentChecklistItemBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class PostChecklistComponent private constructor(model: PostChecklistModel)
    : ChecklistItemComponent<PostChecklistComponent, PostChecklistModel>(model) {

    private val bindingDelegate = AutoComponentViewBinding<ComponentPostChecklistBinding>(this) {
        ComponentPostChecklistBinding.bind(rootView)
    }
    val binding by bindingDelegate

    /**
     * The base class drives this included layout, so its checkbox, spinner and click wiring apply
     * to these nested views.
     */
    override val checklistBinding: ComponentChecklistItemBinding
        get() = binding.checkboxLayout

    override fun getLayoutResource(): Int
        = R.layout.component_post_checklist

    companion object {
        fun create(post: Post = Post()) = PostChecklistModel()
            .also {
                it.post = post
            }.let {
                PostChecklistComponent(it)
            }
    }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)

        // This path calls checkItem directly and does not go through the debouncer the base class
        // uses for the checkbox icon.
        model.setOnClickHandler {
            checkItem()
        }
    }

    override fun onPopulateView() {
        super.onPopulateView()

        with(binding.itemImage) {
            setRounding(CornerRadius.singleRes(R.dimen.pixel_4dp))
            // 0.8 when the checkbox is shown and the item is checked, otherwise 1.
            alpha = model.alphaFactor

            // Both branches set the color filter and padding, so repopulating a reused view from
            // icon to image clears the tint and the 25dp inset, and the reverse restores them.
            if (model.hasImageUrl) {
                loadThumbnail(model.imageUrl, R.color.grey_7)
                setColorFilter(MNColor.transparent.get(this))
                val padding = this@PostChecklistComponent.dimenFor(R.dimen.pixel_0dp)
                setPadding(padding, padding, padding, padding)
            } else {
                setImageResource(model.fallbackImageResId)
                setColorFilter(Network.current().theme.textOnButtonColor.get(this))
                setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                ColorPainter.paintColor(background, Network.current().theme.buttonColor.get(this))
                val padding = this@PostChecklistComponent.dimenFor(R.dimen.pixel_25dp)
                setPadding(padding, padding, padding, padding)
            }
        }

        binding.itemTitle.apply {
            setTextAsHtml(model.title)
            toggleStrikethrough(model.shouldStrikethrough)
            alpha = model.alphaFactor
        }

        // A whitespace-only description hides the view, because hasDescription uses isBlank.
        binding.itemDescription.toggleVisibilityWithAction(model.hasDescription) {
            it.setTextAsHtml(model.description)
            it.toggleStrikethrough(model.shouldStrikethrough)
            it.alpha = model.alphaFactor
        }
    }

    override fun onRenderLayout() {
        ColorPainter.paintColor(binding.root.background, colorFor(com.syrino.android.R.color.white))
    }
}
