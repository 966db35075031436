/*
 * Handles a tap on the plan header image box. When playVideo is set, it launches the header video
 * through VideoManager from the fragment; otherwise it opens a dialog showing the image at
 * imageUrl. Only the constructor values decide which happens.
 */
package app.payments.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import java.io.Serializable

class HeaderMediaConsumer(
    private val playVideo: Boolean,
    private val fragment: BaseAboutPlanFragment<*>,
    private val headerVideoData: HeaderVideoData,
    private val imageUrl: String
) : MNConsumer<ImageBoxModel>, Serializable {
    override fun acceptThrows(element: ImageBoxModel) {
        if (playVideo) {
            VideoManager.launch(fragment, VideoSource.createFromHeader(headerVideoData))
        } else {
            FragmentNavigator.showDialog(ViewImageDialog.createUsingUrl(imageUrl))
        }
    }
}
