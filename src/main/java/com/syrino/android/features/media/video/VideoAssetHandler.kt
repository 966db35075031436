/*
 * Uploads a local video file as a chain of three steps run by a ChainedExecutor. The steps fetch
 * an upload grant for the space, start the video upload with progress and command reporting, and
 * then store the upload and produce asset data. The grant and asset holders are created once and
 * handed to the steps, so later steps read what earlier ones wrote. After the last step, a
 * DeferredAction receives onNext and the asset holder, and failures go to onError.
 */
package com.syrino.android.features.media.video

import com.syrino.android.app.navigation.FragmentNavigator
import app.actions8.DeferredAction
import app.media.upload.KalturaGrantFetcher
import app.media.upload.KalturaUploadStarter
import app.media.upload.VideoUploadStarter
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlin.jvm.internal.Ref

class VideoAssetHandler : AssetHandler() {
    companion object {
        fun uploadVideoAsset(
                subscriptionHandler: SubscriptionHandler?,
                spaceId: Long,
                fileInfo: LocalFileInfo,
                onNext: MNConsumer<AssetData>,
                onError: MNConsumer<CommandError>,
                onProgress: MNConsumer<Int>,
                onCommandSet: MNConsumer<Command<*>>) {

            // Holders shared between the chained tasks, filled in as each step completes
            val kalturaGrantData = Ref.ObjectRef<KalturaGrantData?>()
            // Both holders start with empty instances rather than null, so they hold non-null
            // values before any step writes to them.
            kalturaGrantData.element = KalturaGrantData()
            val assetData = Ref.ObjectRef<Any?>()
            assetData.element = AssetData()

            // Each step is cast to MNBiConsumer<MNAction, MNConsumer<CommandError>>, so it is
            // given an action and an error consumer. The fallback subscription handler is looked
            // up separately for each step while the chain is built. Null errors reaching the final
            // consumer are dropped, so onError only receives non-null errors.
            ChainedExecutor()
                    .addTask(ChainedExecutor.ChainedTask("Request Kaltura Session", true,
                            KalturaGrantFetcher(
                                    subscriptionHandler ?: FragmentNavigator.getSubscriptionHandler(),
                                    spaceId,
                                    kalturaGrantData) as MNBiConsumer<MNAction, MNConsumer<CommandError>>))
                    .addTask(ChainedExecutor.ChainedTask("Pre Upload Video", true,
                            VideoUploadStarter(
                                    subscriptionHandler ?: FragmentNavigator.getSubscriptionHandler(),
                                    fileInfo,
                                    kalturaGrantData,
                                    onProgress,
                                    onCommandSet as MNConsumer<Any?>) as MNBiConsumer<MNAction, MNConsumer<CommandError>>))
                    .addTask(ChainedExecutor.ChainedTask("Kaltura Store Upload", true,
                            KalturaUploadStarter(
                                    subscriptionHandler ?: FragmentNavigator.getSubscriptionHandler(),
                                    spaceId,
                                    kalturaGrantData,
                                    assetData) as MNBiConsumer<MNAction, MNConsumer<CommandError>>))
                    .execute(DeferredAction(onNext, assetData, 1), MNConsumer { e -> if (e != null) onError.accept(e) })
        }
    }
}
