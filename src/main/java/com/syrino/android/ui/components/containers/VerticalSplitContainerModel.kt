package com.syrino.android.ui.components.containers

import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import kotlin.annotation.AnnotationRetention

/**
 * Configuration for VerticalSplitContainerComponent; setters return this so calls can be chained.
 */
class VerticalSplitContainerModel : BaseComponentModel<VerticalSplitContainerModel>() {

    /**
     * Source-retained int constants checked by lint; values outside 0 to 2 fall to the
     * flat-background branch when rendered.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Style.BOX, Style.CARD, Style.CARD_TOP_ONLY)
    annotation class Style {
        companion object {
            const val BOX = 0
            const val CARD = 1
            const val CARD_TOP_ONLY = 2
        }
    }

    /**
     * If this is true, any component in the [VerticalSplitContainerComponent] will have an [overlayColor]
     * painted unto the entire component view to perform dimming on any child views. This operation is done
     * by changing the foreground of the view itself.
     * NOTE: this does not apply to the parent VerticalSplitContainerComponent.
     */
    var isTopOverlayOn: Boolean = false
    /**
     * Same as isTopOverlayOn, applied to the center slot.
     */
    var isCenterOverlayOn: Boolean = false
    /**
     * Same as isTopOverlayOn, applied to the bottom slot.
     */
    var isBottomOverlayOn: Boolean = false

    @Dimension
    var internalPadding: Int = 0
    var showDivider: Boolean = false

    @Style
    var style: Int = Style.BOX
        private set
    var backgroundColor: MNColor = MNColor.EMPTY

    var backgroundImageUrl: String = String.empty()

    /**
     * An empty color makes non-card styles clear the background instead of painting it.
     */
    val hasBackgroundColor: Boolean get() = backgroundColor.isNotEmpty()
    /**
     * Blank strings count as no image, so whitespace-only URLs hide the image view.
     */
    val hasBackgroundImage: Boolean get() = !backgroundImageUrl.isBlank()

    var overlayColor: MNColor = MNColor.white_alpha40

    @DimenRes
    var dividerHorizontalMarginRes: Int = R.dimen.pixel_8dp

    fun setBackgroundFromTheme(theme: ThemeData): VerticalSplitContainerModel {
        // Uses the theme's button color as the container background.
        backgroundColor = theme.buttonColor
        return this
    }

    fun setBackgroundImageUrl(url: String): VerticalSplitContainerModel {
        backgroundImageUrl = url
        return this
    }

    fun setBackgroundGrey8(): VerticalSplitContainerModel {
        backgroundColor = MNColor.grey_8
        return this
    }

    fun setStyle(@Style style: Int): VerticalSplitContainerModel {
        this.style = style
        return this
    }
}
