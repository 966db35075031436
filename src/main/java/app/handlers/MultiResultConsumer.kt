/*
 * Handles results and failures of several unrelated requests through one serializable consumer
 * selected by kind: updating the upcoming event indicator, registering an installation, attaching
 * an uploaded asset to a draft, reporting errors, starting a download and paging purchase lists.
 * Each instance carries two untyped slots, action and target, whose real types depend on kind and
 * are recovered by casts in acceptThrows. A kind paired with the wrong slots or payload fails with
 * ClassCastException when the value arrives.
 */
package app.handlers


import com.syrino.android.R
import com.syrino.android.extensions.firstOrElse
import timber.log.Timber
import android.app.DownloadManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class MultiResultConsumer : MNConsumer<Any?>, Serializable {
    @JvmField
    val action: Any?
    @JvmField
    val target: Any?
    @JvmField
    val kind: Int

    /**
     * When the second argument is statically an MNAction, Kotlin picks this constructor over the
     * next one, so the first argument lands in target; with any other second argument the other
     * constructor stores the first argument in action instead.
     */
    constructor(target: Any?, action: MNAction, kind: Int) {
        this.kind = kind
        this.target = target
        this.action = action
    }

    constructor(
        action: Any?,
        target: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.action = action
        this.target = target
    }

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                val onSuccess = action as MNAction
                val event = target as SolmeBexEventImpl
                val _response = o as ListData<EventInstanceData>
                val nextEvent = _response.items.firstOrElse(EventInstanceData())
                if (nextEvent != null) {
                    IndicatorsRepository.updateUpcomingEvent(event.parentId, Event(nextEvent.event))
                }
                onSuccess.run()
            }

            1 -> {
                val running = action as MNAction
                val failure = target as MNConsumer<Any?>
                val _response = o as String
                // The String result is handed on with running and failure, the latter narrowed to
                // a CommandError consumer.
                RegistrationIntentService.updateFCMInstallation(_response, running, (failure as MNConsumer<CommandError>))
            }

            2 -> {
                val draft = target as BaseDraft
                val onComplete = action as MNAction
                val response = o as AssetData
                // Read before pendingAsset is cleared below; it decides whether the uploaded
                // AssetData becomes newVideoAsset or newAsset.
                val wasVideo = draft.hasPendingVideoAsset

                draft.apply {
                    pendingAsset = FileInfo.empty
                    uploadingAsset = false
                    embeddedLinkData = EmbeddedLinkData()
                    if (wasVideo) {
                        newVideoAsset = response
                    } else {
                        newAsset = response
                    }
                }
                MNCallback.safeInvoke(onComplete)
                // The dirty flag is published only after the draft fields are reset and onComplete
                // has run. The failure path, SwitchedActionConsumer kind 3, resets only the
                // pending asset and upload flag.
                draft._isDirtyFlow.value = draft.isDirty
            }

            3 -> {
                val popup = action as EventMessageAllPopup
                val buttonModel = target as LegacyButtonModel
                val error = o as CommandError
                buttonModel.markIdle()
                DialogUtil.showError(error)
            }

            4 -> {
                val fragment = target as BaseFeedFragment
                val onComplete = action as MNAction
                val commandError = o as CommandError

                DialogUtil.showError(commandError)
                fragment.onRefreshComplete()
                onComplete.run()
            }

            5 -> {
                val assetData = action as AssetData
                val downloadRequest = target as DownloadManager.Request

                // The request is enqueued only when permission was given and the downloads
                // directory check passes; both failure paths log a warning and show the same
                // warning toast.
                if (o as Boolean) {
                    if (OsUtil.checkDownloadsDirectory()) {
                        val dm = AppUtil.getDownloadService()
                        ToastUtil.showDefault(R.string.downloading_start_ellipsis)
                        val assetUrl = assetData.assetUrl
                        dm.enqueue(downloadRequest)
                    } else {
                        Timber.w("Download Aborted. Download Directory Not Found!")
                        ToastUtil.showWarning(R.string.error_download_directory)
                    }
                } else {
                    Timber.w("Download Aborted. User did not give permission!")
                    ToastUtil.showWarning(R.string.error_download_directory)
                }
            }

            6 -> {
                val fragment = action as SettingsPurchasesListFragment
                val onResult = target as MNConsumer<Any?>
                val data = o as ListData<PurchasedBundleTinyData>
                // hasMoreItems is true only when totalCountAfter is positive: 0 remaining sets it
                // false, 12 sets it true.
                fragment.hasMoreItems = data.totalCountAfter > 0
                // Each purchased bundle is wrapped in a SettingsPurchase in order, and onResult
                // receives the converted list.
                val purchases = data.items.map{ SettingsPurchase(it) }
                onResult.accept(purchases)
            }

            else -> {
                // Kind 7 and any unlisted kind land here: the button goes idle, the error is
                // shown, and the space id and message are logged.
                val buttonModel = action as LegacyButtonModel
                val fragment = target as BaseAboutFragment<*>
                val e = o as CommandError
                buttonModel.markIdle()
                DialogUtil.showError(e)
                Timber.e(
                    "Request Access Failed for Space: %d because %s",
                    fragment.space.id,
                    e.message
                )
            }
        }
    }

    /**
     * Like the other handlers here, accept defers to ConsumerDispatch.dispatchConsumer with this
     * consumer and the value instead of running the switch directly.
     */
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatchConsumer(this, o)
    }

}
