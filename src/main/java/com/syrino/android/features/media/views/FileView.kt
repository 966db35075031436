/*
 * A compound view for one file entry: it inflates its layout into itself and exposes setters for
 * the name, the subtitle, the icon tint, a whole-view click that opens the asset URL, and an
 * optional remove button. Callers configure it entirely through these methods after construction.
 */
package com.syrino.android.features.media.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import attachments.AttachmentClickListener

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.AssetData
import com.syrino.android.databinding.FileViewLayoutBinding
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.visible

class FileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * With attachToParent set to true, the layout's children are added straight into this
     * FrameLayout.
     */
    private val binding = FileViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setFileName(filename: String) {
        binding.apply {
            fileName.text = filename
        }
    }

    fun setSubtitle(subtitle: String) {
        binding.subtitle.text = subtitle
    }

    /**
     * This overload takes the app's MNString type and passes it to setText, unlike the plain
     * String version above.
     */
    fun setSubtitle(subtitle: MNString) {
        binding.subtitle.setText(subtitle)
    }

    @JvmOverloads
    fun setIconColor(color: MNColor = Network.current().theme.buttonColor) {
        binding.fileIcon.paintColor(color)
    }

    /**
     * Clicking anywhere on the view opens the asset's url in the browser.
     */
    fun setDefaultClickListener(asset: AssetData) {
        // This replaces any earlier click listener on the whole view.
        setOnClickListener { AppUtil.launchBrowser(asset.assetUrl) }
    }

    fun setRemoveButtonClickListener(callback: MNAction?) {
        binding.apply {
            // The callback may be null; clicks route through MNCallback.safeInvoke rather than
            // calling it directly.
            removeButton.setOnClickListener { MNCallback.safeInvoke(callback) }
        }
    }

    fun toggleRemoveButton(visible: Boolean) {
        binding.removeButton.visible(visible)
    }
}
