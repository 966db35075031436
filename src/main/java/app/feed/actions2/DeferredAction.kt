/*
 * Holds one of two deferred actions and runs it when runThrows is called: finishing a newly
 * created post, or starting a live broadcast meeting session. Each public constructor fixes the
 * type code and passes a fragment, a flag and a serializable payload to the private constructor.
 * runThrows casts them back by type. For type 0 it closes the loading dialog and either goes back
 * or navigates to the tag space. For any other type it builds a meeting session, registers the
 * fragment as its observer and starts audio and video.
 */
package app.feed.actions2


import com.syrino.android.R
import android.content.pm.PackageManager
import androidx.lifecycle.lifecycleScope
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.amazonaws.services.chime.sdk.meetings.session.MeetingSessionConfiguration
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.xodee.client.audio.audioclient.AudioClientException
import com.xodee.client.video.VideoClientException
import kotlinx.coroutines.launch
import java.io.Serializable
import java.net.MalformedURLException

class DeferredAction private constructor(
  type: Int,
  flag: Boolean,
  fragment: FullComponentFragment,
  data: Serializable
) : MNAction, Serializable {

  // 0: finish a created post, otherwise: start the live broadcast meeting
  private val type: Int
  /**
   * Means navigateAfterCreation for type 0 and startWithVideo for type 1.
   */
  private val flag: Boolean
  private val fragment: FullComponentFragment
  private val data: Serializable

  init {
    this.type = type
    this.flag = flag
    this.fragment = fragment
    this.data = data
  }

  /**
   * Type 0, with the tag as payload.
   */
  constructor(navigateAfterCreation: Boolean, postFragment: PostFragment, tag: Tag) :
    this(0, navigateAfterCreation, postFragment, tag)

  /**
   * Type 1, with the meeting data as payload.
   */
  constructor(liveBroadcastFragment: LiveBroadcastFragment, chimeMeetingData: ChimeMeetingData, startWithVideo: Boolean) :
    this(1, startWithVideo, liveBroadcastFragment, chimeMeetingData)

  @Throws(
    PackageManager.NameNotFoundException::class,
    AudioClientException::class,
    VideoClientException::class,
    MalformedURLException::class
  )
  override fun runThrows() {
    when (type) {
      0 -> {
        val postFragment = fragment as PostFragment
        val tag = data as Tag
        val fragment = postFragment
        LoadingDialog.close()
        // A true flag only goes back, with no posted toast.
        if (flag) {
          FragmentNavigator.handleBackPressed()
        } else {
          // The lazy value decides between opening the tag space and going back, and the !! throws
          // if it yields null.
          if (fragment.navigateAfterCreationLazy.value!!) {
            FullScreenContainerDialog.forceDismissIfShowing(true)
            // Navigation runs in a coroutine tied to the fragment's lifecycle.
            fragment.lifecycleScope.launch {
              NavigateToTagSpace(fragment, tag).navigate()
            }
          } else {
            FragmentNavigator.handleBackPressed()
          }
          ToastUtil.showDefault(R.string.posted)
        }
      }
      else -> {
        val liveFragment = fragment as LiveBroadcastFragment
        val meetingData = data as ChimeMeetingData
        // The broadcast is prepared when starting with video or when the live space is already
        // active.
        if (flag || liveFragment.liveBroadcast().liveSpace.isActive) {
          liveFragment.prepareBroadcast()
          liveFragment.broadcastPrepared = true
        }
        val configuration = MeetingSessionConfiguration(
          meetingData.meetingResponse,
          meetingData.attendeeResponse
        )
        val session = DefaultMeetingSession(
          configuration,
          liveFragment.consoleLogger,
          liveFragment.requireContext(),
          liveFragment.eglCoreFactory
        )
        // The speaker adapter is updated only when present.
        liveFragment.speakerAdapter?.updateMeetingSession(session)
        val audioVideo = session.audioVideo
        audioVideo.addVideoTileObserver(liveFragment)
        audioVideo.addAudioVideoObserver(liveFragment)
        audioVideo.addDeviceChangeObserver(liveFragment)
        audioVideo.start()
        // Only speakers send local video from the camera capture source.
        if (liveFragment.liveBroadcast().isSpeaker) {
          audioVideo.startLocalVideo(liveFragment.cameraCaptureSource)
        }
        // Remote video starts for multispeaker broadcasts and for non-speakers, so a lone speaker
        // only sends video.
        if (liveFragment.liveBroadcast().isMultispeaker || !liveFragment.liveBroadcast().isSpeaker) {
          audioVideo.startRemoteVideo()
        }
        // The session is stored on the fragment only after it has been started.
        liveFragment.meetingSession = session
      }
    }
  }
}
