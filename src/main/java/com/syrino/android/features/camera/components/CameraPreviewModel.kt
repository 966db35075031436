/*
 * Holds what the preview shows: a bitmap or a file path, never both, since each setter clears the
 * other. The clear methods and the setters return the model for chaining.
 */
package com.syrino.android.features.camera.components

import android.graphics.Bitmap
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import org.apache.commons.lang3.StringUtils

class CameraPreviewModel : BaseComponentModel<CameraPreviewModel>() {
    var filePath: String = ""
        private set

    var bitmap: Bitmap? = null
        private set


    //region Setters
    fun setBitmap(bm: Bitmap): CameraPreviewModel =
        apply {
            bitmap = bm
            clearFilePath()
        }

    fun setFilePath(path: String): CameraPreviewModel =
        apply {
            filePath = path
            clearBitmap()
        }

    fun clearBitmap(): CameraPreviewModel =
        apply {
            bitmap = null
        }

    fun clearFilePath(): CameraPreviewModel =
        apply {
            filePath = ""
        }
    //endregion

    //region Getters
    fun hasBitmap(): Boolean = BitmapUtil.isSafeToUse(bitmap)

    /**
     * StringUtils.isBlank treats empty and whitespace-only text as blank, so a path of "  " gives
     * false.
     */
    fun hasFilePath(): Boolean = !StringUtils.isBlank(filePath)
    //endregion
}
