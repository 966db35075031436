/*
 * Drives a recycler list of action-sheet menu items, picking one of three row layouts per item and
 * binding each row either as a plain menu row or as a recording-control row. getItemViewType
 * chooses the layout from the item's action value, onCreateViewHolder inflates it, and
 * onBindViewHolder routes to bindMenuItem or bindRecordingItem by that same value. The recording
 * row reads live state from the current conference instance's record manager and status on every
 * bind, and its pause and stop buttons call meeting helpers directly. Callers can look up,
 * replace, append or remove items by action value, and can switch item ids to the item's hashCode.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.dialog.EditComponentAction;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

public class ZmBaseActionSheetAdapter<T extends ZMSimpleMenuItem> extends BaseRecyclerViewAdapter<T> {

	/**
	 * Each constant's ordinal is the view type that getItemViewType returns and onCreateViewHolder
	 * matches, so both methods must stay in step when constants change.
	 */
	public enum ItemType {
		ITEM_TYPE_MENU,
		ITEM_TYPE_RECORD,
		ITEM_TYPE_WHITEBOARD
	}

	/**
	 * When true, getItemId returns the item's hashCode instead of the base adapter's id; it is
	 * false until setEnableStableIds changes it.
	 */
	private boolean mEnableStableIds = false;

	public ZmBaseActionSheetAdapter(Context context) {
		super(context);
	}

	@NonNull
	@Override
	public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = null;
		// Compared by ordinal because getItemViewType reports ItemType ordinals as plain ints.
		if (viewType == ItemType.ITEM_TYPE_MENU.ordinal()) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.zm_context_menu_item, parent, false);
		} else if (viewType == ItemType.ITEM_TYPE_RECORD.ordinal()) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					us.zoom.videomeetings.R.layout.zm_item_more_record, parent, false);
		} else if (viewType == ItemType.ITEM_TYPE_WHITEBOARD.ordinal()) {
			v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.zm_context_menu_new_item, parent, false);
		}
		return new BaseViewHolder(v);
	}

	@Override
	public void setData(List<T> data) {
		super.setData(data);
	}

	@Override
	public void onBindViewHolder(@NonNull final BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
		T anItem = getItem(position);
		// Routing here mirrors getItemViewType, so an item that bind treats as recording always
		// lands in a view inflated from the record layout.
		bind(holder, anItem);
	}

	private void bind(BaseViewHolder holder, T anItem) {
		if (holder == null || anItem == null) {
			return;
		}

		// action 36 is the recording item
		if (anItem.getAction() == 36) {
			bindRecordingItem(holder);
		} else {
			bindMenuItem(holder, anItem);
		}

	}

	private void bindMenuItem(@NonNull final BaseRecyclerViewAdapter.BaseViewHolder holder, T anItem) {
		// Every lookup may come back null if the inflated layout lacks that id, so each block
		// below is guarded; both the plain and the whiteboard layouts are bound here.
		final TextView text = holder.itemView.findViewById(R.ViewIds.menu_text);
		final ImageView icon = holder.itemView.findViewById(R.ViewIds.menu_icon);
		final TextView subLabel = holder.itemView.findViewById(R.ViewIds.menu_desc);
		if (text != null) {
			text.setText(anItem.getLabel());
			// A color of 0 means none was set, so the view keeps its current text color.
			if (anItem.getTextColor() != 0) {
				text.setTextColor(anItem.getTextColor());
			}
			text.setEnabled(!anItem.isDisable());
		}

		if (icon != null) {
			if (anItem.isShowIcon()) {
				// An icon resource of -1 means there is no resource id, so the drawable is tried
				// next; with neither, the view keeps its current image but is still shown.
				if (anItem.getIconRes() != -1) {
					icon.setImageResource(anItem.getIconRes());
				} else if (anItem.getIcon() != null) {
					icon.setImageDrawable(anItem.getIcon());
				}
				icon.setEnabled(!anItem.isDisable());
				icon.setVisibility(View.VISIBLE);
			} else {
				icon.setVisibility(View.GONE);
			}
		}

		if (subLabel != null) {
			if (!ZmStringUtils.isEmptyOrNull(anItem.getSubLabel())) {
				subLabel.setText(anItem.getSubLabel());
				subLabel.setEnabled(!anItem.isDisable());
				subLabel.setVisibility(View.VISIBLE);
			} else {
				subLabel.setVisibility(View.GONE);
			}
		}
		// The position is read at click time with getAdapterPosition rather than captured at bind,
		// so clicks stay correct after rows above this one are inserted or removed.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onItemClick(view, holder.getAdapterPosition());
				}
			}
		});
	}


	private void bindRecordingItem(@NonNull BaseRecyclerViewAdapter.BaseViewHolder holder) {
		final ImageView imgRecording = holder.itemView.findViewById(us.zoom.videomeetings.R.ViewIds.imgRecording);

		final ImageView btnPauseRecord = holder.itemView.findViewById(us.zoom.videomeetings.R.ViewIds.btn_pause_record);
		final ImageView btnStopRecord = holder.itemView.findViewById(us.zoom.videomeetings.R.ViewIds.btn_stop_record);
		final ProgressBar progressStartingRecord = holder.itemView.findViewById(us.zoom.videomeetings.R.ViewIds.progressStartingRecord);
		final TextView txtRecordStatus = holder.itemView.findViewById(us.zoom.videomeetings.R.ViewIds.txtRecordStatus);

		// Acts as a toggle: resumes when the recording is paused and pauses otherwise, swapping
		// the icon and description only when the helper reports success.
		btnPauseRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RecordMgr mRecordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
				if (mRecordMgr != null) {
					if (mRecordMgr.isCMRPaused()) {
						if (MeetingUtil.resumeRecording()) {
							btnPauseRecord.setImageResource(us.zoom.videomeetings.R.drawable.zm_record_btn_pause);
							btnPauseRecord.setContentDescription(mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_pause));
						}
					} else {
						if (mContext != null) {
							if (MeetingUtil.pauseRecording()) {
								btnPauseRecord.setImageResource(us.zoom.videomeetings.R.drawable.zm_record_btn_resume);
								btnPauseRecord.setContentDescription(mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_resume));
							}
						}
					}
				}

			}
		});


		// Does nothing unless the adapter's context is a ZMActivity; EditComponentAction.show runs
		// before ConfActivityHelper.onStopRecord.
		btnStopRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mContext instanceof ZMActivity) {
					EditComponentAction.show((ZMActivity) mContext);
					ConfActivityHelper.onStopRecord((ZMActivity) mContext);
				}
			}
		});

		// When the record manager or conference status is unavailable, the listeners above stay
		// attached but visibility and text keep their inflated or previously bound values.
		RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
		if (recordMgr == null) {
			return;
		}

		IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
		if (confStatus == null) {
			return;
		}
		// Recording status
		if (recordMgr.isRecordingInProgress()) {
			// The row is visible only while a recording is in progress and is GONE otherwise.
			holder.itemView.setVisibility(View.VISIBLE);

			// connecting cmr server
			if (confStatus.isCMRInConnecting()) {
				// While connecting, only the spinner and the preparing text show; INVISIBLE keeps
				// the buttons' space in the layout, and the early return skips the spinner reset
				// further down.
				imgRecording.setVisibility(View.GONE);
				btnPauseRecord.setVisibility(View.INVISIBLE);
				btnStopRecord.setVisibility(View.INVISIBLE);
				progressStartingRecord.setVisibility(View.VISIBLE);
				txtRecordStatus.setText(us.zoom.videomeetings.R.string.zm_record_status_preparing);
				return;
			}

			if (recordMgr.isCMRPaused()) {
				// recording paused
				imgRecording.setVisibility(View.GONE);
				txtRecordStatus.setText(us.zoom.videomeetings.R.string.zm_record_status_paused);
			} else {
				imgRecording.setVisibility(View.VISIBLE);
				// recording
				txtRecordStatus.setText(us.zoom.videomeetings.R.string.zm_record_status_recording);
			}

			IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
			// Buttons are hidden only while an automatic recording that forbids manual stop is
			// running; once it is paused they show. Example: forbid flag set and recording paused
			// gives both buttons visible with the resume icon.
			if (confContext != null && confContext.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused()) {
				btnPauseRecord.setVisibility(View.INVISIBLE);
				btnStopRecord.setVisibility(View.INVISIBLE);
			} else {
				btnPauseRecord.setVisibility(View.VISIBLE);
				btnStopRecord.setVisibility(View.VISIBLE);
				btnPauseRecord.setImageResource(recordMgr.isCMRPaused() ? us.zoom.videomeetings.R.drawable.zm_record_btn_resume : us.zoom.videomeetings.R.drawable.zm_record_btn_pause);
				btnPauseRecord.setContentDescription(recordMgr.isCMRPaused() ? mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_resume)
						: mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_pause));
				btnStopRecord.setContentDescription(mContext.getString(us.zoom.videomeetings.R.string.zm_record_btn_stop_record));
			}
			progressStartingRecord.setVisibility(View.GONE);
		} else {
			holder.itemView.setVisibility(View.GONE);
		}

	}


	/**
	 * Replaces the first item carrying the given action, or appends when none has it; the new
	 * item's own action is not compared with the argument.
	 */
	public void updateAction(int action, T item) {
		if (getActionPosition(action) != -1) {
			super.update(getActionPosition(action), item);
		} else {
			super.add(item);
		}
	}


	/**
	 * get position of a sheet action
	 *
	 * @param action the action to look for
	 * @return the position of the first item with that action, or -1 if none
	 */
	public int getActionPosition(int action) {
		// Linear scan in list order, skipping null items. Example: actions [5, 36, 36] and action
		// 36 return 1.
		int size = getData().size();
		for (int i = 0; i < size; i++) {
			T item = getItem(i);
			if (item != null && item.getAction() == action) {
				return i;
			}
		}
		return -1;
	}

	@Nullable
	public Object getDataAtPosition(final int position) {
		// Positions outside the list, including -1, return null instead of throwing.
		if (position >= 0 && position < getData().size()) {
			return getData().get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Example: with stable ids on, a ZMSimpleMenuItem at position 2 yields its hashCode
		// widened to long; null entries and other object types fall back to the base id.
		if (mEnableStableIds) {
			Object item = getDataAtPosition(position);
			if (item == null) {
				return super.getItemId(position);
			}

			if (item instanceof ZMSimpleMenuItem) {
				return ((ZMSimpleMenuItem) item).hashCode();
			}
		}
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Only two action values get dedicated layouts; every other value and a null item use the
		// plain menu layout.
		T item = getItem(position);
		// action 36 is recording, action 93 is whiteboard
		if (item != null && item.getAction() == 36) {
			return ItemType.ITEM_TYPE_RECORD.ordinal();
		} else if (item != null && item.getAction() == 93) {
			return ItemType.ITEM_TYPE_WHITEBOARD.ordinal();
		}
		return ItemType.ITEM_TYPE_MENU.ordinal();
	}

	public void removeItems(int[] unSupportActions) {
		// The position is looked up afresh for each action, so an action listed twice removes its
		// first match on each pass.
		for (int action : unSupportActions) {
			remove(getActionPosition(action));
		}
	}

	/**
	 * Switches getItemId between hashCode-based ids and the base adapter's ids.
	 */
	public void setEnableStableIds(boolean enableStableIds) {
		mEnableStableIds = enableStableIds;
	}
}
