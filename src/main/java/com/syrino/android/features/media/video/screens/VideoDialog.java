/*
 * Shows one video at a time in a dialog fragment: it creates a player for the source in its
 * arguments, listens to that player's status changes and forwards each status to the observers it
 * was given. A static flag keeps a second dialog from opening until the first is dismissed, and
 * the exit paths shut the player down before the dialog goes away.
 */
package com.syrino.android.features.media.video.screens;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.features.media.video.observers.PlayerListener;
import com.syrino.android.features.media.video.observers.VideoObserver;
import com.syrino.android.features.media.video.players.BasePlayer;
import com.syrino.android.features.media.video.players.PlayerFactory;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.ui.utils.ViewHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoDialog extends MBDialog implements PlayerListener
{
	public List<VideoObserver> observers;

	public View rootView;
	public BasePlayer player;

	public static volatile boolean sDialogShowing = false;

	public static VideoDialog openVideo(VideoSource videoSource, ArrayList<VideoObserver> observers)
	{
		VideoDialog dialog = new VideoDialog();

		Bundle args = new Bundle();
		args.putSerializable("argument_source", videoSource);
		args.putSerializable("argument_observers", observers);

		dialog.setArguments(args);

		// When a dialog is already showing, the new instance is built but never shown and the
		// caller gets null; the flag is cleared again only in onDismiss.
		if(!sDialogShowing)
		{
			sDialogShowing = true;
			FragmentNavigator.showDialog(dialog);

			return dialog;
		}

		return null;
	}

	@Override
	public void onBackPressed()
	{
		ViewHelper.showSystemUi(rootView);
		ViewHelper.exitLandscapeMode();

		if(player != null)
		{
			// Base back handling waits until the player reports that shutdown has finished; super
			// inside the lambda still refers to the MBDialog implementation.
			player.shutdownPlayer(() -> super.onBackPressed());
		}
		else
		{
			super.onBackPressed();
		}
	}

	/** The base back handling, for callbacks that run after the player has shut down. */
	public static void invokeBackPressed(VideoDialog dialog)
	{
		dialog.superBackPressed();
	}

	private void superBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.DimlessDialog);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @NonNull ViewGroup parent,
							 @NonNull Bundle savedInstanceState )
	{
		VideoSource source = getArgumentSafe("argument_source", null);

		// Defaulting to an empty list keeps notifyObservers from iterating null when no observers
		// were passed.
		observers = getArgumentSafe("argument_observers", new ArrayList<>());

		rootView = inflater.inflate(R.layout.video_dialog, parent, false);
		mUnbinder = ButterKnife.bind(this, rootView);

		ViewHelper.setOnClickToViews(view -> onBackPressed(), rootView);

		// A missing source shows the error here; the else branch below covers unsupported types.
		if(source == null)
		{
			DialogUtil.showError(CommandError.badApplicationState(), super::dismiss);
		}
		else if(source.isTypeSupported())
		{
			// This dialog acts as fragment and listener, so the player's status changes come back
			// through onStatusUpdate and its exit requests through onRequestExit.
			player = PlayerFactory.createPlayer(this, this, source, this);
			player.attachRootView(rootView);
			// A failed start goes straight to onRequestExit, which shuts the player down and then
			// dismisses the dialog.
			player.initializePlayer(source.getAdjustedCueTo(), () -> { }, error -> onRequestExit());
		}
		else
		{
			DialogUtil.showError(R.string.error_unsupported_video_type, super::dismiss);
		}

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if(player != null)
		{
			player.destroyPlayer();
		}
	}

	@Override
	public void onDismiss(@NotNull DialogInterface dialog)
	{
		super.onDismiss(dialog);

		// Clearing the flag here lets openVideo show a new dialog; observers then get one last
		// update with the player's final status.
		sDialogShowing = false;

		notifyObservers();
	}

	@Override
	public void onRequestExit()
	{
		ViewHelper.exitLandscapeMode();
		// Called through the player's listener, so a player exists here, and dismissal waits for
		// its shutdown to finish.
		player.shutdownPlayer(this::dismiss);
	}

	@Override
	public void onStatusUpdate()
	{
		notifyObservers();

		if(player.getStatus().getState() == 10)
		{
			ViewHelper.hideSystemUi(rootView);
		}
	}

	public VideoStatus getVideoStatus()
	{
		// Throws when no player was created, as happens for a missing or unsupported source;
		// hasVideoStatus is the check for that case.
		return player.getStatus();
	}

	public boolean hasVideoStatus()
	{
		return player != null && player.getStatus() != null;
	}

	public final void notifyObservers()
	{
		for(VideoObserver observer : observers)
		{
			// The status is read for each observer, and observers are skipped while no player or
			// status exists, so they never receive null.
			VideoStatus status = player != null ? player.getStatus() : null;

			if(status != null)
			{
				observer.update(this, status);
			}
		}
	}
}
