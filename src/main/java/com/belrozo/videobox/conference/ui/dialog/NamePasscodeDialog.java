/*
 * Collects a screen name, a passcode or both before a meeting join, then dismisses itself and
 * hands the values to the subclass through onCredentialsEntered. onCreateDialog reads the
 * NamePassCode flags from the arguments, falling back to saved state, builds the layout and hides
 * each panel that is not wanted. onResume then replaces the OK button's click handler so that a
 * click with incomplete input leaves the dialog open. Every text change re-runs
 * updateConfirmButton, and the keyboard's Go action calls processInput directly. Cancelling
 * reports empty credentials to the default conference instance when the host is the passcode
 * activity.
 */
package com.belrozo.videobox.conference.ui.dialog;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.PasscodeTextUtil;
import com.belrozo.videobox.conference.model.parceable.NamePassCode;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.videomeetings.R;

/**
 * A dialog for entering credentials used for meeting join.
 *
 * This can include one or both of:
 * - Screen Name
 * - Meeting Passcode
 *
 * Parameters which control which fields should be included are specified using
 * an instance of NamePassCode in SetArguments or restored from saved instance state.
 *
 * A subclass should provide a callback which is called when valid credentials have been entered.
 */
public abstract class NamePasscodeDialog extends ZMDialogFragment implements TextWatcher, TextView.OnEditorActionListener {

    /**
     * Bundle key under which the NamePassCode is passed in the arguments and saved instance state.
     */
    public static final String PARCELABLE_KEY = "ZmNamePassCode";

    /**
     * Both edits are bound in onCreateDialog and read by every later check, so those checks assume
     * the dialog has already been created.
     */
    private EditText screenNameEdit = null;
    private EditText passwordEdit = null;

    /**
     * Set in onResume from the shown alert dialog; it stays null until then, which
     * updateConfirmButton tolerates.
     */
    private Button okButton = null;

    /**
     * Stays an empty NamePassCode unless a parcelable is found in the arguments or saved state;
     * its show flags decide which fields must be non-empty.
     */
    @NonNull
    private NamePassCode passValue = new NamePassCode();

    public NamePasscodeDialog() {
        // Cancelable, so a back press reaches onCancel instead of being ignored.
        setCancelable(true);
    }

    /**
     * Return value indicates whether the currently available inputs are sufficient to attempt joining.
     */
    private boolean isInputComplete() {
        // If the nameLabel field is enabled, Need to check the nameLabel field
        if (passValue.getShowScreenName() && ZmStringUtils.isEmptyOrNull(screenNameEdit.getText().toString())) {
            // A shown but empty name fails at once; otherwise only the passcode decides. For
            // example, a hidden passcode gives true whatever its text, while a shown, blank
            // passcode gives false.
            return false;
        }
        // If the passcode field is enabled, need to check the passcode field
        return (!passValue.getShowPassword() || !ZmStringUtils.isEmptyOrNull(passwordEdit.getText().toString()));
    }

    /**
     * Validate the input and hand the credentials to the subclass
     * (Also called by the Go action in either field)
     */
    private void processInput() {
        // The keyboard is closed first, even when validation then fails and moves focus to a
        // field.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), okButton);

        //Check if the passcode is empty
        String passcode = passwordEdit.getText().toString();
        // The name is read through PasscodeTextUtil.getInputText, while the passcode is taken from
        // the raw text.
        String screenName = PasscodeTextUtil.getInputText(screenNameEdit);

        // The passcode is checked before the name, so when both are missing, the passcode field
        // gets focus.
        if (passValue.getShowPassword() && passcode.length() == 0) {
            passwordEdit.requestFocus();
            return;
        }

        if (passValue.getShowScreenName() && screenName.length() == 0) {
            screenNameEdit.requestFocus();
            return;
        }

        // Dismissal comes before the callback and tolerates state loss, so it does not fail if the
        // activity has already saved its state.
        dismissAllowingStateLoss();

        onCredentialsEntered(passcode, screenName);
    }

