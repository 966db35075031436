// Stand-in for the YouTube Android Player API, not served by any registry: the player fragment. It shows no video: the player it hands out keeps the video id, the
// position and the play state in memory and calls its listeners.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider
{
    private final MemoryPlayer player = new MemoryPlayer();

    public static YouTubePlayerSupportFragment newInstance()
    {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener)
    {
        player.released = false;
        listener.onInitializationSuccess(this, player, false);
    }

    private static final class MemoryPlayer implements YouTubePlayer
    {
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private PlayerStyle style = PlayerStyle.DEFAULT;
        private boolean showFullscreenButton = true;
        private String videoId;
        private int positionMillis;
        private boolean playing;
        private boolean started;
        boolean released;

        @Override
        public void release()
        {
            playing = false;
            released = true;
        }

        @Override
        public void cueVideo(String videoId, int timeMillis)
        {
            load(videoId, timeMillis);
        }

        @Override
        public void loadVideo(String videoId, int timeMillis)
        {
            load(videoId, timeMillis);
            play();
        }

        private void load(String videoId, int timeMillis)
        {
            // After release this is silently ignored; the API's player throws
            // IllegalStateException instead.
            if (released) return;
            this.videoId = videoId;
            positionMillis = Math.max(0, timeMillis);
            playing = false;
            started = false;
            if (stateListener != null)
            {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play()
        {
            if (released || videoId == null || playing) return;
            playing = true;
            if (!started && stateListener != null)
            {
                started = true;
                stateListener.onVideoStarted();
            }
            if (playbackListener != null) playbackListener.onPlaying();
        }

        @Override
        public void pause()
        {
            if (!playing) return;
            playing = false;
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public boolean isPlaying()
        {
            return playing;
        }

        @Override
        public void seekToMillis(int milliSeconds)
        {
            positionMillis = Math.max(0, milliSeconds);
            if (playbackListener != null) playbackListener.onSeekTo(positionMillis);
        }

        @Override
        public int getCurrentTimeMillis()
        {
            // No time passes here, so this stays put while playing, unlike the API's position,
            // which advances.
            return positionMillis;
        }

        // Unknown without a real video.
        @Override
        public int getDurationMillis()
        {
            return 0;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style)
        {
            this.style = style;
        }

        @Override
        public void setShowFullscreenButton(boolean show)
        {
            showFullscreenButton = show;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener)
        {
            playbackListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener)
        {
            stateListener = listener;
        }
    }
}
