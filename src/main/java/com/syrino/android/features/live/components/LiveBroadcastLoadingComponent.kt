/*
 * Shows a loading screen that, in a main-thread coroutine, rotates through the model's messages
 * until the mode turns to COUNTDOWN, then shows each remaining second and the end message, and
 * then runs the model's finish callback. onPopulateView styles the view by mode and starts the
 * coroutine once. showLoadingMessage stores the text, re-renders and waits, and the loop joins
 * each call so messages follow in order. Detaching cancels the coroutine and clears the callback.
 */
package com.syrino.android.features.live.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentLiveBroadcastLoadingBinding
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel.LoadingMode
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class LiveBroadcastLoadingComponent(model: LiveBroadcastLoadingModel) :
    BaseComponent<LiveBroadcastLoadingComponent, LiveBroadcastLoadingModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentLiveBroadcastLoadingBinding.bind(rootView) }
    /**
     * Copied when the component is built, so later changes to model.countDownSeconds are not seen,
     * and the coroutine counts down this copy.
     */
    private var countDownSeconds = model.countDownSeconds
    private var currentMessage = String.empty()
    private var loadingJob: Job? = null
    private var isCountdownMode = false
    private var isLoadingComplete = false
    private var renderCount = 0

    override fun getLayoutResource() = R.layout.component_live_broadcast_loading

    override fun onInitializeLayout(view: View) {}

    override fun onRenderLayout() {}

    override fun onComponentViewDetached() {
        loadingJob?.cancel()
        model.onLoadingFinishes = null
        super.onComponentViewDetached()
    }

    override fun onPopulateView() {
        when (model.loadingMode) {
            LoadingMode.INFINITE -> {
                isCountdownMode = false
                binding.progressCircle.visible()
                binding.messageText.setTextAppearance(R.style.TextStyle3_Grey1_Bold_Center)
            }

            LoadingMode.COUNTDOWN -> {
                isCountdownMode = true
                // The progress circle is hidden only after the message loop has exited, so a
                // COUNTDOWN request arriving earlier keeps the infinite styling for now.
                if (isLoadingComplete) {
                    binding.progressCircle.gone()
                    binding.messageText.setTextAppearance(R.style.TextStyle1_Grey1_Bold_Center)
                }
            }
        }
        binding.messageText.text = currentMessage

        // Starts the coroutine at most once. A running job is left alone, and a cancelled one,
        // whether from detaching or from finishing, is never relaunched.
        if (loadingJob?.isActive == true || loadingJob?.isCancelled == true)
            return
        loadingJob = GlobalScope.launch(Dispatchers.Main) {
            // Cycle through the loading messages until the countdown is requested
            while (!isCountdownMode) {
                val messages = model.messagesList
                // An empty list waits one interval and checks again, so the loop still notices the
                // switch to countdown.
                if (messages.isEmpty()) {
                    delay(model.messageFrequencyMillis)
                    continue
                }
                // Picks messages round-robin, for example three messages and renderCount 4 give
                // index 1. join keeps each message up for messageFrequencyMillis before the next
                // one.
                showLoadingMessage(messages[renderCount % messages.size], model.messageFrequencyMillis).join()
                renderCount++
            }
            isLoadingComplete = true
            // With countDownSeconds 3 this shows "3", "2" and "1", each for one interval. Zero or
            // less goes straight to the end message.
            while (countDownSeconds > 0) {
                showLoadingMessage(countDownSeconds.toString(), model.messageFrequencyMillis).join()
                countDownSeconds--
            }
            // A null or empty endMessage returns at once without waiting, so the finish callback
            // runs immediately.
            showLoadingMessage(model.endMessage, model.endMessageMillis).join()
            stopLoadingAndFinish()
        }
    }

    private fun stopLoadingAndFinish() {
        // Called from inside the job itself, and the callback still runs because run() does not
        // suspend.
        loadingJob?.cancel()
        model.onLoadingFinishes?.run()
    }

    /**
     * Expects a LoadingMode constant. The loop reacts only once onPopulateView copies the mode
     * into isCountdownMode, and the current message finishes first.
     */
    fun setLoadingMode(loadingMode: Int) {
        model.loadingMode = loadingMode
        GlobalScope.launch(Dispatchers.Main) { renderAndPopulate() }
    }

    fun showLoadingMessage(message: String?, durationMs: Long) =
        GlobalScope.launch(Dispatchers.Main) {
            if (message.isNullOrEmpty()) return@launch
            Timber.d("showing message $message for $durationMs milliseconds")
            currentMessage = message
            renderAndPopulate()
            delay(durationMs)
        }
}
