/*
 * A container component that hosts child components inside a LinearLayout and draws a configurable
 * background, size and optional background image behind them. Factory methods create it with a
 * Style, and onRenderLayout turns that style plus the model into background fields, which
 * applyBackgroundModifiers then turns into a drawable. It then applies height, the image overlay,
 * width and anchor, and clipping. Width and horizontal anchor are kept in fields, so setters
 * called before the view exists take effect on the next render. Background components sit at index
 * 0 of the root view, tagged so they can be removed as a group.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import androidx.core.view.children
import com.google.android.material.shape.MaterialShapeDrawable
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.data.models.Stroke
import com.syrino.android.data.models.isNotEmpty
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BackgroundModifierComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.DynamicWidthComponent
import com.syrino.android.ui.utils.ViewHelper
import timber.log.Timber
import kotlin.annotation.AnnotationRetention

/**
 * Constructs a new Container
 *
 * @see BaseComponent
 */
class ContainerComponent(
    model: ContainerModel
) : ChildrenHostComponent<ContainerComponent, ContainerModel>(model),
    DynamicWidthComponent<ContainerComponent>,
    BackgroundModifierComponent
{
    companion object
    {
        @JvmStatic
        fun create(): ContainerComponent = ContainerComponent(ContainerModel())

        /** A plain container that the builder fills. */
        @JvmStatic
        fun create(builder: (ContainerComponent) -> Unit): ContainerComponent = create().also(builder)

        @JvmStatic
        fun createBox(): ContainerComponent = create().setStyle(Style.BOX)

        fun createCard(): ContainerComponent = create().setStyle(Style.CARD)

        // The model values are set before the style becomes CUSTOM, because only the CUSTOM branch
        // of onRenderLayout reads the corner radius, background color and border from the model.
        fun createWhiteCard(
            @DimenRes cornerRadius: Int = R.dimen.pixel_8dp
        ): ContainerComponent =
            create()
                .apply {
                    model.setWhiteColor(true)
                    model.clearBorderColor()
                    model.setCornerRadius(cornerRadius)
                }.setStyle(Style.CUSTOM)
    }

    /**
     * Represents styles that restrict visual parameters of the Container
     */
    @IntDef(
        Style.NONE,
        Style.BACKGROUND_COLOR,
        Style.BOX,
        Style.CARD,
        Style.CUSTOM,
    )
    // Source retention means only the compiler checks these values; at runtime any Int is
    // accepted, and an unlisted value falls into the empty else branch of onRenderLayout, giving
    // no background.
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style
    {
        companion object
        {
            const val NONE = 0
            const val BACKGROUND_COLOR = 1
            const val BOX = 10
            const val CARD = 20
            const val CUSTOM = 30
        }
    }

    // Assigning the style does not redraw anything; it is read only on the next onRenderLayout.
    @set:JvmName("assignStyle")
    var style = Style.NONE

    // Bound from rootView, so it can be used only once the component's view exists.
    private val binding by AutoComponentViewBinding(this) { ComponentContainerBinding.bind(rootView) }

    // Defaults to full width; applyLayoutParams resolves it against the root view's context.
    private var width: MNDimen = MNDimen.MATCH_PARENT

    override var backgroundColor: MNColor = MNColor.EMPTY

    override var cornerRadius: CornerRadius? = null

    override var stroke: Stroke? = null

    // The drawable type is chosen by priority. A corner radius gives a MaterialShapeDrawable and
    // also rounds the image view; otherwise a color or stroke gives a GradientDrawable; otherwise
    // the background is cleared. Color and stroke are then painted onto whichever drawable was
    // set. For example, BOX has no radius but has color and stroke, so it gets a GradientDrawable
    // painted with both.
    override fun applyBackgroundModifiers() {
        if (cornerRadius.isNotEmpty()) {
            cornerRadius?.let { binding.containerImage.setRounding(it) }

            val shapeAppearanceModel = cornerRadius!!.buildShapeAppearanceModel(this)
            val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
            binding.container.background = shapeDrawable
        } else if (backgroundColor.isNotEmpty() || stroke.isNotEmpty()) {
            val gradientDrawable = GradientDrawable()
            binding.container.background = gradientDrawable
        } else {
            binding.container.background = null
        }

        val drawable = binding.container.background
        if (drawable != null) {
            if (backgroundColor.isNotEmpty())
                ColorPainter.paintColor(drawable, viewContext, backgroundColor)

            if (stroke.isNotEmpty())
                ColorPainter.paintStroke(drawable, viewContext, stroke!!)
        }
    }

    // Does nothing until the root view exists; onRenderLayout calls it again, so stored width and
    // anchor still apply later.
    private fun applyLayoutParams() {
        if (this.hasRootView()) {
            rootView.updateDimensions(null, width.get(rootView.context))
            rootView.setLayoutParamsGravity(
                HorizontalAlignmentStyle.mapStyleToGravity(horizontalAnchor))
        }
    }

    // Zero until setHorizontalAnchor is called; HorizontalAlignmentStyle maps it to a gravity.
    private var horizontalAnchor = 0

    val container: LinearLayout get() = binding.componentContainer

    override fun getLayoutResource(): Int = R.layout.component_container

    override fun onPopulateView() {}

    /**
     * Add a Component to this Container where it will be treated as a background.
     * Note:  [clearBackgroundComponents] will only clear views added with this method
     *
     * @param component The Component to add
     * @see clearBackgroundComponents
     */
    fun addBackgroundComponent(component: BaseComponent<*, *>)
    {
        // An existing view is reused; otherwise the component is inflated against the root with
        // the saved state.
        val rootView = if (component.hasRootView()) {
            component.rootView
        } else {
            component.createView(mInflater, binding.root, mSavedInstanceState)
        }
        // Android rejects adding a view that already has a parent, so it is detached first.
        rootView.parent?.let { (it as ViewGroup).removeView(rootView) }
        // This tag is the only thing clearBackgroundComponents uses to find these views.
        rootView.tag = "background"
        // Index 0 places it before every other child, so it draws underneath them.
        binding.root.addView(rootView, 0)
        component.renderAndPopulate()
    }

    /**
     * Clear all the background Components previously added to this Container
     * Note:  Will only clear views added with [addBackgroundComponent]
     *
     * @see addBackgroundComponent
     */
    fun clearBackgroundComponents()
    {
        // The matches are copied into a list before removal so the children sequence is not walked
        // while it changes.
        binding.root.children
            .filter {
                it.tag == "background"
            }.toList()
            .forEach {
                binding.root.removeView(it)
            }
        renderAndPopulate()
    }

    // Each width setter stores the new width and applies it at once if the view already exists.
    override fun setAsFixedWidth(@Dimension widthDp: Int): ContainerComponent = apply {
        width = MNDimen.fromDimension(widthDp)
        applyLayoutParams()
    }

    override fun setAsFixedWidthRes(@DimenRes widthDp: Int): ContainerComponent = apply {
        width = MNDimen.fromDimensionRes(widthDp)
        applyLayoutParams()
    }

    override fun setAsFullWidth(): ContainerComponent = apply {
        width = MNDimen.MATCH_PARENT
        applyLayoutParams()
    }

    override fun setAsWrapContent(): ContainerComponent = apply {
        width = MNDimen.WRAP_CONTENT
        applyLayoutParams()
    }

    override fun setHorizontalAnchor(alignment: Int): ContainerComponent = apply {
        this.horizontalAnchor = alignment
        applyLayoutParams()
    }

    /** Loads the model's background image into the container's image view. */
    private fun setImage() {
        binding.containerImage.loadThumbnail(model.backgroundImageUrl)
    }

    override fun onInitializeLayout(view: View) {
        attachChildContainer(binding.componentContainer)
    }

    fun setStyle(@Style style: Int): ContainerComponent = apply {
        this.style = style
    }

    // The fields are reset first so that switching styles never keeps a stroke or radius from the
    // previous style. For example, CARD sets color, a 4dp radius and a default stroke, which leads
    // to a MaterialShapeDrawable.
    override fun onRenderLayout() {
        backgroundColor = MNColor.EMPTY
        stroke = null
        cornerRadius = null
        when (style) {
            Style.BOX -> {
                backgroundColor = model.backgroundColor
                stroke = Stroke.createDefaultWidth(model.borderColor)
            }

            Style.CARD -> {
                backgroundColor = model.backgroundColor
                cornerRadius = CornerRadius.singleRes(R.dimen.pixel_4dp)
                stroke = Stroke.createDefaultWidth(model.borderColor)
            }

            Style.BACKGROUND_COLOR -> {
                backgroundColor = model.backgroundColor
            }

            Style.CUSTOM -> {
                cornerRadius = CornerRadius.singleRes(model.cornersRadius)
                backgroundColor = model.backgroundColor
                // The border width is converted to an Int when present. The default width is used
                // if the model has no width or if Stroke.create returns null.
                stroke = model.borderWidth?.let {
                    Stroke.create(
                            it.toInt(),
                            model.borderColor
                        ) ?: Stroke.createDefaultWidth(model.borderColor)
                } ?: Stroke.createDefaultWidth(model.borderColor)
            }

            else -> {}
        }
        applyBackgroundModifiers()

        // With no minimum height it is set back to 0, so a value from an earlier render does not
        // persist.
        if (model.hasMinimumHeight()) {
            binding.container.minimumHeight = model.minimumHeight!!.get(rootView.context)
        } else {
            binding.container.minimumHeight = 0
        }

        // matchParentHeight wins over a fixed height, and wrap content is used only when neither
        // is set.
        val height = when {
            model.matchParentHeight -> MATCH_PARENT
            model.hasFixedHeight() -> model.fixedHeight!!.get(rootView.context)
            else -> WRAP_CONTENT
        }

        ViewHelper.alterViewDimensions(
            binding.container,
            MATCH_PARENT,
            height,
        )

        // A background image is shown only when the model has one and a style other than NONE is
        // set.
        if (model.hasBackgroundImage() && style != Style.NONE) {

            binding.containerImage.apply {
                visible()

                model.backgroundImageTint.let {
                    if (it.hasTransparency(context)) {
                        Timber.w("Background image tint has absolutely no transparency. Image will not show up.")
                    }
                    setColorFilter(it.get(this))
                }

                // Loading is deferred through ViewHelper.viewPost on the container rather than
                // done inline.
                ViewHelper.viewPost(binding.container) { setImage() }
                toggleIcon(model.hasIconOverlay())
                if (model.hasIconOverlay()) {
                    iconSize = model.iconSize
                    model.iconResId?.let {
                        setCustomIcon(it.toInt())
                    }
                }
            }
        } else {
            // Without an image, the view is hidden and its drawable cleared with resource 0.
            binding.containerImage.apply {
                gone()
                setImageResource(0)
            }
        }

        applyLayoutParams()

        // The outer container never clips to its padding, while both clipping flags of the inner
        // component container follow the model.
        binding.container.clipChildren = model.clipComponents
        binding.container.clipToPadding = false
        binding.componentContainer.clipChildren = model.clipComponents
        binding.componentContainer.clipToPadding = model.clipComponents
    }
}
