/*
 * Lets the user edit a participant's name tag (name, description and pronouns) and sends the
 * values to the default conference instance as a CmmSessionBrandingAppearanceConfig.
 * onCreateDialog inflates the three fields and registers this fragment as the text watcher on each
 * of them. onResume then puts its own click handler on the OK button and fills the fields once
 * from the user's current tag. Every edit re-checks whether OK is enabled. submitChanges reads the
 * fields, dismisses the dialog and builds the config from the user id and template id arguments.
 * dismissWithResult hides any waiting indicator and shows the outcome through ConfActivityHelper.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.drawing.DrawUtils;

import com.belrozo.videobox.PasscodeTextUtil;
import com.belrozo.videobox.confapp.CmmSessionBrandingAppearanceConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * One fragment instance serves as the watcher for all three fields, and only afterTextChanged does
 * any work.
 */
public abstract class ChangePlistAppearanceDialog extends ZMDialogFragment implements
		TextWatcher, TextView.OnEditorActionListener {
	/**
	 * Arguments read by onResume and submitChanges: a missing user id becomes 0 and a missing
	 * template id becomes "".
	 */
	public static final String ARG_USER_ID = "userId";
	public static final String ARG_TYPE = "type";
	public static final String ARG_TEMPLATE_ID = "templateid";
	private static final String TAG = "ChangePlistAppearanceDialog";
	public static final int DEFAULT_BRANDING_VALUE = 1;
	private EditText nameEditText = null;
	private EditText descriptionEditText = null;
	private EditText pronounsEditText = null;
	private Button okButton = null;
	/**
	 * Becomes true only after a user was found and the fields were filled, so a failed lookup is
	 * retried on the next resume and later resumes keep what was typed.
	 */
	private boolean tagsLoaded = false;

	/**
	 * okButton stays null until onResume fetches it, so text changes before then do not touch any
	 * button.
	 */
	private void updateSubmitButton() {
		if (okButton != null) {
			okButton.setEnabled(hasName());
		}
	}

	@Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		View view = LayoutInflater.from(activity).inflate(
				R.layout.zm_change_plist_appearance, null, false);
		nameEditText = view.findViewById(R.id.editName);
		descriptionEditText = view.findViewById(R.id.editDescription);
		pronounsEditText = view.findViewById(R.id.editPronouns);
		// Every field reports edits here, but only the name field's content decides whether OK is
		// enabled.
		nameEditText.addTextChangedListener(this);
		descriptionEditText.addTextChangedListener(this);
		pronounsEditText.addTextChangedListener(this);

		ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
		// These builder listeners are empty; the real OK behaviour is set in onResume by putting a
		// View.OnClickListener directly on the created button.
		builder.setView(view)
				.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
				.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		
		ZMAlertDialog dialog = builder.create();
		// Touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;

	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// The keyboard helper takes a ZMActivity, so the keyboard is closed only when the host is
		// of that type.
		if (getActivity() instanceof ZMActivity) {
			ZmKeyboardUtils.closeSoftKeyboardInActivity((ZMActivity) getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast holds because onCreateDialog always returns a ZMAlertDialog.
		ZMAlertDialog dlg = (ZMAlertDialog) getDialog();
		okButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		if (okButton != null) {
			okButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click with an empty name does nothing, so no config is built without a
					// name.
					if (!hasName()) {
						return;
					}
					submitChanges();
				}
			});
		}
		// Brings the enabled state in line with the current text as soon as the button is known.
		updateSubmitButton();
		if (tagsLoaded) {
			return;
		}
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		long userId = arguments.getLong(ARG_USER_ID, 0L);
		final CmmUser user = DrawUtils.getUserById2(userId);

		// With no user the fields stay empty and tagsLoaded stays false.
		if (user == null) {
			ZMLog.e(TAG, "onResume -> CmmUser is null ");
			return;
		}
		CmmUserNameTag tags = user.getUserNameTag();

		// Null or empty tag values become "", and each setText fires afterTextChanged, which
		// updates the OK button.
		nameEditText.setText(ZmStringUtils.isEmptyOrNull(tags.getName()) ? "" : tags.getName());

		descriptionEditText.setText(ZmStringUtils.isEmptyOrNull(tags.getDesc()) ? "" : tags.getDesc());
		
		pronounsEditText.setText(ZmStringUtils.isEmptyOrNull(tags.getPronouns()) ? "" : tags.getPronouns());
		tagsLoaded = true;
	}

	private boolean hasName() {
		return !ZmStringUtils.isEmptyOrNull(nameEditText.getText().toString());
	}

	/**
	 * The three values are read before the dialog is dismissed. A missing user or GUID after that
	 * is only logged, so the edits are dropped without a message.
	 */
	private void submitChanges() {
		final Activity activity = getActivity();
		ZmKeyboardUtils.closeSoftKeyboard(activity, okButton);
        String firstName = PasscodeTextUtil.getText(nameEditText);
        String desc = PasscodeTextUtil.getText(descriptionEditText);
        String pronouns = pronounsEditText.getText().toString().trim();
        dismissAllowingStateLoss();
		Bundle arguments = getArguments();
		if (arguments == null) {
			return;
		}
		String templateid = arguments.getString(ARG_TEMPLATE_ID, "");
		long userId = arguments.getLong(ARG_USER_ID, 0L);
		final IDefaultConfInst confStatusObj = ConfInstMgr.getInstance().getDefaultConfInst();
		final CmmUser user = DrawUtils.getUserById2(userId);
		if (user == null || ZmStringUtils.isEmptyOrNull(user.getUserGUID())) {
			ZMLog.e(TAG, "onClickBtnOK -> CmmUser or UserGUID is null ");
			return;
		}
		// The config carries the user's GUID, the template id from the arguments and the three
		// edited values.
		CmmSessionBrandingAppearanceConfig config = new CmmSessionBrandingAppearanceConfig();
		config.setUserGuid(user.getUserGUID());
		config.setValidFields(2);
		config.setNametagId(templateid);
		config.setName(firstName);
		config.setDesc(desc);
        config.setPronouns(pronouns);
		confStatusObj.setSessionBrandingAppearance(config);
	}

	/**
	 * Showing and hiding both use the WaitingDialog class name as the tag, so a hide finds the
	 * instance that show added. Without a FragmentManager this does nothing.
	 */
	private void showWaitingDialog(boolean isShow) {
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager == null) {
			return;
		}
		if (isShow) {
			WaitingDialog.newInstance(R.string.zm_msg_waiting).show(getFragmentManager(), WaitingDialog.class.getName());
		} else {
			WaitingDialog dialog = (WaitingDialog) fragmentManager
					.findFragmentByTag(WaitingDialog.class.getName());
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * The result dialog goes to the activity's support fragment manager and is skipped once the
	 * fragment is detached.
	 */
	public void dismissWithResult(boolean result) {
		showWaitingDialog(false);
		dismiss();
		if (getActivity() == null) {
			return;
		}
		ConfActivityHelper.showAppearanceChangeResult(getActivity().getSupportFragmentManager(), result);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		updateSubmitButton();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME "Go" action submits; returning false for other actions leaves them to
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			submitChanges();
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
