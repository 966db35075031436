/*
 * Full-screen activity that plays one video, given as a path or URL string extra, with ExoPlayer.
 * The static starters build the launching intent, and onCreate finds the views and wires the back
 * button and controller-visibility callbacks. The player is built in initializePlayer and torn
 * down in releasePlayer, in onStart/onStop on Android N and later and in onResume/onPause before
 * that. releasePlayer saves the play-when-ready flag, position and window index, so the next
 * initializePlayer resumes from the same point.
 */
package com.belrozo.videobox.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ZmPermissionHelper;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class ZMMediaPlayerActivity extends ZMActivity implements PlayerControlView.VisibilityListener, View.OnClickListener {

  private static final String TAG = "ZMMediaPlayerActivity";

  /**
   * Intent extra key under which the starters put the video path and onCreate reads it back.
   */
  public static final String EXTRA_VIDEO_PATH = "args_video_path";
  @Nullable private String videoPath;
  @Nullable private ImageButton backButton;
  @Nullable private PlayerView playerView;
  @Nullable private View panelTop;
  @Nullable private SimpleExoPlayer player;
  @Nullable private PlayerEventListener playerListener;

  /**
   * Saved playback state: the defaults start the first window at position zero and play as soon as
   * it is ready.
   */
  private boolean playWhenReady = true;
  private int windowIndex = 0;
  private long playbackPosition = 0;

  /**
   * start media player
   *
   * @param activity activity
   * @param videoPath video url
   */
  public static void startFromActivity(@Nullable Activity activity, @Nullable String videoPath) {
    // A null activity or an empty or null path launches nothing.
    if (activity == null || ZmStringUtils.isEmptyOrNull(videoPath)) {
      return;
    }

    Intent intent = new Intent(activity, ZMMediaPlayerActivity.class);
    intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
    ZmPermissionHelper.startActivity((Context) activity, intent);
  }

  /**
   * start media player in a new task
   *
   * @param context Context
   * @param videoPath video url
   */
  public static void startFromContext(@Nullable Context context, @Nullable String videoPath) {
    if (context == null || ZmStringUtils.isEmptyOrNull(videoPath)) {
      return;
    }

    Intent intent = new Intent(context, ZMMediaPlayerActivity.class);
    intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
    // NEW_TASK is needed because a non-activity context has no task for the new activity to join.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ZmPermissionHelper.startActivity(context, intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_media_player);
    Intent intent = getIntent();
    // Without a launching intent there is no video path, so the activity closes at once.
    if (intent == null) {
      finish();
      return;
    }

    videoPath = intent.getStringExtra(EXTRA_VIDEO_PATH);
    panelTop = findViewById(ViewIds.panelTop);
    backButton = findViewById(ViewIds.btnBack);
    playerView = findViewById(ViewIds.playerView);

    if (playerView != null) {
      playerView.setControllerVisibilityListener(this);
    }
    if (backButton != null) {
      backButton.setOnClickListener(this);
    }

    // One listener is made here and is added to and removed from each player instance in turn.
    playerListener = new PlayerEventListener();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Before Android N the player is released on pause and rebuilt in onResume.
    if (!ZmOsUtils.isAtLeastN()) {
      releasePlayer();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    hideSystemUi();
    // The null check keeps onResume from building a second player when one is already live.
    if (!ZmOsUtils.isAtLeastN() && player == null) {
      initializePlayer();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (ZmOsUtils.isAtLeastN()) {
      initializePlayer();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (ZmOsUtils.isAtLeastN()) {
      releasePlayer();
    }
  }

  @Override
  public void onVisibilityChange(int visibility) {
    // Shows or hides the top panel, which holds the back button, together with the playback
    // controls.
    if (panelTop != null) {
      panelTop.setVisibility(visibility);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      finish();
    }
  }

  @SuppressLint("InlinedApi")
  private void hideSystemUi() {
    if (playerView != null) {
      // Immersive sticky mode hides the status and navigation bars. They come back briefly on a
      // swipe and hide again without the app acting.
      playerView.setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LOW_PROFILE
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
  }

  private void initializePlayer() {
    // An existing player is reused; only a missing one is built.
    if (player == null) {
      player =
          new SimpleExoPlayer.Builder(VideoBoxApplication.getNonNullInstance())
              .build();
    }
    if (playerView != null) {
      playerView.setPlayer(player);
      // ExoPlayer 2.14 sets the 15 s seek steps on the view's control dispatcher.
      playerView.setControlDispatcher(new com.google.android.exoplayer2.DefaultControlDispatcher(15000, 15000));
    }
    // Order matters: the media item and play-when-ready are set and the saved position is sought
    // before prepare starts loading.
    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
    if (playerListener != null) {
      player.addListener(playerListener);
    }
    player.setMediaItem(mediaItem);
    player.setPlayWhenReady(playWhenReady);
    player.seekTo(windowIndex, playbackPosition);
    player.prepare();
  }

  private void releasePlayer() {
    if (player != null) {
      // State is read before release so the next initializePlayer can restore it.
      playWhenReady = player.getPlayWhenReady();
      playbackPosition = player.getContentPosition();
      windowIndex = player.getCurrentWindowIndex();
      if (playerListener != null) {
        player.removeListener(playerListener);
      }
      player.release();
      // Clearing the field lets onResume and initializePlayer see that a new player is needed.
      player = null;
    }
  }

  /**
   * Logs each playback state change at debug level and does nothing else.
   */
  public static class PlayerEventListener implements Player.Listener {

    private PlayerEventListener() {
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
      String stateString;
      // Maps the state constant to a fixed-width label; any value outside the four known states
      // logs as unknown.
      switch (playbackState) {
        case ExoPlayer.STATE_IDLE:
          stateString = "ExoPlayer.STATE_IDLE      -";
          break;
        case ExoPlayer.STATE_BUFFERING:
          stateString = "ExoPlayer.STATE_BUFFERING -";
          break;
        case ExoPlayer.STATE_READY:
          stateString = "ExoPlayer.STATE_READY     -";
          break;
        case ExoPlayer.STATE_ENDED:
          stateString = "ExoPlayer.STATE_ENDED     -";
          break;
        default:
          stateString = "UNKNOWN_STATE             -";
          break;
      }
      ZMLog.d(TAG, "changed state to " + stateString);
    }
  }
}
