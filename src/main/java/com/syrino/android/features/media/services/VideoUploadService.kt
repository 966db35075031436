/*
 * Runs each video upload request as a service message. parseMessage stores the file info from the
 * start intent on the message, and handleMessage passes it to VideoAssetHandler.uploadVideoAsset
 * along with consumers built around this service and the message. Cancelling any request also
 * stops the service.
 */
package com.syrino.android.features.media.services

import com.syrino.android.app.callbacks.MNConsumer
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import app.callbacks3.ResultConsumer
import app.consumers.SwitchConsumer
import app.dispatch5.ConsumerAdapter
import app.events.callbacks.ActionResultConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.Command
import com.syrino.android.app.services.MNUploadService
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.media.video.VideoAssetHandler

class VideoUploadService : MNUploadService() {

    override fun cancelRequest(commandRequest: Command<*>) {
        super.cancelRequest(commandRequest)
        stopSelf()
    }

    override fun handleMessage(msg: Message) {
        // The space id is read when the message is handled, not when the intent arrives.
        val spaceId = Network.current().id
        // Progress and command consumers are built per message, so each upload reports
        // independently. Progress is handed on on the main thread, since its listeners touch views.
        val progressConsumer = MNConsumer<Int> { Handler(Looper.getMainLooper()).post { SwitchConsumer(this, 8).accept(it) } }
        val commandConsumer = MNConsumer<Command<*>> { ConsumerAdapter(this, 8).accept(it) }
        // Passing a null subscription handler makes uploadVideoAsset fall back to
        // FragmentNavigator's handler for each step.
        VideoAssetHandler.uploadVideoAsset(
                null,
                spaceId,
                msg.obj as LocalFileInfo,
                MNConsumer { ResultConsumer(this, msg, 5).accept(it) },
                MNConsumer { ActionResultConsumer(this, msg, 2).accept(it) },
                progressConsumer,
                commandConsumer)
    }

    override fun getStartCommandFlag(): Int = Service.START_REDELIVER_INTENT or Service.START_STICKY

    override fun parseMessage(msg: Message, intent: Intent?) {
        // A missing intent or a missing extra leaves FileInfo.empty on the message instead of
        // null.
        msg.obj = intent?.getParcelableExtra<Parcelable>(FILE_INFO_EXTRA) ?: FileInfo.empty
    }

    companion object {
        /**
         * Key under which callers must put the parcelable file info in the start intent.
         */
        const val FILE_INFO_EXTRA = "fileInfo"
    }
}
