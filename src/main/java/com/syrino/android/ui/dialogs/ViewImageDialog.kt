/*
 * Dialog that shows one image, given as a URL argument. The URL's queries are stripped, then it is
 * turned into a maximum-size, clip-fit image path, which is loaded into the image view; the
 * progress bar hides on success. The back button dismisses the dialog, and the more button shares
 * the generated path.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.load
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.utils.images.ImgUtil
import timber.log.Timber

class ViewImageDialog : MBDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.TranslucentDialog_Image)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.view_image_dialog, container, false)

        val binding = ViewImageDialogBinding.bind(view)

        // An absent argument falls back to an empty string.
        val originalImgUrl = getArgumentSafe("image_url", "")
        val strippedImgUrl = UrlUtil.stripAllQueries(originalImgUrl)
        val imageUrl = ImgUtil.generateImagePath(strippedImgUrl, ImgUtil.IMAGE_SIZE_MAX, ImgUtil.IMAGE_SIZE_MAX, ImageFitType.FIT_CLIP)

        binding.backButton.setOnClickListener { dismiss() }
        // This shares the processed path, not the URL as passed in.
        binding.moreButton.setOnClickListener { shareData(imageUrl) }

        // When the generated path is empty, an error is logged and the dialog dismisses itself,
        // though the inflated view is still returned.
        if (imageUrl.length > 0) {
            binding.fullImageView.load(imageUrl, R.color.transparent,
            onSuccess = {
                binding.progressBar.visibility = View.GONE
            })
        } else {
            Timber.e("View Image Dialog opened without a valid image URL!")
            dismiss()
        }

        return view
    }

    companion object {

        @JvmStatic
        fun createUsingUrl(url: String): ViewImageDialog {
            return ViewImageDialog().apply {
                val args = arguments ?: Bundle()
                // The URL is stored under "image_url", the key that onCreateView reads. A String
                // can go through putSerializable because it is Serializable.
                for ((key, value) in linkedMapOf("image_url" to url)) {
                    args.putSerializable(key, value)
                }
                arguments = args
            }
        }
    }
}
