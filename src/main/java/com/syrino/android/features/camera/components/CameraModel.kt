/*
 * Holds the camera selection, the capture mode, the result mode and the captured bitmap, raw bytes
 * or file path, with setters that return the model so calls chain. Camera, CameraMode and
 * ResultMode are source-only annotations whose companion constants are the int values these fields
 * take. Video mode ties the result mode to FILE: setCameraMode(VIDEO) forces it, and setResultMode
 * overrides any later choice with a warning. Switching back to PICTURE leaves resultMode as it
 * was.
 */
package com.syrino.android.features.camera.components

import android.graphics.Bitmap
import com.syrino.android.extensions.BitmapUtil
import com.syrino.android.features.media.AssetUtil
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import timber.log.Timber

class CameraModel : BaseComponentModel<CameraModel>()
{
    @Retention(AnnotationRetention.SOURCE)
    annotation class Camera
    {
        companion object
        {
            const val FRONT = 0
            const val REAR  = 1
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class ResultMode
    {
        companion object
        {
            const val BITMAP = 0
            const val FILE   = 1
            const val RAW    = 2
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class CameraMode
    {
        companion object
        {
            const val PICTURE = 0
            const val VIDEO   = 1
        }
    }

    @Camera
    var camera = Camera.FRONT
    var bitmap: Bitmap? = null
    var rawData: ByteArray = byteArrayOf()
    /**
     * Unlike camera, bitmap and rawData, this field and the two modes below have private setters,
     * so they change only through the methods of this class.
     */
    var filePath: String = ""
        private set
    @CameraMode
    var cameraMode = CameraMode.PICTURE
        private set
    @ResultMode
    var resultMode = ResultMode.BITMAP
        private set

    //region Properties
    val isFrontCamera: Boolean get() = camera == Camera.FRONT

    val isRearCamera: Boolean get() = camera == Camera.REAR

    val isVideoMode: Boolean get() = cameraMode == CameraMode.VIDEO

    val isPictureMode: Boolean get() = cameraMode == CameraMode.PICTURE

    /**
     * Toggles between 0 and 1; any other value stored through setCamera matches neither branch and
     * is left unchanged.
     */
    fun flipCamera(): CameraModel
    {
        when (camera)
        {
            Camera.FRONT -> camera = Camera.REAR
            Camera.REAR -> camera = Camera.FRONT
        }
        return this
    }

    /**
     * Stores the int as given, with no check against FRONT or REAR.
     */
    fun setCamera(selection: Int): CameraModel
    {
        camera = selection
        return this
    }

    fun setBitmap(bm: Bitmap): CameraModel
    {
        bitmap = bm
        return this
    }

    fun setRawData(bytes: ByteArray): CameraModel
    {
        rawData = bytes
        return this
    }

    fun setCameraMode(mode: Int): CameraModel
    {
        cameraMode = mode
        if (isVideoMode)
        {
            resultMode = ResultMode.FILE
        }
        return this
    }

    /**
     * Example: in VIDEO mode, setResultMode(BITMAP) logs a warning and leaves resultMode at FILE.
     */
    fun setResultMode(mode: Int): CameraModel
    {
        resultMode = mode
        if (isVideoMode)
        {
            Timber.w("Camera is in VIDEO Mode. Forcing Result Mode to FILE.")
            resultMode = ResultMode.FILE
        }
        return this
    }

    fun setFilePath(path: String): CameraModel
    {
        filePath = path
        return this
    }

    fun clearBitmap(): CameraModel
    {
        bitmap = null
        return this
    }

    fun generateFilePath(): CameraModel
    {
        return setFilePath(AssetUtil.getPhotoStoragePath())
    }

    fun hasBitmap(): Boolean
    {
        return BitmapUtil.isSafeToUse(bitmap)
    }
    //endregion
}
