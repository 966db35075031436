/*
 * Abstract base for video players shown inside a fragment: subclasses supply the playback
 * lifecycle, while this class holds the hosting fragment, the source, a listener and one shared
 * VideoStatus. Calls must follow an order: attachRootView must come before attachPlayerView, and
 * initializeStatus must come before updateStatusState, or getStatus returns null.
 */
package com.syrino.android.features.media.video.players;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.features.media.video.observers.PlayerListener;
import com.syrino.android.presenters.utils.SubscriptionHandler;

public abstract class BasePlayer
{
	public static final long UI_SETTLE_DELAY = 800L;
	public static final long PROGRESS_UPDATE_RATE_MS = 1000L;

	public final SubscriptionHandler mHandler;
	public final Fragment            mFragment;
	public final Context             mContext;
	public final VideoSource         mVideoSource;
	public final PlayerListener      mListener;

	public View        mRootView;
	public VideoStatus mVideoStatus;

	public BasePlayer(SubscriptionHandler handler, Fragment fragment, VideoSource videoSource, PlayerListener playerListener)
	{
		this.mHandler = handler;
		this.mFragment = fragment;
		// The context is read once here, so the fragment has to be attached when the player is
		// built, because Fragment.getContext returns null otherwise.
		this.mContext = fragment.getContext();
		this.mVideoSource = videoSource;
		this.mListener = playerListener;
	}

	public abstract void initializePlayer(int cueTo, MNAction onSuccess, MNConsumer<String> onError);

	public abstract void shutdownPlayer(MNAction onComplete);

	public abstract void destroyPlayer();

	public abstract void play();

	public abstract void pause();

	public abstract void seek(int seekTo);

	/**
	 * Writes the new state into the shared status and then tells the listener, which in the video
	 * dialog re-reads that status and passes it on to observers.
	 */
	public void updateStatusState(int state)
	{
		mVideoStatus.setState(state);

		mListener.onStatusUpdate();
	}

	/**
	 * The root view must already be set and must be a ViewGroup, or this cast fails.
	 */
	public void attachPlayerView(View playerView)
	{
		((ViewGroup) mRootView).addView(playerView);
	}

	public void initializeStatus(int state, int position)
	{
		mVideoStatus = VideoStatus.create(mVideoSource, state, position);
	}

	public VideoStatus getStatus()
	{
		return mVideoStatus;
	}

	public void attachRootView(View rootView)
	{
		this.mRootView = rootView;
	}
}