    /**
     * Receives both strings even when a field was hidden; a hidden field's value is whatever text
     * its hidden edit holds.
     */
    public abstract void onCredentialsEntered(@NonNull String passcode, @NonNull String screenName);

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        // Only when the host is ConfPasscodeActivity does cancelling report an empty name and
        // passcode with a true flag to the default conference instance and hand off to
        // ConfActivityHelper.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), okButton);
        final FragmentActivity activity = getActivity();
        if (activity instanceof ConfPasscodeActivity) {
            ConfInstMgr.getInstance().getDefaultConfInst().onUserInputPassword("", "", true);
            ConfActivityHelper.onPasscodeCancelled((ConfPasscodeActivity) activity);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments take priority; because fragment arguments survive recreation,
        // savedInstanceState is read only when no arguments were set.
        @Nullable Bundle bundle = this.getArguments();
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            @Nullable NamePassCode parcelable = bundle.getParcelable(PARCELABLE_KEY);
            // A missing parcelable keeps the default NamePassCode.
            if (parcelable != null) {
                this.passValue = parcelable;
            }
        }

        final View customView = LayoutInflater.from(getActivity()).inflate(R.layout.zm_name_password, null, false);

        screenNameEdit = (EditText) customView.findViewById(R.id.edtScreenName);
        passwordEdit = (EditText) customView.findViewById(R.id.edtPassword);

        TextView txtInstructions = (TextView)customView.findViewById(R.id.txtInstructions);
        View panelNameView = customView.findViewById(R.id.panelScreenName);
        View panelPasswordView = customView.findViewById(R.id.panelPassword);

        if (!passValue.getShowScreenName()) {
            panelNameView.setVisibility(View.GONE);
        } else {
            // Only a shown name field is prefilled from NamePassCode.
            screenNameEdit.setText(passValue.getScreenName());
        }
        if (!passValue.getShowPassword()) {
            panelPasswordView.setVisibility(View.GONE);
        }

        // The incorrect-passcode text overrides the instructions; with neither field shown and no
        // error, the layout's default text remains.
        if (passValue.getIncorrectPassword()) {
            txtInstructions.setText(R.string.zm_lbl_incorrect_meeting_passcode_171920);
        } else {
            if (passValue.getShowScreenName()) {
                if (passValue.getShowPassword()) {
                    txtInstructions.setText(R.string.zm_lbl_name_passcode_instructions_171920);
                } else {
                    txtInstructions.setText(R.string.zm_lbl_name_instructions);
                }
            } else {
                if (passValue.getShowPassword()) {
                    txtInstructions.setText(R.string.zm_lbl_passcode_instructions_171920);
                }
            }
        }

        if (passValue.getShowScreenName()) {
            screenNameEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
            screenNameEdit.setOnEditorActionListener(this);
        }

        if (passValue.getShowPassword() &&
                (!passValue.getShowScreenName() || !ZmStringUtils.isEmptyOrNull(passValue.getScreenName())) ) {
            // Can use IME_ACTION_GO on this field if it exists, or if
            // the nameLabel field exists, but already has an entry
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
            passwordEdit.setOnEditorActionListener(this);
        }

        // Both edits get the watcher even when hidden, so any change re-evaluates the OK button.
        screenNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        return new ZMAlertDialog.Builder(getActivity())
                .setView(customView)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final DialogInterface dialog, final int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The real click handling is installed in onResume
                    }
                })
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The positive button exists only once the dialog is shown, which is why it is fetched
        // here. Setting a plain View listener replaces the alert's own handler, so the alert no
        // longer dismisses itself on click.
        final Button okButton = ((ZMAlertDialog)getDialog()).getButton(ZMAlertDialog.BUTTON_POSITIVE);

        this.okButton = okButton;

        if (okButton != null) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull final View v) {
                    // Incomplete input does nothing and keeps the dialog open; processInput then
                    // repeats its own checks and fires the callback.
                    final boolean complete = isInputComplete();
                    if (!complete)
                        return;
                    processInput();
                }
            });
        }

        // Sets the initial enabled state, since no text change may occur before the first click.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        if (okButton != null) {
            // The same conditions as isInputComplete, inverted. For example, a shown, blank name
            // disables OK even when the passcode is filled.
            if ((passValue.getShowScreenName() && ZmStringUtils.isEmptyOrNull(screenNameEdit.getText().toString())) ||
                (passValue.getShowPassword() && ZmStringUtils.isEmptyOrNull(passwordEdit.getText().toString()))) {
                okButton.setEnabled(false);
            } else {
                okButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the NamePassCode lets onCreateDialog restore it when no arguments are present.
        outState.putParcelable(PARCELABLE_KEY, passValue);
    }

    @Override
    public void afterTextChanged(final Editable s) {
        updateConfirmButton();
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        // Other actions return false so the default handling continues. Go skips isInputComplete,
        // but processInput repeats the emptiness checks.
        if (actionId != EditorInfo.IME_ACTION_GO)
            return false;

        processInput();
        return true;
    }
}
