/*
 * Carries the image URL and video flag that ImageBoxComponent reads. Both setters return the model
 * so calls can be chained.
 */
package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ImageBoxModel : BaseComponentModel<ImageBoxModel>()
{
    @JvmField var imageUrl = null as String?
    @JvmField var video = false

///////////////////////////////////////////////////////////////////////////////////////////////
// Accessors
///////////////////////////////////////////////////////////////////////////////////////////////

    fun setImageUrl(imageUrl: String)
       = apply { this.imageUrl = imageUrl }

    fun setIsVideo(isVideo: Boolean)
       = apply { this.video = isVideo }

///////////////////////////////////////////////////////////////////////////////////////////////
// Getters
///////////////////////////////////////////////////////////////////////////////////////////////

    fun getImageUrl() = imageUrl
    /**
     * Only null counts as missing here, so an empty string set through setImageUrl still counts as
     * an image.
     */
    fun hasImage() = imageUrl != null

    fun isVideo() = video
}
