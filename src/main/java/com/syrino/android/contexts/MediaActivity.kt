/*
 * Runs a full-screen video session around a VideoDialog. On create it reads the video source,
 * observer list and result request id from the launching intent and shows a black placeholder
 * fragment. Every resume opens a new dialog whose dismissal finishes the activity, and every pause
 * dismisses the current dialog. Landscape mode is entered once the enter animation completes.
 */
package com.syrino.android.contexts

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.VideoObserver
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.screens.BlankFragment
import com.syrino.android.ui.utils.ViewHelper

class MediaActivity : MainActivity()
{
    private var videoDialog: VideoDialog? = null
    var videoSource: VideoSource? = null
    private var observers = arrayListOf<VideoObserver>()
    var resultRequestId: String? = null

    override fun onCreateImplementation(savedInstanceState: Bundle?)
    {
        setContentView(R.layout.activity_media)

        MBApplication.setMainActivity(this)
        initializeGoogleApiClient()
        // Both the source and the observers are Serializable extras, and a missing source leaves
        // videoSource null; the two values are passed unchanged to every later
        // VideoDialog.openVideo call.
        videoSource = intent.extras?.getSerializable("argument_source") as VideoSource?
        @Suppress("deprecation")
        observers = intent.extras?.getSerializable("argument_observers") as ArrayList<VideoObserver>
        resultRequestId = intent.extras?.getString("result_request_id")
        val fragment = BlankFragment.createBlack()
        supportFragmentManager.beginTransaction()
            .add(R.id.activity_fragment_container, fragment)
            .commit()
    }

    override fun onEnterAnimationComplete()
    {
        super.onEnterAnimationComplete()
        ViewHelper.enterLandscapeMode()
    }

    override fun onStartImplementation()
    {
    }

    override fun onStopImplementation()
    {
    }

    override fun isOverriddenBackPress(): Boolean = false

    override fun isViewAvailable(): Boolean = true

    override fun onPauseImplementation()
    {
        videoDialog?.dismiss()
    }

    override fun onResumeImplementation()
    {
        MBApplication.setMainActivity(this)

        // The reference is replaced on every resume, and the previous dialog was already dismissed
        // in onPauseImplementation.
        videoDialog = VideoDialog.openVideo(videoSource, observers)
        // Closing the dialog ends the activity, so the dialog's lifetime bounds the screen's.
        videoDialog?.addOnDismissListener { finish() }
    }
}
