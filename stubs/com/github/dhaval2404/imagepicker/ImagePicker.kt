// Stand-in for ImagePicker (com.github.dhaval2404:imagepicker), not served by any registry:
// the builder calls the app makes; start() opens the system camera or picker for a result.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment

class ImagePicker {

    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity, null)

        @JvmStatic
        fun with(fragment: Fragment): Builder = Builder(fragment.requireActivity(), fragment)

        @JvmStatic
        fun getError(data: Intent?): String =
            data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }

    class Builder internal constructor(private val activity: Activity, private val fragment: Fragment?) {
        private var cameraOnly = false
        private var galleryOnly = false
        private var mimeTypes: Array<String> = emptyArray()

        fun cameraOnly(): Builder = apply {
            cameraOnly = true
            galleryOnly = false
        }

        fun galleryOnly(): Builder = apply {
            galleryOnly = true
            cameraOnly = false
        }

        fun galleryMimeTypes(mimeTypes: Array<String>): Builder = apply { this.mimeTypes = mimeTypes }

        // Size limit (KB) and crop ratio: recorded only, the system picker neither compresses nor crops.
        private var maxSizeKb = 0
        private var cropX = 0f
        private var cropY = 0f

        fun compress(maxSize: Int): Builder = apply { maxSizeKb = maxSize }

        fun crop(x: Float, y: Float): Builder = apply {
            cropX = x
            cropY = y
        }

        @JvmOverloads
        fun start(requestCode: Int = REQUEST_CODE) {
            val intent = when {
                // With no output Uri the camera returns just a thumbnail bitmap extra; the library
                // returns a saved file's Uri.
                cameraOnly -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                else -> Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                    if (mimeTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            // With neither flag the library offers camera or gallery in its own dialog; this
            // chooser wraps only the gallery intent.
            val chooser = if (cameraOnly || galleryOnly) intent else Intent.createChooser(intent, null)
            if (fragment != null) fragment.startActivityForResult(chooser, requestCode)
            else activity.startActivityForResult(chooser, requestCode)
        }
    }
}
