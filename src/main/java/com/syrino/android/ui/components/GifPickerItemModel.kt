/*
 * Holds the Gif for one picker cell, plus flags for its load state. Every size, URL and ratio
 * property reads through to gif.gifData on each access, so assigning a new gif updates them all.
 */
package com.syrino.android.ui.components

import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class GifPickerItemModel : BaseComponentModel<GifPickerItemModel>() {
    /**
     * Starts as Gif.empty(), so the getters have a Gif to read from before a real one is assigned.
     */
    var gif = Gif.empty()
    /**
     * Set by the component when a load fails; nothing here resets it, so a reused model stays
     * failed.
     */
    var failedToLoad: Boolean = false
    var isGifLoaded: Boolean = false

    val originalWidth: Int
        get() = gif.gifData.originalWidth

    val originalHeight: Int
        get() = gif.gifData.originalHeight

    val originalUrl: String
        get() = gif.gifData.originalUrl

    val originalAspectRatio: Float
        get() = ImgUtil.calculateAspectRatio(originalWidth, originalHeight)

    val previewWidth: Int
        get() = gif.gifData.previewWidth

    val previewHeight: Int
        get() = gif.gifData.previewHeight

    val previewUrl: String
        get() = gif.gifData.previewUrl

    val previewAspectRatio: Float
        get() = ImgUtil.calculateAspectRatio(previewWidth, previewHeight)
}
