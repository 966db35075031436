/*
 * Starts video playback. The three launch methods differ only in the MNAction they hand on, and
 * all of them go through startPlayback. startPlayback opens the browser, prompts for the YouTube
 * app, or runs a two-step chain that fetches saved progress and resolves the streaming URL before
 * that action. createLaunchIntent and createObservers build the intent and the observer list for
 * MediaActivity.
 */
package com.syrino.android.features.media.video

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNBiConsumer
import android.content.Intent
import app.actions2.CallbackAction
import app.actions3.PromptAction
import app.callbacks4.UrlOrVideoAction
import feed.OpenAppStoreAction
import app.media.upload.DeleteOrContinueAction
import app.media.upload.SavedProgressFetcher
import app.media.upload.VideoSourceOrWalletAction
import errors.ShowErrorConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MediaActivity
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.video.observers.CourseObserver
import com.syrino.android.features.media.video.observers.ProgressObserver
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.features.media.video.players.YouTubePlayerProxy
import com.syrino.android.presenters.utils.ChainedExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import timber.log.Timber
import java.util.ArrayList

object VideoManager {
    const val ARGUMENT_SOURCE = "argument_source"
    const val ARGUMENT_OBSERVERS = "argument_observers"

    const val RESULT_STATUS = "result_status"

    @JvmStatic
    fun launch(handler: SubscriptionHandler, source: VideoSource) {
        Timber.d("Launching Video. Source: $source")
        startPlayback(handler, source, PromptAction(source, 3))
    }

    @JvmStatic
    fun launchForFragmentResult(handler: SubscriptionHandler, source: VideoSource, onLaunched: MNConsumer<String>) {
        Timber.d("Launching Video for Result (Fragment Handler). Source: $source")
        startPlayback(handler, source, CallbackAction(onLaunched, source, 2))
    }

    @JvmStatic
    fun launchForResult(handler: SubscriptionHandler, source: VideoSource, onResult: MNConsumer<MNOptional<VideoStatus>>) {
        Timber.d("Launching Video for Result. Source: $source")
        startPlayback(handler, source, UrlOrVideoAction(source, onResult, 1))
    }

    /**
     * Branch order matters: the support check runs first, so an unsupported YouTube source opens
     * in the browser rather than showing the install prompt. For example, a supported
     * video/youtube source with the app missing shows the dialog, and the same source with the app
     * installed reaches the chain.
     */
    fun startPlayback(context: SubscriptionHandler, source: VideoSource, onSuccess: MNAction) {
        when {
            !source.isTypeSupported -> {
                Timber.w("Video type is not supported by any native player. Launching in browser...")
                AppUtil.launchBrowser(source.uri)
            }

            source.type == "video/youtube"
                    && !YouTubePlayerProxy.isYouTubeInstalled() -> {
                Timber.w("YouTube Player required for video. Showing error prompt...")
                // Only a cancel gutter and an app-store gutter are offered; onSuccess is not run
                // on this path or on the browser path.
                SmallDialog.SmallDialogBuilder()
                        .withTitle(R.string.error_youtube_not_installed)
                        .withGutters(
                                ActionWithTitle(R.string.cancel),
                                ActionWithTitle(R.string.go_to_app_store, OpenAppStoreAction))
                        .show()
            }
            else -> {
                // Tasks run in the order added, so saved progress is fetched before the streaming
                // URL is resolved, and DeleteOrContinueAction, wrapping onSuccess, is the final
                // action. Non-null errors are shown through ShowErrorConsumer, and a null error is
                // ignored.
                ChainedExecutor()
                        .addTask(ChainedExecutor.ChainedTask("Fetch Progress", false, SavedProgressFetcher(source, context) as MNBiConsumer<MNAction, MNConsumer<CommandError>>))
                        .addTask(ChainedExecutor.ChainedTask("Resolve Streaming URL (If Needed)", true, VideoSourceOrWalletAction(source, context, 0) as MNBiConsumer<MNAction, MNConsumer<CommandError>>))
                        .execute(DeleteOrContinueAction(onSuccess, 0), MNConsumer { e -> if (e != null) ShowErrorConsumer.accept(e) })
            }
        }
    }

    fun createLaunchIntent(source: VideoSource,
                           observers: ArrayList<VideoObserver>): Intent {
        // The intent targets MediaActivity and uses MBApplication.mainActivity as its context; the
        // source and the observer list travel as extras under the two ARGUMENT keys.
        return Intent(MBApplication.mainActivity, MediaActivity::class.java)
                .putExtra(ARGUMENT_SOURCE, source)
                .putExtra(ARGUMENT_OBSERVERS, observers)
    }

    fun createObservers(source: VideoSource): ArrayList<VideoObserver> {
        val observers = arrayListOf<VideoObserver>()

        // Progress tracking needs all three flags. For example, a source with a post id and
        // trackProgress but no video tracking id gets no ProgressObserver.
        if (source.hasPostId && source.trackProgress && source.hasVideoTrackingId) {
            observers += ProgressObserver(source)
        }

        // This check is independent of the progress check, so the list may hold neither observer,
        // one of them, or both.
        if (source.hasCourseId && source.completionTrigger) {
            observers += CourseObserver(source)
        }

        return observers
    }
}
