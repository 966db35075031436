/*
 * Describes the image ImageComponent shows. The source is either a URL or a drawable resource, and
 * it can also carry a placeholder, an overlay icon, a tint and explicit dimensions. setImageUrl
 * and setImageResId each clear the other source, so at most one is in effect. For example,
 * setImageUrl("") clears the resource and leaves hasImage false.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.syrino.android.R
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ImageModel : BaseComponentModel<ImageModel>()
{
    /**
     * Both dimensions default to -2, which the component passes unchanged to the image's layout
     * params.
     */
    @JvmField @Dimension var imageHeight = -2
    @JvmField @Dimension var imageWidth = -2
    @JvmField @ColorInt var imageColorTint = null as Int?
    @JvmField var iconResId = null as Int?
    @JvmField var imageResId = null as Int?
    @JvmField var imageUrl = ""
    @JvmField var placeholderImageResId = null as Int?

///////////////////////////////////////////////////////////////////////////////////////////////
// Presence Checks
///////////////////////////////////////////////////////////////////////////////////////////////

    fun hasIcon() = iconResId != null

    fun hasImage() = hasImageUrl() || hasImageResource()

    fun hasImageResource() = imageResId != null

    /**
     * Empty and whitespace-only strings both count as no URL.
     */
    fun hasImageUrl() = !imageUrl.isBlank()

    fun hasPlaceholderImage() = placeholderImageResId != null

///////////////////////////////////////////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////////////////////////////////////////

    fun clearIcon() = apply { iconResId = null }
    fun setIconPlay() = setIconResId(R.drawable.play_button_40)
    fun setIconResId(resId: Int) = apply { iconResId = resId }
    fun setImageColorTint(@ColorInt color: Int) = apply { imageColorTint = color }
    /**
     * Unlike most setters here, this one and setImageWidth return Unit, so they cannot be chained.
     */
    fun setImageHeight(@Dimension height: Int) { imageHeight = height }
    fun setImageWidth(@Dimension width: Int) { imageWidth = width }
    /**
     * Emptying the URL makes hasImageUrl false, so the component takes the resource branch.
     */
    fun setImageResId(resId: Int) = apply { imageUrl = ""; imageResId = resId }
    /**
     * Dropping the resource ID keeps only the URL as the source, even if the URL is blank.
     */
    fun setImageUrl(url: String) = apply { imageUrl = url; imageResId = null }
    fun setPlaceholderImageResId(resId: Int) = apply { placeholderImageResId = resId }

///////////////////////////////////////////////////////////////////////////////////////////////
// Getters
///////////////////////////////////////////////////////////////////////////////////////////////

    fun getIconResId() = iconResId
    fun getImageColorTint() = imageColorTint
    fun getImageHeight() = imageHeight
    fun getImageResId() = imageResId
    fun getImageUrl(): String = imageUrl
    fun getImageWidth() = imageWidth
    fun getPlaceholderImageResId() = placeholderImageResId
}
