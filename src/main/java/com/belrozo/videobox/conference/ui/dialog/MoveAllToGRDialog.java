/*
 * Confirms a move-all into or out of GR and hands it to GRMgr. showMoveAllDialog stores the
 * direction in the arguments. onCreateDialog copies it into moveToGr, titles the dialog to match
 * and offers move all, move all including myself, or cancel. moveAllGr uses moveToGr to choose
 * between moveAllEnterGR and moveAllLeaveGR, passing on whether the host is included.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.gr.GRMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MoveAllToGRDialog extends ZMDialogFragment {

	public static final String ARG_MOVE_TO_GR = "is_move_to_gr";
	
	/**
	 * Set in onCreateDialog; a missing argument reads as false, which selects the leave direction.
	 */
	public boolean moveToGr;
	
	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments == null) {
			return createEmptyDialog();
		}
		moveToGr = arguments.getBoolean(ARG_MOVE_TO_GR);
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return createEmptyDialog();
		}
		ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);

		// true selects the backstage title and false the webinar title.
		String title = !moveToGr ? getString(R.string.zm_gr_plist_title_move_all_to_webinar_267913)
				: getString(R.string.zm_gr_plist_title_move_all_to_backstage_267913);
		builder.setTitle(title);
		builder.setPositiveButton(R.string.zm_gr_plist_button_move_all_267913,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The plain move-all button leaves the host out; the neutral button below
						// includes the host.
						moveAllGr(false);
					}
				});
		
		builder.setNeutralButton(R.string.zm_gr_plist_btn_move_all_include_myself_267913,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						moveAllGr(true);
					}
				});
		
		builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dismiss();
			}
		});
		
		builder.setVerticalOptionStyle(true);
		
		return builder.create();
	}
	
	private void moveAllGr(boolean includeHost) {
		if (moveToGr) {
			GRMgr.getInstance().moveAllEnterGR(includeHost);
		} else {
			GRMgr.getInstance().moveAllLeaveGR(includeHost);
		}
	}
	
	/**
	 * show commits asynchronously and tags the dialog with the class name.
	 */
	public static void showMoveAllDialog (ZMActivity activity, boolean moveToGr) {
		MoveAllToGRDialog dialog = new MoveAllToGRDialog();
		Bundle bundle = new Bundle();
		bundle.putBoolean(ARG_MOVE_TO_GR, moveToGr);
		dialog.setArguments(bundle);
		dialog.show(activity.getSupportFragmentManager(), MoveAllToGRDialog.class.getName());
	}
}
