package app.livegallery

import com.syrino.android.features.live.components.GlobalLiveGalleryComponent

/** Redraws the live gallery on the UI thread after its list of live spaces changed in size. */
class LiveGalleryUpdateTask(private val component: GlobalLiveGalleryComponent, private val count: Int) : Runnable {
    override fun run() {
        component.model.markDirty()
        component.renderAndPopulate()
    }
}
