/*
 * Click listener for an event card header. When launchVideo is true, it plays the card's header
 * video in the main activity; otherwise it opens the header image URL in an image dialog. The
 * event data is read at click time, not at construction.
 */
package app.clicks

import android.view.View
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.events.components.EventListCardComponent
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.ViewImageDialog

class VideoHeaderClickListener(val launchVideo: Boolean, val card: EventListCardComponent) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when {
            launchVideo -> {
                VideoManager.launch(
                        MBApplication.getMainActivity(),
                        VideoSource.createFromHeader(card.eventData().videoHeader)
                )
            }
            else -> ViewImageDialog.createUsingUrl(card.eventData().headerImageUrl).show()
        }
    }
}
