/*
 * Builds the media setup panel: a camera dropdown bound to the model's cameras and selection, a
 * microphone heading, and a row that pairs a label with a level bar. A microphone meter feeds
 * sound levels into that bar. It runs only between attach and detach, and only when audio
 * recording permission is reported at those moments.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class LiveBroadcastMediaSetupComposite(model: LiveBroadcastMediaSetupModel) :
    BaseCompositeComponent<LiveBroadcastMediaSetupComposite, LiveBroadcastMediaSetupModel>(model) {

    private val microphoneMeter =
        MicrophoneMeter.create { level ->
            progressBar.model.currentProgress = level.toInt().coerceIn(0, 100)
            progressBar.renderAndPopulate()
        }
    val progressBar =
        ProgressBarComponent(ProgressBarModel().apply {
            progressColor = MNColor.color_5
            backgroundColor = MNColor.grey_6
        })

    override fun onRenderLayout() {}

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // Permission is read fresh from the model's getter each time, and the stop on detach is
        // gated the same way.
        if (model.hasAudioPermission) microphoneMeter.start()
    }

    override fun onComponentViewDetached() {
        if (model.hasAudioPermission) microphoneMeter.stop()
        super.onComponentViewDetached()
    }

    override fun onSetupComponents() {
        val cameraSelector = DropdownComponent(DropdownModel<MediaDevice>().apply {
            style = 3
            setHeaderText(R.string.camera)
            entries.addAll(model.availableCameras)
            selectedItem = model.selectedCamera

            // Writing selectedCamera goes through the model's setter, which passes non-null picks
            // on to onCameraSelectedHandler.
            setOnSelectedItemListener { item -> model.selectedCamera = item }
        }).apply {
            // Entries are shown by their device label.
            setCustomDataRenderer { device -> device.label }
        }
        addComponent(cameraSelector)

        val microphone = TextComponent.create(R.string.microphone, TextStyle.TEXT_STYLE_4_GREY_1_MEDIUM)
            .withBottomMarginRes(R.dimen.pixel_10dp)
        addComponent(microphone)

        val progressContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().apply {
            columnWidth = 310
        }).apply {
            verticalAlignment = 1

            setLeftComponent(TextComponent.create(R.string.microphone_detected, TextStyle.TEXT_STYLE_3_GREY_1_MEDIUM))
            // This is the same instance the microphone meter updates, so its levels show in this
            // row.
            setRightComponent(progressBar)
        }
        addComponent(progressContainer)
    }

    override fun onPopulateView() {}

    companion object
}
